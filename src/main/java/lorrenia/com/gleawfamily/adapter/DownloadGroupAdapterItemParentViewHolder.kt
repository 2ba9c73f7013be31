/*
 * Holds the five views of a download group row (title, description, download icon, its
 * RelativeLayout and drop-down arrow) as lateinit fields filled by the matching _ViewBinding
 * class; reading one before that throws.
 */
package lorrenia.com.gleawfamily.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class DownloadGroupAdapterItemParentViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {

    lateinit var tvSectionName: TextView

    lateinit var tvSectionDescription: TextView

    lateinit var ivDownload: ImageView

    lateinit var rlDownload: RelativeLayout

    lateinit var ivDropDown: ImageView

}
