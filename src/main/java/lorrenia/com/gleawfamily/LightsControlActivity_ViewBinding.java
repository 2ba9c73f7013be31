/*
 * Binds the light-control activity's views by id and sends taps on the power button and the five
 * mode buttons to its onClick. It runs during ButterKnife.bind in onCreate, so every field it
 * fills is set before initCamera and the seek bar listener setup use them.
 */
package lorrenia.com.gleawfamily;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.CircularLayout;

public class LightsControlActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Fills the activity's view fields from the inflated layout in source, after the base class
     * binds its own. Renaming a field in the activity, such as ivWhiteScreen, needs the same
     * change here.
     */
    public LightsControlActivity_ViewBinding(LightsControlActivity target, View source) {
        // The base binding runs first and fills its own fields before the ones here.
        super(target, source);

        // Throws if the id is missing from the layout or has another type, naming the field in the
        // message, so a layout change fails at bind time instead of as a null later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Reused for each clickable view: found once, cast into its field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_power, "field 'ivPower' and method 'onClick'");
        target.ivPower = Utils.castView(view, R.id.iv_power, "field 'ivPower'", ImageView.class);
        // DebouncingOnClickListener shares one flag across all such listeners and clears it on the
        // next main-thread post, so two taps in the same pass trigger only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view so onClick can switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_Torch, "field 'ivTorch' and method 'onClick'");
        target.ivTorch = Utils.castView(view, R.id.iv_Torch, "field 'ivTorch'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sos, "field 'ivSos' and method 'onClick'");
        target.ivSos = Utils.castView(view, R.id.iv_sos, "field 'ivSos'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onClick'");
        target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_white_screen, "field 'ivWhiteScreen' and method 'onClick'");
        target.ivWhiteScreen = Utils.castView(view, R.id.iv_white_screen, "field 'ivWhiteScreen'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_red_screen, "field 'ivRedScreen' and method 'onClick'");
        target.ivRedScreen = Utils.castView(view, R.id.iv_red_screen, "field 'ivRedScreen'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views below get no listener; the activity only changes their visibility, colour or
        // background, and registers itself on the seek bar.
        target.circularLayout = Utils.findRequiredViewAsType(source, R.id.circularLayout, "field 'circularLayout'", CircularLayout.class);
        target.llLorreniaCodeContainer = Utils.findRequiredViewAsType(source, R.id.llLorreniaCodeContainer, "field 'llLorreniaCodeContainer'", ConstraintLayout.class);
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        target.tvSlow = Utils.findRequiredViewAsType(source, R.id.tvSlow, "field 'tvSlow'", AppCompatTextView.class);
        target.tvFast = Utils.findRequiredViewAsType(source, R.id.tvFast, "field 'tvFast'", AppCompatTextView.class);
        target.sbFlashTimer = Utils.findRequiredViewAsType(source, R.id.sb_flash_timer, "field 'sbFlashTimer'", AppCompatSeekBar.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }
}
