/*
 * Binds WebBuilderDialogFragment's three view fields from an inflated layout by id. ButterKnife's
 * Utils helper checks each view for presence and for the expected type.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class WebBuilderDialogFragment_ViewBinding implements Unbinder {
  public WebBuilderDialogFragment_ViewBinding(WebBuilderDialogFragment target, View source) {
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
    target.btnDisagree = Utils.findRequiredViewAsType(source, R.id.btnDisagree, "field 'btnDisagree'", Button.class);
    target.tvDialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tvDialogText'", TextView.class);
  }

  /**
   * unbind releases nothing; the fragment's bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
