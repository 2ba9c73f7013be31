package lorrenia.com.gleawfamily.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.e_2;

/**
 * Section header with download controls. btnCancel is typed as a TextView, not a button.
 */
public class DownloadDirectoryListExpandableAdapter$ParentViewHolder extends e_2 {

    TextView tvSectionName;
    TextView tvSectionDescription;
    ImageView ivDownload;
    ImageView ivDropDown;
    ProgressBar progressBar;
    TextView btnCancel;
    RelativeLayout rlDownload;
}
