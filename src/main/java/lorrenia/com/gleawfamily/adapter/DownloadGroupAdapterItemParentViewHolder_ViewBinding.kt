/*
 * Fills each lateinit field of a DownloadGroupAdapterItemParentViewHolder from the source view by
 * resource id; unbind does nothing, so the references stay set.
 */
package lorrenia.com.gleawfamily.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.androidbook.lorreniaFree.R

/**
 * Unbinder of [DownloadGroupAdapterItemParentViewHolder].
 */
class DownloadGroupAdapterItemParentViewHolder_ViewBinding : Unbinder {

    /**
     * target must be non-null; after the first !! it is smart-cast, so the later assignments need
     * no check. Each lookup throws if the id is missing or the view has another type, naming the
     * field in its message.
     */
    constructor(target: DownloadGroupAdapterItemParentViewHolder?, source: View?) {
        target!!.tvSectionName = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_title, "field 'tvSectionName'", TextView::class.java)
        target.tvSectionDescription = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_description, "field 'tvSectionDescription'", TextView::class.java)
        target.ivDownload =  Utils.findRequiredViewAsType(source, R.id.iv_downLoad, "field 'ivDownload'", ImageView::class.java)
        target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout::class.java)
        target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_dropDown, "field 'ivDropDown'", ImageView::class.java)
    }

    override fun unbind() {
    }
}
