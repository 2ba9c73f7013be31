package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.a.a_2;
import butterknife.a.b_2;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Assigns views by id to the activity's package-private fields, so those fields must stay
 * non-private and in this package. It also wires every click handler.
 */
public class LorreniaDartCalculationActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LorreniaDartCalculationActivity_ViewBinding(LorreniaDartCalculationActivity target,
      View source) {
    super(target, source);

    target.tvCalculatedLocation = b_2.c(source, R.id.tvCalculatedLocation, "field 'tvCalculatedLocation'", TextView.class);
    target.tvCurrentLatLong = b_2.c(source, R.id.tvCurrentLatLong, "field 'tvCurrentLatLong'", TextView.class);
    target.tvCalculatedLocationDart = b_2.c(source, R.id.tvCalculatedLocationDart, "field 'tvCalculatedLocationDart'", TextView.class);
    target.tvCurrentLatLongDart = b_2.c(source, R.id.tvCurrentLatLongDart, "field 'tvCurrentLatLongDart'", TextView.class);
    // Map and Share both go to onMenuClicked, which picks the action by view id.
    View view = b_2.a(source, R.id.btnLorreniaMap, "field 'btnLorreniaMap' and method 'onMenuClicked'");
    target.btnLorreniaMap = b_2.a(view, R.id.btnLorreniaMap, "field 'btnLorreniaMap'", Button.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onMenuClicked(p0);
      }
    });
    // Directory calls a method that takes no view, so the clicked view is dropped.
    view = b_2.a(source, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory' and method 'onMenuLorreniaDirectoryClick'");
    target.btnLorreniaDirectory = b_2.a(view, R.id.btnLorreniaDirectory, "field 'btnLorreniaDirectory'", Button.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onMenuLorreniaDirectoryClick();
      }
    });
    view = b_2.a(source, R.id.btnLorreniaShare, "field 'btnLorreniaShare' and method 'onMenuClicked'");
    target.btnLorreniaShare = b_2.a(view, R.id.btnLorreniaShare, "field 'btnLorreniaShare'", Button.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onMenuClicked(p0);
      }
    });
    target.llparent = b_2.c(source, R.id.llparent, "field 'llparent'", RelativeLayout.class);
    // Copy, base lock, privacy lock, unit and bearing all go to onClick, which switches on the id.
    // A new id bound here needs a matching case there.
    view = b_2.a(source, R.id.ivCopyToClipBoard, "field 'ivCopyToClipBoard' and method 'onClick'");
    target.ivCopyToClipBoard = b_2.a(view, R.id.ivCopyToClipBoard, "field 'ivCopyToClipBoard'", ImageView.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.llExplayout = b_2.c(source, R.id.llExplayout, "field 'llExplayout'", ExpandableLayout.class);
    target.cetMagnetDegreeToTarget = b_2.c(source, R.id.cet_magnet_degree_to_target, "field 'cetMagnetDegreeToTarget'", ClearAbleEditText.class);
    target.cetDistanceToTarget = b_2.c(source, R.id.cet_distance_to_target, "field 'cetDistanceToTarget'", ClearAbleEditText.class);
    target.cetBaseLorreniaLocation = b_2.c(source, R.id.cet_base_lorrenia_location, "field 'cetBaseLorreniaLocation'", LorreniaAutoCompleteEditText.class);
    target.cetPrivacyOffset = b_2.c(source, R.id.cet_privacy_offset, "field 'cetPrivacyOffset'", ClearAbleEditText.class);
    target.ivLorreniaBackground = b_2.c(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
    view = b_2.a(source, R.id.iv_base_lorrenia_location, "field 'ivBaseLorreniaLocation' and method 'onClick'");
    target.ivBaseLorreniaLocation = b_2.a(view, R.id.iv_base_lorrenia_location, "field 'ivBaseLorreniaLocation'", ImageView.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b_2.a(source, R.id.iv_privacy_offset, "field 'ivPrivacyOffset' and method 'onClick'");
    target.ivPrivacyOffset = b_2.a(view, R.id.iv_privacy_offset, "field 'ivPrivacyOffset'", ImageView.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = b_2.a(source, R.id.iv_distance_to_target, "field 'ivDistanceToTarget' and method 'onClick'");
    target.ivDistanceToTarget = b_2.a(view, R.id.iv_distance_to_target, "field 'ivDistanceToTarget'", ImageView.class);
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click; the activity has no field for it.
    view = b_2.a(source, R.id.iv_magnet_degree_to_target, "method 'onClick'");
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // Calculate is bound only for its click and calls onCalculateButtonClick, which reads all four
    // input fields.
    view = b_2.a(source, R.id.btnDartCalculate, "method 'onCalculateButtonClick'");
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.onCalculateButtonClick();
      }
    });
  }
}
