/*
 * Assigns all seven header fields of DownloadDirectoryListExpandableAdapter$ParentViewHolder from
 * the header view by resource id, each lookup required and type-checked.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class DownloadDirectoryListExpandableAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  public DownloadDirectoryListExpandableAdapter$ParentViewHolder_ViewBinding(DownloadDirectoryListExpandableAdapter$ParentViewHolder target,
      View source) {
    // Here tvSectionName takes cell_tv_section_title, whereas the other expandable list's header
    // binds it to cell_tv_section, so the two header views carry the section name under different
    // ids.
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_title, "field 'tvSectionName'", TextView.class);
    target.tvSectionDescription = Utils.findRequiredViewAsType(source, R.id.cell_tv_section_description, "field 'tvSectionDescription'", TextView.class);
    // iv_downLoad is a separate resource from the ivDownload id bound by the flat directory row.
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_downLoad, "field 'ivDownload'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'progressBar'", ProgressBar.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    // Bound last though declared fourth; the order does not matter because each lookup is
    // independent of the others.
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_dropDown, "field 'ivDropDown'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
