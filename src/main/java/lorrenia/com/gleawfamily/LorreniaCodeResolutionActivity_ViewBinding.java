/*
 * Binds LorreniaCodeResolutionActivity's toolbar, background image, both radio buttons and both
 * rows. Radio state changes go to onCheckChanged and row taps go to onClick.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaCodeResolutionActivity_ViewBinding extends BaseActivity_ViewBinding {
    public LorreniaCodeResolutionActivity_ViewBinding(final LorreniaCodeResolutionActivity target, View source) {
        super(target, source);
        View view;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        // Each required lookup throws if the id is missing or the view has a different type, and
        // the quoted text names the field in the error.
        view = Utils.findRequiredView(source, R.id.rb_select_8_char, "field 'rbSelect8Char' and method 'onCheckChanged'");
        target.rbSelect8Char = Utils.castView(view, R.id.rb_select_8_char, "field 'rbSelect8Char'", RadioButton.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_8_chars, "field 'rl8Chars' and method 'onClick'");
        target.rl8Chars = Utils.castView(view, R.id.rl_8_chars, "field 'rl8Chars'", RelativeLayout.class);
        // The rows use the debouncing listener, so repeated taps that arrive before the main
        // thread re-enables clicks are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These listeners are set in the constructor, before the activity's onCreate reaches
        // selectSavedResolution, which is why that call already triggers onCheckChanged.
        view = Utils.findRequiredView(source, R.id.rb_select_10_char, "field 'rbSelect10Char' and method 'onCheckChanged'");
        target.rbSelect10Char = Utils.castView(view, R.id.rb_select_10_char, "field 'rbSelect10Char'", RadioButton.class);
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onCheckChanged(button, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_10_chars, "field 'rl10Chars' and method 'onClick'");
        target.rl10Chars = Utils.castView(view, R.id.rl_10_chars, "field 'rl10Chars'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
