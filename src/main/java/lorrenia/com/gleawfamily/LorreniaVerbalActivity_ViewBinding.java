/*
 * Binds the single RecyclerView field of LorreniaVerbalActivity after the superclass constructor
 * has bound the base fields. This screen gets no click listeners.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaVerbalActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LorreniaVerbalActivity_ViewBinding(LorreniaVerbalActivity target, View source) {
    super(target, source);

    // Fails here if the layout has no rvLorreniaVerbal.
    target.rvLorreniaVerbal = Utils.findRequiredViewAsType(source, R.id.rvLorreniaVerbal, "field 'rvLorreniaVerbal'", RecyclerView.class);
  }
}
