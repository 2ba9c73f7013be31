/*
 * Holds one header TextView for a FlexibleAdapter row, filled by the matching _ViewBinding class.
 */
package lorrenia.com.gleawfamily.adapter

import android.view.View
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class CategoryHeaderAdapterItemParentViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {

    lateinit var tvCategoryHeader: TextView

}
