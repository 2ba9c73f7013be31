/*
 * Binds the verbal row holder's two text views, its divider and its content layout from the row
 * view by id.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaVerbalItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LorreniaVerbalItemAdapter$ViewHolder_ViewBinding(LorreniaVerbalItemAdapter.ViewHolder target, View source) {
    target.tvLorreniaVerbalCode = Utils.findRequiredViewAsType(source, R.id.tvLorreniaVerbalCode, "field 'tvLorreniaVerbalCode'", TextView.class);
    target.tvLorreniaVerbalWord = Utils.findRequiredViewAsType(source, R.id.tvLorreniaVerbalWord, "field 'tvLorreniaVerbalWord'", TextView.class);
    // Uses the untyped findRequiredView because the field is a plain View and needs no cast.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewdivider, "field 'viewDivider'");
    // llcontent must be a RelativeLayout in the row view; otherwise the typed lookup throws.
    target.llcontent = Utils.findRequiredViewAsType(source, R.id.llcontent, "field 'llcontent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
