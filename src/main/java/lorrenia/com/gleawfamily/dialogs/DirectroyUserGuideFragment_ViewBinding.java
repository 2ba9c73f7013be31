/*
 * Binds the user guide's root LinearLayout to the fragment's llParentDialog field when
 * ButterKnife.bind runs; the lookup fails if the layout lacks that id.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class DirectroyUserGuideFragment_ViewBinding implements Unbinder {
  public DirectroyUserGuideFragment_ViewBinding(DirectroyUserGuideFragment target, View source) {
    target.llParentDialog = Utils.findRequiredViewAsType(source, R.id.llParentDialog, "field 'llParentDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
