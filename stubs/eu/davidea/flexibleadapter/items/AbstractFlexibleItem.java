// Stand-in for FlexibleAdapter's AbstractFlexibleItem (eu.davidea.flexibleadapter.items): keeps an
// item's hidden and selectable flags; its layout is its view type.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {
    private boolean hidden = false;
    private boolean selectable = true;

    /** No caller disables an item, so every item is enabled. */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemViewType() {
        return getLayoutRes();
    }

    @Override
    public void onViewAttached(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
    }

    @Override
    public void onViewDetached(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
    }
}
