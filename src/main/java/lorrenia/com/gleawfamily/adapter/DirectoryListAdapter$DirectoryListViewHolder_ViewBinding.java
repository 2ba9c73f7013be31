/*
 * Fills each view field of a DirectoryListAdapter$DirectoryListViewHolder by looking up a resource
 * id in the row view and casting the result to the field's type. The quoted string passed with
 * each lookup names the field in the IllegalStateException that ButterKnife's Utils throws when
 * the view is absent or has the wrong type. Because every lookup is required, the row view must
 * carry all nine ids: the directory views, the section views and the download header.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class DirectoryListAdapter$DirectoryListViewHolder_ViewBinding implements Unbinder {
  public DirectoryListAdapter$DirectoryListViewHolder_ViewBinding(DirectoryListAdapter$DirectoryListViewHolder target,
      View source) {
    target.tvDirectoryName = Utils.findRequiredViewAsType(source, R.id.tv_directory_location_name, "field 'tvDirectoryName'", TextView.class);
    target.tvDirectoryLorreniaCode = Utils.findRequiredViewAsType(source, R.id.tv_directory_lorrenia_code, "field 'tvDirectoryLorreniaCode'", TextView.class);
    target.ibDirectoryLorreniaDestination = Utils.findRequiredViewAsType(source, R.id.ib_directory_lorrenia_destination, "field 'ibDirectoryLorreniaDestination'", ImageButton.class);
    target.iv_directory_image = Utils.findRequiredViewAsType(source, R.id.iv_directory_image, "field 'iv_directory_image'", ImageView.class);
    // tvSectionName is bound to cell_tv_section, while cell_tv_section_title goes to
    // cellTvSectionTitle, so these are two different views.
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.cell_tv_section, "field 'tvSectionName'", TextView.class);
    target.cellTvSectionTitle = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_title, "field 'cellTvSectionTitle'", TextView.class);
    target.cellTvSectionDescription = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_description, "field 'cellTvSectionDescription'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    target.rlDownloadHeader = Utils.findRequiredViewAsType(source, R.id.rl_download_header, "field 'rlDownloadHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
