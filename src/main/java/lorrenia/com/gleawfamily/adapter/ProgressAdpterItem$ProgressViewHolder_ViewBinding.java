/*
 * Assigns the progress row's bar and message fields by resource id. Each lookup is required and
 * type-checked, so a row view missing progress_bar or progress_message throws during binding.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class ProgressAdpterItem$ProgressViewHolder_ViewBinding implements Unbinder {
  public ProgressAdpterItem$ProgressViewHolder_ViewBinding(ProgressAdpterItem$ProgressViewHolder target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressMessage = Utils.findRequiredViewAsType(source, R.id.progress_message, "field 'progressMessage'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
