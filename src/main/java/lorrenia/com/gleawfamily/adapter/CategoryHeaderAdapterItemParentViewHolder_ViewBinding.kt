/*
 * Looks up the header TextView by id in the source view and assigns it to the target holder;
 * unbind does nothing.
 */
package lorrenia.com.gleawfamily.adapter

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.androidbook.lorreniaFree.R

class CategoryHeaderAdapterItemParentViewHolder_ViewBinding : Unbinder {

    constructor(target: CategoryHeaderAdapterItemParentViewHolder?, source: View?) {
        // target must be non-null, and the lookup throws if the id is missing.
        target!!.tvCategoryHeader = Utils.findRequiredViewAsType(source, R.id.tv_category_header, "field 'tvCategoryHeader'", TextView::class.java)
    }

    override fun unbind() {
    }
}
