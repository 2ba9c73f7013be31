package lorrenia.com.gleawfamily.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import c.a.b.b_2
import c.a.b.d_2
import c.a.b.k.e_2
import c.a.b.k.f_2
import com.androidbook.lorreniaFree.R
import lorrenia.com.gleawfamily.ResourceIds
import lorrenia.com.gleawfamily.roomPersistent.GroupItem

/**
 * This is the Expandable's parent layout model.
 */
class GroupAdapterItem : c.a.b.k.a_2<GroupAdapterItem.GroupViewHolder, DirectoryAdapterItem>(),
        f_2<GroupAdapterItem.GroupViewHolder> {

    /**
     * Groups match by index alone. groupItem must already be set on both sides, or this throws.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GroupAdapterItem) {
            other.groupItem.index == this.groupItem.index
        } else false
    }

    /**
     * This must be assigned before binding or equals, because both read it.
     */
    lateinit var groupItem: GroupItem

    override fun a(view: View?, adapter: b_2<e_2<RecyclerView.ViewHolder>>?): GroupViewHolder {
        b(false)
        return GroupViewHolder(view, adapter)
    }

    override fun a(adapter: b_2<e_2<RecyclerView.ViewHolder>>?,
                   holder: GroupViewHolder?,
                   position: Int,
                   payloads: List<Any?>?) {
        holder?.itemView?.findViewById<TextView>(ResourceIds.cell_tv_section)?.text = groupItem.group_name
        // filteredItems is empty both when there are no children and when every child is hidden.
        val filteredItems = e().filterNot { (it as DirectoryAdapterItem).isHidden }
        a(filteredItems.isEmpty())

        // The arrow is turned 180° when an EXPANDED payload arrives or the group is already
        // expanded, and reset to 0° otherwise.
        if (payloads?.contains(d_2.EXPANDED) == true || isExpanded) holder?.itemView?.findViewById<ImageView>(ResourceIds.iv_dropDown)?.rotation = 180F
        else holder?.itemView?.findViewById<ImageView>(ResourceIds.iv_dropDown)?.rotation = 0F
    }

    override fun b(): Int {
        return R.layout.item_expandable_parent
    }

    class GroupViewHolder(view: View?, adapter: b_2<e_2<RecyclerView.ViewHolder>>?)
        : c.a.c.b_2(view, adapter) {
        override fun k(): Boolean {
            return super.k()
        }

        override fun l(): Boolean {
            return false
        }

        override fun n(): Boolean {
            return true
        }

    }
}
