/*
 * Looks up every view MainActivity uses in the inflated layout, assigns each one to the matching
 * activity field, and wires click listeners. Twelve views get listeners. Five pass the clicked
 * view to onViewClick, six pass it to onMenuClicked, and the directory button calls
 * onMenuLorreniaDirectoryClick with no argument. The handlers that receive a view must therefore
 * tell their sources apart from that view. All lookups run in the constructor after the base
 * binding, so every field is set before it returns.
 */
package lorrenia.com.gleawfamily;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;
import lorrenia.com.gleawfamily.widgets.SosView;

public class  MainActivity_ViewBinding extends  BaseActivity_ViewBinding {
  /**
   * Each findRequiredView call fails during construction if the id is not in view's tree. The cast
   * variants also fail when the view has a different class, so layout and field types must change
   * together. The string argument only names the field in that failure message.
   */
  public MainActivity_ViewBinding(final MainActivity activity, View view) {
    // Runs the base binding first, so BaseActivity's fields are bound before any of MainActivity's
    // own.
    super(activity, view);

    // The drawer, the list and the location text views are plain lookups; the activity fills and
    // drives them itself.
    activity.dlLorreniaNavigation = Utils.findRequiredViewAsType(view, R.id.dl_lorrenia_navigation, "field 'dlLorreniaNavigation'", DrawerLayout.class);
    activity.rvLorreniaItem = Utils.findRequiredViewAsType(view, R.id.rv_lorrenia_item, "field 'rvLorreniaItem'", RecyclerView.class);
    activity.tvCurrentLocation = Utils.findRequiredViewAsType(view, R.id.tvCurrentLocation, "field 'tvCurrentLocation'", TextView.class);
    // The view is looked up once and used twice: it is cast into the field and it is given the
    // listener, and the message names both uses.
    View view2 = Utils.findRequiredView(view, R.id.tvCalculatedLocation, "field 'tvCalculatedLocation' and method 'onViewClick'");
    activity.tvCalculatedLocation = Utils.castView(view2, R.id.tvCalculatedLocation, "field 'tvCalculatedLocation'", TextView.class);
    // DebouncingOnClickListener lets one click through and ignores repeats until a re-enable task
    // it posts to the main thread has run, so a double tap reaches onViewClick once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });

    activity.tvCurrentLatLong = Utils.findRequiredViewAsType(view, R.id.tvCurrentLatLong, "field 'tvCurrentLatLong'", TextView.class);
    activity.tvCurrentLocationTime = Utils.findRequiredViewAsType(view, R.id.tvCurrentLocationTime, "field 'tvCurrentLocationTime'", TextView.class);
    activity.ibDownArrow = Utils.findRequiredViewAsType(view, R.id.ibDownArrow, "field 'ibDownArrow'", ImageButton.class);
    // The container goes to the same onViewClick as tvCalculatedLocation, so that method sees a
    // different view for each source.
    View view3 = Utils.findRequiredView(view, R.id.rlContainer, "field 'rlContainer' and method 'onViewClick'");
    activity.rlContainer = Utils.castView(view3, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });

    // This button and the other menu buttons that call onMenuClicked all pass the clicked view,
    // leaving onMenuClicked to tell them apart from the view it receives.
    View view4 = Utils.findRequiredView(view, R.id.btnLorreniaMap, "field 'btnLorreniaMap' and method 'onMenuClicked'");
    activity.btnLorreniaMap = Utils.castView(view4, R.id.btnLorreniaMap, "field 'btnLorreniaMap'", Button.class);
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    View view5 = Utils.findRequiredView(view, R.id.btnLorreniaThisWay, "field 'btnLorreniaThisWay' and method 'onMenuClicked'");
    activity.btnLorreniaThisWay = Utils.castView(view5, R.id.btnLorreniaThisWay, "field 'btnLorreniaThisWay'", Button.class);
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    View view6 = Utils.findRequiredView(view, R.id.btnLorreniaShare, "field 'btnLorreniaShare' and method 'onMenuClicked'");
    activity.btnLorreniaShare = Utils.castView(view6, R.id.btnLorreniaShare, "field 'btnLorreniaShare'", Button.class);
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    View view7 = Utils.findRequiredView(view, R.id.btnLorreniaVerbal, "field 'btnLorreniaVerbal' and method 'onMenuClicked'");
    activity.btnLorreniaVerbal = Utils.castView(view7, R.id.btnLorreniaVerbal, "field 'btnLorreniaVerbal'", Button.class);
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    // Unlike the other menu buttons, this one calls a handler that takes no view, so the directory
    // action does not depend on which view was clicked.
    View view8 = Utils.findRequiredView(view, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory' and method 'onMenuLorreniaDirectoryClick'");
    activity.btnLorreniaDirectory = Utils.castView(view8, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory'", Button.class);
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuLorreniaDirectoryClick();
      }
    });

    View view9 = Utils.findRequiredView(view, R.id.btnGetLorrenia, "field 'btnGetLorrenia' and method 'onMenuClicked'");
    activity.btnGetLorrenia = Utils.castView(view9, R.id.btnGetLorrenia, "field 'btnGetLorrenia'", Button.class);
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    // The indicator and the parent frame are only assigned, with no listener.
    activity.ivCircleIndicator = Utils.findRequiredViewAsType(view, R.id.ivCircleIndicator, "field 'ivCircleIndicator'", ImageView.class);
    activity.llparent = Utils.findRequiredViewAsType(view, R.id.llparent, "field 'llparent'", FrameLayout.class);
    // The edit fields get no listener. The layout must declare exactly LorreniaAutoCompleteEditText
    // for the destination code and ClearAbleEditText for address and offset, or the typed lookup
    // fails.
    activity.edtDestinationLorreniaCode = Utils.findRequiredViewAsType(view, R.id.edtDestinationLorreniaCode, "field 'edtDestinationLorreniaCode'", LorreniaAutoCompleteEditText.class);
    activity.edtAddress = Utils.findRequiredViewAsType(view, R.id.edtAddress, "field 'edtAddress'", ClearAbleEditText.class);
    activity.edtOffset = Utils.findRequiredViewAsType(view, R.id.edtOffset, "field 'edtOffset'", ClearAbleEditText.class);
    // Both remember buttons, and ibAddress further down, also route to onViewClick.
    View view10 = Utils.findRequiredView(view, R.id.ibLorreniaCodeRemember, "field 'ibLorreniaCodeRemember' and method 'onViewClick'");
    activity.ibLorreniaCodeRemember = Utils.castView(view10, R.id.ibLorreniaCodeRemember, "field 'ibLorreniaCodeRemember'", ImageButton.class);
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });

    View view11 = Utils.findRequiredView(view, R.id.ibOffsetRemember, "field 'ibOffsetRemember' and method 'onViewClick'");
    activity.ibOffsetRemember = Utils.castView(view11, R.id.ibOffsetRemember, "field 'ibOffsetRemember'", ImageButton.class);
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });

    activity.ivLorreniaBackground = Utils.findRequiredViewAsType(view, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
    activity.sosView = Utils.findRequiredViewAsType(view, R.id.SosView, "field 'sosView'", SosView.class);
    // btnLorreniaDart is bound after the edit fields but uses the same onMenuClicked routing as
    // the other menu buttons.
    View view12 = Utils.findRequiredView(view, R.id.btnLorreniaDart, "field 'btnLorreniaDart' and method 'onMenuClicked'");
    activity.btnLorreniaDart = Utils.castView(view12, R.id.btnLorreniaDart, "field 'btnLorreniaDart'", Button.class);
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMenuClicked(v);
      }
    });

    // cardProgress is only assigned here; showing and hiding it is left to the activity.
    activity.cardProgress = Utils.findRequiredViewAsType(view, R.id.cardProgress, "field 'cardProgress'", CardView.class);
    View view13 = Utils.findRequiredView(view, R.id.ibAddress, "field 'ibAddress' and method 'onViewClick'");
    activity.ibAddress = Utils.castView(view13, R.id.ibAddress, "field 'ibAddress'", ImageButton.class);
    view13.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClick(v);
      }
    });

  }

}
