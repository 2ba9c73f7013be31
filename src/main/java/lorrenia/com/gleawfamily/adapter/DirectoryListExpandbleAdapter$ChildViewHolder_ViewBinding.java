/*
 * Assigns the four child-row fields of DirectoryListExpandbleAdapter$ChildViewHolder from the row
 * view by resource id, with a type check on each view.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class DirectoryListExpandbleAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  public DirectoryListExpandbleAdapter$ChildViewHolder_ViewBinding(DirectoryListExpandbleAdapter$ChildViewHolder target,
      View source) {
    // These ids are the same ones the flat directory row binds, so both holders find these views
    // under the same names. Each lookup is required, so a missing id throws when the holder is
    // bound rather than leaving a null field.
    target.tvDirectoryName = Utils.findRequiredViewAsType(source, R.id.tv_directory_location_name, "field 'tvDirectoryName'", TextView.class);
    target.tvDirectoryLorreniaCode = Utils.findRequiredViewAsType(source, R.id.tv_directory_lorrenia_code, "field 'tvDirectoryLorreniaCode'", TextView.class);
    target.ibDirectoryLorreniaDestination = Utils.findRequiredViewAsType(source, R.id.ib_directory_lorrenia_destination, "field 'ibDirectoryLorreniaDestination'", ImageButton.class);
    target.iv_directory_image = Utils.findRequiredViewAsType(source, R.id.iv_directory_image, "field 'iv_directory_image'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
