package app.view.holder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * ViewHolder that selects and deselects its item on click and long click.
 * <br/>Override {@link #handleItemClick()} to change selection behavior.
 *
 */
public abstract class SelectableViewHolder extends AbstractSelectableViewHolder {

    /**
     * Constructor that passes the view and the adapter to the parent ViewHolder.
     */
    public SelectableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }


    /**
     * @return true to select the item on click, false otherwise.
     */
    protected boolean isSelectOnClick() {
        return true;
    }

    /**
     * Returns true to allow deselecting on click; asked only when the select branch in
     * handleItemClick is not taken.
     */
    protected boolean isDeselectOnClick() {
        return true;
    }

    /**
     * Returns whether a long click selects the item.
     *
     * @return true to enable selection with long click, false otherwise.
     */
    protected abstract boolean isSelectOnLongClick();

    /**
     * Returns whether the selection allows more items.
     *
     * @return true to enable multi selection, false otherwise.
     */
    protected abstract boolean isMultiSelect();

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // The check uses this holder's position while the selection uses positionStart, so the two
        // can differ.
        if (adapter.isSelectable(getFlexiblePosition())) {
            selectAndReveal(positionStart);
        }
        // Selection is applied before the superclass handles the range change.
        super.onItemRangeChanged(positionStart, itemCount);
    }

    protected void selectAndReveal(int position) {
        if (!isMultiSelect()) adapter.clearSelection();
        adapter.addSelection(position);
        // A negative x or y means the item starts above or left of its parent's edge, so the list
        // scrolls to that position.
        if (itemView.getX() < 0 || itemView.getY() < 0) {
            adapter.getRecyclerView().scrollToPosition(position);
        }
    }

    protected void deselectItem(int position) {
        adapter.removeSelection(position);
    }


    /**
     * Selects or deselects the item at the current position.
     * By default this method is invoked inside {@link #onClick(View)}.
     */
    protected void handleItemClick() {
        int position = getFlexiblePosition();
        // Selecting takes priority; deselection is tried only when the select branch is not taken.
        if (isSelectOnClick() && adapter.isSelectable(position)) {
            selectAndReveal(position);
        } else if (isDeselectOnClick() && !adapter.isSelected(position)) {
            deselectItem(position);
        }
    }

    @Override
    public void onClick(View view) {
        // handleItemClick runs before the superclass, and the superclass runs even when the check
        // fails.
        if (adapter.isEnabled(getFlexiblePosition())) handleItemClick();
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getFlexiblePosition();
        // A long click only selects, never deselects; the superclass result is returned either
        // way.
        if (adapter.isEnabled(position) && isSelectOnLongClick()) {
            selectAndReveal(position);
        }
        return super.onLongClick(view);
    }

}
