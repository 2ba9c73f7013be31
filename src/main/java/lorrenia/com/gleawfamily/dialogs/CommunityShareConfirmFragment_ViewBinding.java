/*
 * Looks up each view of the share dialog in the inflated layout and assigns it to the fragment's
 * package-private fields. It also connects the handlers: Accept and Decline clicks go to
 * onAcceptClick and onDeclineClicked through debouncing listeners, and both check boxes report to
 * onCheckChanged. A missing view id makes the lookup fail with a message naming the field and
 * method. The constructor runs when the fragment calls ButterKnife.bind in onCreateDialog.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class CommunityShareConfirmFragment_ViewBinding implements Unbinder {
  public CommunityShareConfirmFragment_ViewBinding(final CommunityShareConfirmFragment target,
      View source) {
    View view;
    // The description string names both the field and the method, and it appears in the error if
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAcceptClick'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    // The debouncing listener collapses rapid repeated taps, so onAcceptClick is not started twice
    // by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDecline, "field 'btnDecline' and method 'onDeclineClicked'");
    target.btnDecline = Utils.castView(view, R.id.btnDecline, "field 'btnDecline'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeclineClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbCommnunityShare1, "field 'cbCommunityShare1' and method 'onCheckChanged'");
    target.cbCommunityShare1 = Utils.castView(view, R.id.cbCommnunityShare1, "field 'cbCommunityShare1'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbCommnunityShare2, "field 'cbCommunityShare2' and method 'onCheckChanged'");
    target.cbCommunityShare2 = Utils.castView(view, R.id.cbCommnunityShare2, "field 'cbCommunityShare2'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    // These two views are only stored; neither has a listener.
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  /**
   * Nothing is released here, so the fragment keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
