// Stand-in for FlexibleAdapter's IFlexible (eu.davidea.flexibleadapter.items): an adapter item that
// names its layout and makes and binds its own view holder.
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public interface IFlexible<VH extends RecyclerView.ViewHolder> {
    boolean isEnabled();

    /** A hidden sub item is left out when its header is expanded (the filter hides non-matching ones). */
    boolean isHidden();

    void setHidden(boolean hidden);

    boolean isSelectable();

    void setSelectable(boolean selectable);

    /** Items of one view type share their view holders; by default the layout is the type. */
    int getItemViewType();

    int getLayoutRes();

    VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter);

    /** payloads is empty for a full bind. */
    void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads);

    void onViewAttached(FlexibleAdapter<IFlexible> adapter, VH holder, int position);

    void onViewDetached(FlexibleAdapter<IFlexible> adapter, VH holder, int position);
}
