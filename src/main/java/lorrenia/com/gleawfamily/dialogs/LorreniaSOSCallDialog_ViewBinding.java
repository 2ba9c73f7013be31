/*
 * Binds the SOS dialog's labels, divider view and close button to its package-private fields.
 * Close-button clicks go through a debouncing listener to onClick, which dismisses the dialog and
 * so stops the countdown.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaSOSCallDialog_ViewBinding implements Unbinder {
  public LorreniaSOSCallDialog_ViewBinding(final LorreniaSOSCallDialog target, View source) {
    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvSeconds = Utils.findRequiredViewAsType(source, R.id.tvSeconds, "field 'tvSeconds'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    // The description names the field and the onClick method, and it appears in the error if
    // btn_close is missing.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nothing is released, so the dialog keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
