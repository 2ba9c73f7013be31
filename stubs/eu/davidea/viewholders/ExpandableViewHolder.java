// Stand-in for FlexibleAdapter's ExpandableViewHolder (eu.davidea.viewholders): the holder of an
// expandable item; a click expands or collapses the item, a long click collapses it, as the
// subclass allows.
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.Payload;

public abstract class ExpandableViewHolder extends FlexibleViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    public ExpandableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    protected boolean isViewExpandableOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnClick() {
        return true;
    }

    protected boolean isViewCollapsibleOnLongClick() {
        return true;
    }

    /** True to have the item bound again with Payload.EXPANDED or COLLAPSED after a click. */
    protected boolean shouldNotifyParentOnClick() {
        return false;
    }

    protected void toggleExpansion() {
        int position = getFlexibleAdapterPosition();
        if (mAdapter.isExpanded(position)) {
            if (isViewCollapsibleOnClick()) collapseView(position);
        } else if (isViewExpandableOnClick()) {
            expandView(position);
        }
    }

    @Override
    public void onClick(View view) {
        if (mAdapter.isEnabled(getFlexibleAdapterPosition())) toggleExpansion();
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (mAdapter.isEnabled(position) && isViewCollapsibleOnLongClick() && mAdapter.isExpanded(position)) {
            collapseView(position);
            return true;
        }
        return false;
    }

    private void expandView(int position) {
        mAdapter.expand(position);
        if (shouldNotifyParentOnClick()) mAdapter.notifyItemChanged(position, Payload.EXPANDED);
    }

    private void collapseView(int position) {
        mAdapter.collapse(position);
        if (shouldNotifyParentOnClick()) mAdapter.notifyItemChanged(position, Payload.COLLAPSED);
    }
}
