package lorrenia.com.gleawfamily.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.e_2;

/**
 * These fields are public, unlike the child holder's, so code outside this package can reach them.
 */
public class DirectoryListExpandbleAdapter$ParentViewHolder extends e_2 {

    public TextView tvSectionName;
    public ImageView ivArrow;
}
