/*
 * A click listener that ignores every click it receives.
 */
package lorrenia.com.gleawfamily

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
  override fun onClick(view: View?) {

  }

}
