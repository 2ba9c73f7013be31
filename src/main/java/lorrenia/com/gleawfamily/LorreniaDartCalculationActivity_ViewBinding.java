/*
 * Binds the activity's view fields and click handlers to the inflated layout, after the base
 * binding has set up the inherited views. Each required lookup fails with a message naming the
 * field or method if the layout lacks the id or the view has the wrong type. Clicks go to
 * onMenuClicked, onMenuLorreniaDirectoryClick, onClick or onCalculateButtonClick, which tell views
 * apart by id where they share a handler. Every listener is a ButterKnife
 * DebouncingOnClickListener, whose shared flag drops rapid repeat clicks across all these views.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import net.cachapa.expandablelayout.ExpandableLayout;

public class LorreniaDartCalculationActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LorreniaDartCalculationActivity_ViewBinding(LorreniaDartCalculationActivity target,
      View source) {
    // The base class binds first, so the fields and handlers of BaseActivity are ready before
    // these.
    super(target, source);

    target.tvCalculatedLocation = Utils.findRequiredViewAsType(source, R.id.tvCalculatedLocation, "field 'tvCalculatedLocation'", TextView.class);
    target.tvCurrentLatLong = Utils.findRequiredViewAsType(source, R.id.tvCurrentLatLong, "field 'tvCurrentLatLong'", TextView.class);
    target.tvCalculatedLocationDart = Utils.findRequiredViewAsType(source, R.id.tvCalculatedLocationDart, "field 'tvCalculatedLocationDart'", TextView.class);
    target.tvCurrentLatLongDart = Utils.findRequiredViewAsType(source, R.id.tvCurrentLatLongDart, "field 'tvCurrentLatLongDart'", TextView.class);
    // Map and Share both route to onMenuClicked, which checks the result code and then branches on
    // the view id.
    View view = Utils.findRequiredView(source, R.id.btnLorreniaMap, "field 'btnLorreniaMap' and method 'onMenuClicked'");
    target.btnLorreniaMap = Utils.castView(view, R.id.btnLorreniaMap, "field 'btnLorreniaMap'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked(p0);
      }
    });
    // The directory button has its own handler, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory' and method 'onMenuLorreniaDirectoryClick'");
    target.btnLorreniaDirectory = Utils.castView(view, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuLorreniaDirectoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLorreniaShare, "field 'btnLorreniaShare' and method 'onMenuClicked'");
    target.btnLorreniaShare = Utils.castView(view, R.id.btnLorreniaShare, "field 'btnLorreniaShare'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked(p0);
      }
    });
    target.llparent = Utils.findRequiredViewAsType(source, R.id.llparent, "field 'llparent'", RelativeLayout.class);
    // The copy icon and the three icons below all route to onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ivCopyToClipBoard, "field 'ivCopyToClipBoard' and method 'onClick'");
    target.ivCopyToClipBoard = Utils.castView(view, R.id.ivCopyToClipBoard, "field 'ivCopyToClipBoard'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llExplayout = Utils.findRequiredViewAsType(source, R.id.llExplayout, "field 'llExplayout'", ExpandableLayout.class);
    target.cetMagnetDegreeToTarget = Utils.findRequiredViewAsType(source, R.id.cet_magnet_degree_to_target, "field 'cetMagnetDegreeToTarget'", ClearAbleEditText.class);
    target.cetDistanceToTarget = Utils.findRequiredViewAsType(source, R.id.cet_distance_to_target, "field 'cetDistanceToTarget'", ClearAbleEditText.class);
    target.cetBaseLorreniaLocation = Utils.findRequiredViewAsType(source, R.id.cet_base_lorrenia_location, "field 'cetBaseLorreniaLocation'", LorreniaAutoCompleteEditText.class);
    target.cetPrivacyOffset = Utils.findRequiredViewAsType(source, R.id.cet_privacy_offset, "field 'cetPrivacyOffset'", ClearAbleEditText.class);
    target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_lorrenia_location, "field 'ivBaseLorreniaLocation' and method 'onClick'");
    target.ivBaseLorreniaLocation = Utils.castView(view, R.id.iv_base_lorrenia_location, "field 'ivBaseLorreniaLocation'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_offset, "field 'ivPrivacyOffset' and method 'onClick'");
    target.ivPrivacyOffset = Utils.castView(view, R.id.iv_privacy_offset, "field 'ivPrivacyOffset'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_distance_to_target, "field 'ivDistanceToTarget' and method 'onClick'");
    target.ivDistanceToTarget = Utils.castView(view, R.id.iv_distance_to_target, "field 'ivDistanceToTarget'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The magnet icon is bound only for its click, so the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_magnet_degree_to_target, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The calculate button also has no field; its click starts calculateDartLocation with the raw
    // text of the four inputs.
    view = Utils.findRequiredView(source, R.id.btnDartCalculate, "method 'onCalculateButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalculateButtonClick();
      }
    });
  }
}
