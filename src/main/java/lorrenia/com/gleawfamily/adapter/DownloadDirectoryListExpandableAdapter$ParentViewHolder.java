/*
 * Holds a section header of the downloadable directory list: title, description, download icon,
 * drop-down arrow, progress bar, a cancel control and the download area.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.ParentViewHolder;

public class DownloadDirectoryListExpandableAdapter$ParentViewHolder extends ParentViewHolder {

    TextView tvSectionName;
    TextView tvSectionDescription;
    ImageView ivDownload;
    ImageView ivDropDown;
    ProgressBar progressBar;
    /**
     * btnCancel is typed as a TextView, which is the type its binding casts the cancel view to.
     */
    TextView btnCancel;
    RelativeLayout rlDownload;

    public DownloadDirectoryListExpandableAdapter$ParentViewHolder(View itemView) {
        super(itemView);
    }
}
