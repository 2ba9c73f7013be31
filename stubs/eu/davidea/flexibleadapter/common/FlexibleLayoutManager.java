// Stand-in for FlexibleAdapter's FlexibleLayoutManager (eu.davidea.flexibleadapter.common): asks a
// RecyclerView's layout manager for its first visible position.
package eu.davidea.flexibleadapter.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class FlexibleLayoutManager {
    private final RecyclerView recyclerView;

    public FlexibleLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** NO_POSITION unless the list is laid out by a LinearLayoutManager (or a grid). */
    public int findFirstVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()
                : RecyclerView.NO_POSITION;
    }
}
