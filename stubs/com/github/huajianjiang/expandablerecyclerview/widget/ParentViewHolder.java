// Stand-in for ExpandableRecyclerView's ParentViewHolder (com.github.huajianjiang.expandablerecyclerview.widget):
// the support RecyclerView holder of a group row.
package com.github.huajianjiang.expandablerecyclerview.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentViewHolder extends RecyclerView.ViewHolder {
    public ParentViewHolder(View itemView) {
        super(itemView);
    }
}
