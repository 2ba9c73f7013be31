// Stand-in for FlexibleAdapter's FlexibleViewHolder (eu.davidea.viewholders): a support RecyclerView
// holder that knows its FlexibleAdapter and shows the adapter's selection as the activated state.
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder {
    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.mAdapter = adapter;
    }

    /** The view that takes the row's background: the item view itself. */
    public View getFrontView() {
        return itemView;
    }

    public final int getFlexibleAdapterPosition() {
        return getAdapterPosition();
    }

    protected void toggleActivation() {
        itemView.setActivated(mAdapter.isSelected(getFlexibleAdapterPosition()));
    }
}
