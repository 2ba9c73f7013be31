// Stand-in for FlexibleAdapter's AbstractExpandableItem (eu.davidea.flexibleadapter.items): an item
// holding sub items that FlexibleAdapter shows below it while it is expanded.
package eu.davidea.flexibleadapter.items;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.viewholders.ExpandableViewHolder;

public abstract class AbstractExpandableItem<VH extends ExpandableViewHolder, S extends IFlexible>
        extends AbstractFlexibleItem<VH> {
    private boolean expanded = false;
    private final List<S> subItems = new ArrayList<>();

    public boolean isExpanded() {
        return expanded;
    }

    /** Set before the item is given to the adapter, it starts the item expanded. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<S> getSubItems() {
        return subItems;
    }

    public AbstractExpandableItem<VH, S> addSubItem(S subItem) {
        subItems.add(subItem);
        return this;
    }
}
