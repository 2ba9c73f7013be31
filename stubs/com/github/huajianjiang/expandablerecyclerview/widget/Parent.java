// Stand-in for ExpandableRecyclerView's Parent (com.github.huajianjiang.expandablerecyclerview.widget):
// a group row model with its child rows and how it starts.
package com.github.huajianjiang.expandablerecyclerview.widget;

import java.util.List;

public interface Parent<T> {
    List<T> getChildren();

    boolean isInitiallyExpandable();

    boolean isInitiallyExpanded();
}
