/*
 * Holds the four views of a child row in the downloadable directory list. Its field names and
 * types match the other expandable list's child holder.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.ChildViewHolder;

public class DownloadDirectoryListExpandableAdapter$ChildViewHolder
        extends ChildViewHolder {

    /**
     * Null until the matching binding class in this package assigns it.
     */
    TextView tvDirectoryName;
    TextView tvDirectoryLorreniaCode;
    ImageButton ibDirectoryLorreniaDestination;
    ImageView iv_directory_image;

    public DownloadDirectoryListExpandableAdapter$ChildViewHolder(View itemView) {
        super(itemView);
    }
}
