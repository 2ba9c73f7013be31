/*
 * Fills the drawer row holder's single text field from the row view, throwing if that view is
 * missing or is not a TextView.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaDrawerItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Reached through ButterKnife.bind in ViewHolder's constructor, so the field is set before the
   * click listener is attached.
   */
  public LorreniaDrawerItemAdapter$ViewHolder_ViewBinding(LorreniaDrawerItemAdapter.ViewHolder target, View source) {
    // tv_lorrenia_drawer_item must exist in cell_lorrenia_drawer_item, the layout inflated for every
    // row.
    target.tvLorreniaDrawerItem = Utils.findRequiredViewAsType(source, R.id.tv_lorrenia_drawer_item, "field 'tvLorreniaDrawerItem'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
