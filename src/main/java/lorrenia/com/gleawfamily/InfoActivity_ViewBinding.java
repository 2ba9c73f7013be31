/*
 * Connects InfoActivity's view fields to the views of its layout and routes three taps to its
 * onClick. The superclass constructor binds the base fields first. Each required lookup then fails
 * with an error naming the field if the id is missing or the view has the wrong type, so a layout
 * change must keep every id listed here. The two images and the email address text get click
 * listeners, and their ids are exactly the three cases onClick handles.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class InfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    super(target, source);

    target.tvWhereAmIOnPlanetLabel = Utils.findRequiredViewAsType(source, R.id.tv_where_am_i_on_planet_label, "field 'tvWhereAmIOnPlanetLabel'", TextView.class);
    target.tvWhereAmIOnPlanetValue = Utils.findRequiredViewAsType(source, R.id.tv_where_am_i_on_planet_value, "field 'tvWhereAmIOnPlanetValue'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvSupportInfoLabel = Utils.findRequiredViewAsType(source, R.id.tv_support_info_label, "field 'tvSupportInfoLabel'", TextView.class);
    target.tvSupportInfoValue = Utils.findRequiredViewAsType(source, R.id.tv_support_info_value, "field 'tvSupportInfoValue'", TextView.class);
    target.tvContactLabel = Utils.findRequiredViewAsType(source, R.id.tv_contact_label, "field 'tvContactLabel'", TextView.class);
    target.tvEmailKey = Utils.findRequiredViewAsType(source, R.id.tv_email_key, "field 'tvEmailKey'", TextView.class);
    target.tvWebsiteKey = Utils.findRequiredViewAsType(source, R.id.tv_website_key, "field 'tvWebsiteKey'", TextView.class);
    target.tvAddressKey = Utils.findRequiredViewAsType(source, R.id.tv_address_key, "field 'tvAddressKey'", TextView.class);
    target.tvCopyRightText = Utils.findRequiredViewAsType(source, R.id.tv_copyright_text, "field 'tvCopyRightText'", TextView.class);
    target.tvGlewCode = Utils.findRequiredViewAsType(source, R.id.tv_directory_lorrenia_code, "field 'tvGlewCode'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvBuildNo = Utils.findRequiredViewAsType(source, R.id.tv_build_no, "field 'tvBuildNo'", TextView.class);
    // ivLine3 is declared as a plain View, so it is looked up without a type check.
    target.ivLine3 = Utils.findRequiredView(source, R.id.iv_line_3, "field 'ivLine3'");
    target.rlHelpContainer = Utils.findRequiredViewAsType(source, R.id.rl_help_container, "field 'rlHelpContainer'", RelativeLayout.class);
    target.ivGlewImage = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_image, "field 'ivGlewImage'", ImageView.class);
    View view;
    // One lookup serves both the field and the listener, and the description string names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.iv_fb, "field 'ivFb' and method 'onClick'");
    target.ivFb = Utils.castView(view, R.id.iv_fb, "field 'ivFb'", ImageView.class);
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lorrenia, "field 'ivLorrenia' and method 'onClick'");
    target.ivLorrenia = Utils.castView(view, R.id.iv_lorrenia, "field 'ivLorrenia'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The email address is bound as a TextView but still routed to onClick, where its id starts
    // the mail intent.
    view = Utils.findRequiredView(source, R.id.tv_email_address, "field 'tvEmailAddress' and method 'onClick'");
    target.tvEmailAddress = Utils.castView(view, R.id.tv_email_address, "field 'tvEmailAddress'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }
}
