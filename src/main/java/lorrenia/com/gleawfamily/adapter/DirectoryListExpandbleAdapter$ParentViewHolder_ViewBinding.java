/*
 * Binds the header's section name to cell_tv_section and its arrow to iv_dropDown. These are the
 * same ids that the flat directory row and the download header use for those views.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class DirectoryListExpandbleAdapter$ParentViewHolder_ViewBinding implements Unbinder {
  public DirectoryListExpandbleAdapter$ParentViewHolder_ViewBinding(DirectoryListExpandbleAdapter$ParentViewHolder target,
      View source) {
    // Both lookups are required, so a header view lacking either id throws instead of binding.
    target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.cell_tv_section, "field 'tvSectionName'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_dropDown, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
