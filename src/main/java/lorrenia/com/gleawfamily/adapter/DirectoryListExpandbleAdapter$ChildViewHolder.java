package lorrenia.com.gleawfamily.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for entry rows. The fields are package-private so the binding class can assign them
 * directly.
 */
public class DirectoryListExpandbleAdapter$ChildViewHolder
        extends com.github.huajianjiang.expandablerecyclerview.widget.b_2 {

    TextView tvDirectoryName;
    TextView tvDirectoryLorreniaCode;
    ImageButton ibDirectoryLorreniaDestination;
    ImageView iv_directory_image;
}
