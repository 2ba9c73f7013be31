package lorrenia.com.gleawfamily.adapter

import android.widget.TextView

class CategoryHeaderAdapterItemParentViewHolder protected constructor() : c.a.c.c_2(null, null) {

    /**
     * This is assigned by the matching _ViewBinding constructor, and reading it before then
     * throws.
     */
    lateinit var tvCategoryHeader: TextView

}
