/*
 * Holds the four views of a child row in the expandable directory list: name, code, destination
 * button and image.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.ChildViewHolder;

public class DirectoryListExpandbleAdapter$ChildViewHolder
        extends ChildViewHolder {

    /**
     * Package-private so that the binding class in this package can assign it; null until then.
     */
    TextView tvDirectoryName;
    TextView tvDirectoryLorreniaCode;
    ImageButton ibDirectoryLorreniaDestination;
    ImageView iv_directory_image;

    public DirectoryListExpandbleAdapter$ChildViewHolder(View itemView) {
        super(itemView);
    }
}
