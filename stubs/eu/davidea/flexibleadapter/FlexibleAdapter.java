// Stand-in for FlexibleAdapter 5.x (eu.davidea.flexibleadapter) on the support library's RecyclerView:
// the items make and bind their own view holders, an expanded item shows its sub items below it, a
// filter keeps the matching sub items with their headers, and positions can be selected.
package eu.davidea.flexibleadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import eu.davidea.flexibleadapter.items.AbstractExpandableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;

@SuppressWarnings({"unchecked", "rawtypes"})
public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The top-level items as given; sub items live in their expandable items. */
    private final List<T> items;
    /** The rows on screen: the top-level items that pass the filter, each expanded one followed by its shown sub items. */
    private final List<T> rows = new ArrayList<>();
    /** For each view type, an item of that type, which makes the view holders of the type. */
    private final SparseArray<T> viewTypeItems = new SparseArray<>();
    private final Set<Integer> selectedPositions = new TreeSet<>();
    private Serializable filter;
    private RecyclerView recyclerView;

    /**
     * Items that are already expanded show their sub items at once.
     */
    public FlexibleAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        applyFilter();
    }

    /**
     * Sets the filter that the next filterItems() applies; null or "" means no filter.
     */
    public void setFilter(Serializable filter) {
        this.filter = filter;
    }

    public <F extends Serializable> F getFilter(Class<F> filterClass) {
        return filterClass.cast(filter);
    }

    /**
     * Applies the filter now: a sub item stays if its IFilterable.filter is true, and its expandable
     * item is shown expanded; an expandable item with no such sub item and a top-level item that
     * does not match are left out. With no filter every item is shown and no sub item is hidden.
     */
    public void filterItems() {
        applyFilter();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** Null when the position is out of range. */
    public T getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof AbstractExpandableItem && ((AbstractExpandableItem) item).isExpanded();
    }

    /**
     * Shows the sub items (those not hidden) of the expandable item at the position below it.
     *
     * @return how many rows were added
     */
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || isExpanded(position)) return 0;
        ((AbstractExpandableItem) item).setExpanded(true);
        List<T> subItems = shownSubItems((AbstractExpandableItem) item);
        rows.addAll(position + 1, subItems);
        selectedPositions.clear();
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /**
     * Takes the rows of the sub items of the expandable item at the position away.
     *
     * @return how many rows were removed
     */
    public int collapse(int position) {
        T item = getItem(position);
        if (!isExpanded(position)) return 0;
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        expandable.setExpanded(false);
        int count = 0;
        while (position + 1 < rows.size() && isSubItemOf(expandable, rows.get(position + 1))) {
            rows.remove(position + 1);
            count++;
        }
        selectedPositions.clear();
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    public boolean isEnabled(int position) {
        T item = getItem(position);
        return item != null && item.isEnabled();
    }

    public boolean isSelectable(int position) {
        T item = getItem(position);
        return item != null && item.isSelectable();
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /** A position whose item is not selectable is not added. */
    public boolean addSelection(int position) {
        return isSelectable(position) && selectedPositions.add(position);
    }

    public boolean removeSelection(int position) {
        return selectedPositions.remove(position);
    }

    /** The rows that were selected are bound again, so they show as not activated. */
    public void clearSelection() {
        List<Integer> positions = new ArrayList<>(selectedPositions);
        selectedPositions.clear();
        for (int position : positions) notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        T item = rows.get(position);
        int viewType = item.getItemViewType();
        viewTypeItems.put(viewType, item);
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = viewTypeItems.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return item.createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        holder.itemView.setActivated(isSelected(position));
        rows.get(position).bindViewHolder(this, holder, position, payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) item.onViewAttached(this, holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item != null) item.onViewDetached(this, holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    private boolean hasFilter() {
        return filter != null && !(filter instanceof String && ((String) filter).isEmpty());
    }

    private boolean matches(IFlexible item) {
        return item instanceof IFilterable && ((IFilterable) item).filter(filter);
    }

    private void applyFilter() {
        boolean filtering = hasFilter();
        rows.clear();
        selectedPositions.clear();
        for (T item : items) {
            if (!(item instanceof AbstractExpandableItem)) {
                if (!filtering || matches(item)) rows.add(item);
                continue;
            }
            AbstractExpandableItem expandable = (AbstractExpandableItem) item;
            boolean anyShown = false;
            for (Object subItem : expandable.getSubItems()) {
                boolean shown = !filtering || matches((IFlexible) subItem);
                ((IFlexible) subItem).setHidden(!shown);
                anyShown |= shown;
            }
            if (filtering && !anyShown && !matches(expandable)) continue;
            if (filtering) expandable.setExpanded(true);
            rows.add(item);
            if (expandable.isExpanded()) rows.addAll(shownSubItems(expandable));
        }
    }

    private List<T> shownSubItems(AbstractExpandableItem expandable) {
        List<T> shown = new ArrayList<>();
        for (Object subItem : expandable.getSubItems()) {
            if (!((IFlexible) subItem).isHidden()) shown.add((T) subItem);
        }
        return shown;
    }

    private static boolean isSubItemOf(AbstractExpandableItem expandable, Object row) {
        for (Object subItem : expandable.getSubItems()) {
            if (subItem == row) return true;
        }
        return false;
    }
}
