// Stand-in for ExpandableRecyclerView's ChildViewHolder (com.github.huajianjiang.expandablerecyclerview.widget):
// the support RecyclerView holder of a child row.
package com.github.huajianjiang.expandablerecyclerview.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
