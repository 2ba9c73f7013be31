/*
 * Binds GLEWtoLatlngActivity's view fields from its layout. Clicks on the switch row, the convert
 * button, the add-to-directory button and the dialog icon all go to the activity's single onClick,
 * which tells them apart by id. ButterKnife.bind in the activity finds this class by its name and
 * runs this constructor after the BaseActivity_ViewBinding constructor has run.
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

public class GLEWtoLatlngActivity_ViewBinding extends BaseActivity_ViewBinding {
    public GLEWtoLatlngActivity_ViewBinding(final GLEWtoLatlngActivity target, View source) {
        super(target, source);

        // findRequiredViewAsType throws when the id is absent from the layout or the view has a
        // different type, and the quoted description names the field in that error.
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etFromLorreniaCode = Utils.findRequiredViewAsType(source, R.id.et_from_lorrenia_code, "field 'etFromLorreniaCode'", LorreniaAutoCompleteEditText.class);
        target.llLorreniaCode = Utils.findRequiredViewAsType(source, R.id.ll_lorrenia_code, "field 'llLorreniaCode'", LinearLayout.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tvSwitch, "field 'tvSwitch'", TextView.class);
        target.llToLatLan = Utils.findRequiredViewAsType(source, R.id.ll_To_LatLan, "field 'llToLatLan'", LinearLayout.class);
        View view;
        // Each view with a click handler is looked up once and used for both the field cast and
        // the listener; view is reassigned for each one.
        view = Utils.findRequiredView(source, R.id.rl_Switch, "field 'rlSwitch' and method 'onClick'");
        target.rlSwitch = Utils.castView(view, R.id.rl_Switch, "field 'rlSwitch'", RelativeLayout.class);
        // DebouncingOnClickListener drops clicks that arrive before its re-enable has been posted
        // back to the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
        target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", ClearAbleEditText.class);
        target.etLong = Utils.findRequiredViewAsType(source, R.id.et_long, "field 'etLong'", ClearAbleEditText.class);
        target.tvTitileGLEWCode = Utils.findRequiredViewAsType(source, R.id.tv_title_GLEW_code, "field 'tvTitileGLEWCode'", TextView.class);
        target.tvTitileLatLong = Utils.findRequiredViewAsType(source, R.id.tv_title_Lat_long, "field 'tvTitileLatLong'", TextView.class);
        // The dialog icon has no field and is looked up only to attach its listener. A missing
        // iv_glew_dialog still fails the binding.
        view = Utils.findRequiredView(source, R.id.iv_glew_dialog, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
