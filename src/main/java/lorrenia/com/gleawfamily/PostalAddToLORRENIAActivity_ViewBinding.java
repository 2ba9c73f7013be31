/*
 * Looks up each view of PostalAddToLORRENIAActivity in the inflated layout and stores it in the
 * activity's fields, failing during construction if an id is missing or a view has another class.
 * The base binding runs first. A single local view variable is reused for every clickable view:
 * each is looked up once, cast into its field and given a debouncing listener.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

/**
 * Binds PostalAddToLORRENIAActivity's views. All four clickable views go to the one onClick, which
 * dispatches on view id, so these ids must match its cases.
 */
public class PostalAddToLORRENIAActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The field types must match the layout: etPostalAddress must be a ClearAbleEditText and
   * etFromLorreniaCode a LorreniaAutoCompleteEditText, because the activity calls
   * setCopyAllowedInDisable on both.
   */
  public PostalAddToLORRENIAActivity_ViewBinding(final PostalAddToLORRENIAActivity target,
      View source) {
    super(target, source);

    target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitlePostalAdd = Utils.findRequiredViewAsType(source, R.id.tv_title_postal_add, "field 'tvTitlePostalAdd'", TextView.class);
    target.etPostalAddress = Utils.findRequiredViewAsType(source, R.id.et_postal_address, "field 'etPostalAddress'", ClearAbleEditText.class);
    target.llPostalAddress = Utils.findRequiredViewAsType(source, R.id.ll_postal_address, "field 'llPostalAddress'", LinearLayout.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    // The swap control's listener ignores repeat taps until its posted re-enable task runs.
    // onClick also turns rlSwitch's clickability off until setMode restores it.
    View view = Utils.findRequiredView(source, R.id.rl_Switch, "field 'rlSwitch' and method 'onClick'");
    target.rlSwitch = Utils.castView(view, R.id.rl_Switch, "field 'rlSwitch'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.tvTitleGLEWCode = Utils.findRequiredViewAsType(source, R.id.tv_title_GLEW_code, "field 'tvTitleGLEWCode'", TextView.class);
    target.etFromLorreniaCode = Utils.findRequiredViewAsType(source, R.id.et_from_lorrenia_code, "field 'etFromLorreniaCode'", LorreniaAutoCompleteEditText.class);
    target.llLorreniaCode = Utils.findRequiredViewAsType(source, R.id.ll_lorrenia_code, "field 'llLorreniaCode'", LinearLayout.class);
    // btn_convert, btn_add_to_dir and iv_glew_dialog follow the same pattern: one lookup fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onClick'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_add_to_dir, "field 'btnAddToDir' and method 'onClick'");
    target.btnAddToDir = Utils.castView(view, R.id.btn_add_to_dir, "field 'btnAddToDir'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // ivGlewDialog is an ImageView but takes clicks through this listener; onClick hides the
    // keyboard before showing the dialog.
    view = Utils.findRequiredView(source, R.id.iv_glew_dialog, "field 'ivGlewDialog' and method 'onClick'");
    target.ivGlewDialog = Utils.castView(view, R.id.iv_glew_dialog, "field 'ivGlewDialog'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

  }
}
