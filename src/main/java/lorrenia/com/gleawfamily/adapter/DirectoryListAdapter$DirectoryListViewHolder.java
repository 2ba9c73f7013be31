/*
 * Holds the views of one directory list row: name, code, destination button and image, plus
 * section name, title, description, download icon and download header.
 */
package lorrenia.com.gleawfamily.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DirectoryListAdapter$DirectoryListViewHolder extends RecyclerView.ViewHolder {

    TextView tvDirectoryName;
    TextView tvDirectoryLorreniaCode;
    ImageButton ibDirectoryLorreniaDestination;
    ImageView iv_directory_image;
    TextView tvSectionName;

    TextView cellTvSectionTitle;
    TextView cellTvSectionDescription;
    ImageView ivDownload;
    RelativeLayout rlDownloadHeader;

    /**
     * Only calls the superclass; every field stays null until the matching _ViewBinding class
     * assigns it.
     */
    protected DirectoryListAdapter$DirectoryListViewHolder(View itemView) {
        super(itemView);
    }
}
