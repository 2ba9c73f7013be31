package lorrenia.com.gleawfamily.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same four fields as the directory list child holder. They are package-private so the binding can
 * assign them.
 */
public class DownloadDirectoryListExpandableAdapter$ChildViewHolder
        extends com.github.huajianjiang.expandablerecyclerview.widget.b_2 {

    TextView tvDirectoryName;
    TextView tvDirectoryLorreniaCode;
    ImageButton ibDirectoryLorreniaDestination;
    ImageView iv_directory_image;
}
