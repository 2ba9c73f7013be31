package lorrenia.com.gleawfamily.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.Unbinder
import butterknife.a.b_2

import com.androidbook.lorreniaFree.R

/**
 * Unbinder of [DownloadGroupAdapterItemParentViewHolder].
 */
class DownloadGroupAdapterItemParentViewHolder_ViewBinding : Unbinder {

    constructor(target: DownloadGroupAdapterItemParentViewHolder?, source: View?) {
        // Only this line asserts target non-null; the lines below rely on that smart cast. Each
        // field takes the view with one id from source.
        target!!.tvSectionName = b_2.c(source, R.id.cell_tv_section_title, "field 'tvSectionName'", TextView::class.java)
        target.tvSectionDescription = b_2.c(source, R.id.cell_tv_section_description, "field 'tvSectionDescription'", TextView::class.java)
        target.ivDownload =  b_2.c(source, R.id.iv_downLoad, "field 'ivDownload'", ImageView::class.java)
        target.rlDownload = b_2.c(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout::class.java)
        target.ivDropDown = b_2.c(source, R.id.iv_dropDown, "field 'ivDropDown'", ImageView::class.java)
    }

}
