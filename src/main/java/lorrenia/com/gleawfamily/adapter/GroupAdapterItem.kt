/*
 * Models an expandable group header whose children are DirectoryAdapterItem rows. Binding shows
 * the group name, hides the header when every child is hidden, and sets the drop-down arrow's
 * rotation from the expanded state. groupItem is lateinit, so it must be assigned before equals or
 * binding reads it.
 */
package lorrenia.com.gleawfamily.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.Payload
import eu.davidea.flexibleadapter.items.AbstractExpandableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader
import eu.davidea.viewholders.ExpandableViewHolder
import com.androidbook.lorreniaFree.R
import lorrenia.com.gleawfamily.ResourceIds
import lorrenia.com.gleawfamily.roomPersistent.GroupItem

/**
 * This is the Expandable's parent layout model.
 */
class GroupAdapterItem : AbstractExpandableItem<GroupAdapterItem.GroupViewHolder, DirectoryAdapterItem>(),
        IHeader<GroupAdapterItem.GroupViewHolder> {

    /**
     * Groups are equal when their GroupItem index matches, whatever their children.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is GroupAdapterItem) {
            other.groupItem.index == this.groupItem.index
        } else false
    }

    lateinit var groupItem: GroupItem

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): GroupViewHolder {
        // Marked unselectable when a holder is created, not when the item is constructed.
        setSelectable(false)
        return GroupViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                   holder: GroupViewHolder?,
                   position: Int,
                   payloads: List<Any?>?) {
        holder?.itemView?.findViewById<TextView>(ResourceIds.cell_tv_section)?.text = groupItem.group_name
        // Hidden state is recomputed on each bind: a group whose three children are all hidden
        // hides itself, while one visible child keeps it shown.
        val filteredItems = subItems.filterNot { (it as DirectoryAdapterItem).isHidden }
        setHidden(filteredItems.isEmpty())

        // An EXPANDED payload or the expanded state turns the arrow to 180 degrees; otherwise it
        // is reset to 0, since recycled views keep their old rotation.
        if (payloads?.contains(Payload.EXPANDED) == true || isExpanded) holder?.itemView?.findViewById<ImageView>(ResourceIds.iv_dropDown)?.rotation = 180F
        else holder?.itemView?.findViewById<ImageView>(ResourceIds.iv_dropDown)?.rotation = 0F
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_expandable_parent
    }

    /**
     * A click can expand a header by the base class's rule but never collapses it, and the parent
     * is notified of the click.
     */
    class GroupViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?)
        : ExpandableViewHolder(view, adapter) {
        override fun isViewExpandableOnClick(): Boolean {
            return super.isViewExpandableOnClick()
        }

        override fun isViewCollapsibleOnClick(): Boolean {
            return false
        }

        override fun shouldNotifyParentOnClick(): Boolean {
            return true
        }

    }
}
