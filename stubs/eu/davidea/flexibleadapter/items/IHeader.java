// Stand-in for FlexibleAdapter's IHeader (eu.davidea.flexibleadapter.items): marks an item that heads
// a section.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

public interface IHeader<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {
}
