package app.view.holder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * ViewHolder that listens for clicks and long clicks on its content view and shows the adapter's
 * selection of its position as the activated state of the row.
 */
public abstract class AbstractSelectableViewHolder extends WrappedViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    protected final FlexibleAdapter adapter;

    public AbstractSelectableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter, false);
        this.adapter = adapter;
        getContentView().setOnClickListener(this);
        getContentView().setOnLongClickListener(this);
    }

    /**
     * Called when items in the given range changed; shows this row's selection again.
     */
    public void onItemRangeChanged(int positionStart, int itemCount) {
        showSelection();
    }

    @Override
    public void onClick(View view) {
        showSelection();
    }

    /**
     * @return true, so the long click is not followed by a click
     */
    @Override
    public boolean onLongClick(View view) {
        showSelection();
        return true;
    }

    private void showSelection() {
        itemView.setActivated(adapter.isSelected(getFlexiblePosition()));
    }
}
