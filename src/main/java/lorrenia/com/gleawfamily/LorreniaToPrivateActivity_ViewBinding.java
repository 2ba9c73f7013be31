/*
 * Sets every view field of LorreniaToPrivateActivity from its layout and sends taps on four views
 * to its onClick. Those views are the two dialog icons, the switch row and the convert button,
 * matching the four cases onClick handles. It runs when the activity calls ButterKnife.bind, after
 * the superclass constructor has bound the base fields. Each lookup stops with an error naming the
 * field if its id is absent or its view has another type, so the custom widget classes used here
 * must match the layout.
 */
package lorrenia.com.gleawfamily;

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
import lorrenia.com.gleawfamily.widgets.EditDrawableText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

public class LorreniaToPrivateActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LorreniaToPrivateActivity_ViewBinding(LorreniaToPrivateActivity target, View source) {
    super(target, source);

    target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
    target.tvTitleGLEWCode = Utils.findRequiredViewAsType(source, R.id.tv_title_GLEW_code, "field 'tvTitleGLEWCode'", TextView.class);
    // The input view is checked against LorreniaAutoCompleteEditText, the type the activity's
    // field declares.
    target.etFromLorreniaCode = Utils.findRequiredViewAsType(source, R.id.et_from_lorrenia_code, "field 'etFromLorreniaCode'", LorreniaAutoCompleteEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_glew_dialog, "field 'ivGlewDialog' and method 'onClick'");
    target.ivGlewDialog = Utils.castView(view, R.id.iv_glew_dialog, "field 'ivGlewDialog'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitleOffset = Utils.findRequiredViewAsType(source, R.id.tv_title_offset, "field 'tvTitleOffset'", TextView.class);
    // etOffset must be an EditDrawableText; the activity gives this view a clear icon and reads
    // the offset from it.
    target.etOffset = Utils.findRequiredViewAsType(source, R.id.et_offset, "field 'etOffset'", EditDrawableText.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'llOffset'", LinearLayout.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    // The whole switch row takes the tap, not just its icon, and onClick disables this view until
    // the swap finishes.
    view = Utils.findRequiredView(source, R.id.rl_Switch, "field 'rlSwitch' and method 'onClick'");
    target.rlSwitch = Utils.castView(view, R.id.rl_Switch, "field 'rlSwitch'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitleGLEWCodePrivate = Utils.findRequiredViewAsType(source, R.id.tv_title_GLEW_code_private, "field 'tvTitleGLEWCodePrivate'", TextView.class);
    // The lower result field must be a ClearAbleEditText, because the activity calls its
    // setCopyAllowedInDisable.
    target.tvFromLorreniaCodePrivate = Utils.findRequiredViewAsType(source, R.id.et_from_lorrenia_code_private, "field 'tvFromLorreniaCodePrivate'", ClearAbleEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_glew_dialog_private, "field 'ivGlewDialogPrivate' and method 'onClick'");
    target.ivGlewDialogPrivate = Utils.castView(view, R.id.iv_glew_dialog_private, "field 'ivGlewDialogPrivate'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llLorreniaCodePrivate = Utils.findRequiredViewAsType(source, R.id.ll_lorrenia_code_private, "field 'llLorreniaCodePrivate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onClick'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // llLorreniaCode and llLorreniaCodePrivate are the two views that animateViewsSwap moves
    // toward each other.
    target.llLorreniaCode = Utils.findRequiredViewAsType(source, R.id.ll_lorrenia_code, "field 'llLorreniaCode'", LinearLayout.class);
    target.llroot = Utils.findRequiredViewAsType(source, R.id.llroot, "field 'llroot'", LinearLayout.class);
  }
}
