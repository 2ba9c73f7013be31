package lorrenia.com.gleawfamily.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class DownloadGroupAdapterItemParentViewHolder protected constructor() : c.a.c.c_2(null, null) {

    /**
     * All five views are lateinit and are assigned by the _ViewBinding constructor, and reading
     * one earlier throws.
     */
    lateinit var tvSectionName: TextView

    lateinit var tvSectionDescription: TextView

    lateinit var ivDownload: ImageView

    lateinit var rlDownload: RelativeLayout

    lateinit var ivDropDown: ImageView

}
