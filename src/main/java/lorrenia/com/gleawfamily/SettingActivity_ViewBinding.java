/*
 * Stores the background preview view in SettingActivity and sends taps on its two rows to onClick
 * through one debouncing listener. A second quick tap is therefore dropped before it can replace
 * the pending choice.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Binds the background screen. Both rows' clicks go to onClick, which picks the source by view id.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);
        // This lookup throws when the screen is created if the layout has no image view with this
        // id.
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        Utils.findRequiredView(source, R.id.tv_change_background_image, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.tv_take_picture, "method 'onClick'").setOnClickListener(onClick);
    }
}
