/*
 * Wires the settings menu to ProSettingsActivity. The toolbar and the background image become
 * fields, and four rows share one debouncing click listener that calls onClick. Three of those
 * rows are also kept as fields, while the lights row is bound for its click only.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Binds the settings menu. Every row's click goes to onClick, which picks the screen by view id.
 */
public class ProSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ProSettingsActivity_ViewBinding(final ProSettingsActivity target, View source) {
        super(target, source);
        View view;

        // These lookups throw when the layout lacks the id or holds another view type, so a
        // renamed or retyped view fails as soon as the screen is created.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        // Because the rows share one debouncing listener, a tap on a second row that arrives
        // before the first tap is handled is dropped, so two screens are not opened at once.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        view = Utils.findRequiredView(source, R.id.ll_lorrenia_code, "field 'llLorreniaCode' and method 'onClick'");
        target.llLorreniaCode = Utils.castView(view, R.id.ll_lorrenia_code, "field 'llLorreniaCode'", LinearLayout.class);
        view.setOnClickListener(onClick);
        view = Utils.findRequiredView(source, R.id.ll_background_image, "field 'llBackgroundImage' and method 'onClick'");
        target.llBackgroundImage = Utils.castView(view, R.id.ll_background_image, "field 'llBackgroundImage'", LinearLayout.class);
        view.setOnClickListener(onClick);
        view = Utils.findRequiredView(source, R.id.ll_emergency_call, "field 'llEmergencyCall' and method 'onClick'");
        target.llEmergencyCall = Utils.castView(view, R.id.ll_emergency_call, "field 'llEmergencyCall'", LinearLayout.class);
        view.setOnClickListener(onClick);
        view = Utils.findRequiredView(source, R.id.ll_Lights_ctrl, "method 'onClick'");
        view.setOnClickListener(onClick);
    }
}
