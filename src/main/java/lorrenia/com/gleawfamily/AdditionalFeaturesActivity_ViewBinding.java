/*
 * Connects the converters menu's three rows to AdditionalFeaturesActivity.onClick through one
 * shared listener. No view is kept in a field.
 */
package lorrenia.com.gleawfamily;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Binds the three rows' clicks to onClick, which opens the converter by view id.
 */
public class AdditionalFeaturesActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AdditionalFeaturesActivity_ViewBinding(final AdditionalFeaturesActivity target, View source) {
        super(target, source);
        // One debouncing listener serves all three rows, so a second tap that arrives before the
        // first is handled is dropped instead of opening two converters.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        Utils.findRequiredView(source, R.id.ll_lorrenia_to_latlang, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.ll_postal_to_lorrenia, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.ll_lorrenia_to_private_, "method 'onClick'").setOnClickListener(onClick);
    }
}
