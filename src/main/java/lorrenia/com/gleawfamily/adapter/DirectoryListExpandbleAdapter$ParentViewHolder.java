/*
 * Holds a section header row of the expandable directory list: its name text and its arrow image.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.ParentViewHolder;

public class DirectoryListExpandbleAdapter$ParentViewHolder extends ParentViewHolder {

    /**
     * Public, unlike the child holder's fields, so code outside this package can read them; both
     * are assigned by the _ViewBinding class.
     */
    public TextView tvSectionName;
    public ImageView ivArrow;

    public DirectoryListExpandbleAdapter$ParentViewHolder(View itemView) {
        super(itemView);
    }
}
