/*
 * Binds SosView's fields from the inflated layout. Each required view is looked up by id and fails
 * with a message naming the field when absent. The handle gets a long-click listener that forwards
 * to SosView.onLongClick, whose return value decides whether the click is consumed. unbind leaves
 * the fields and listener in place.
 */
package lorrenia.com.gleawfamily.widgets;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class SosView_ViewBinding implements Unbinder {

    public SosView_ViewBinding(SosView target, View source) {
        target.llSwipeSosContainer = Utils.findRequiredView(source, R.id.slider_bg, "field 'llSwipeSosContainer'");
        target.tvHoldSwipe = Utils.findRequiredViewAsType(source, R.id.slider_label, "field 'tvHoldSwipe'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ivSlider, "field 'ivSosSwipe' and method 'onLongClick'");
        target.ivSosSwipe = Utils.castView(view, R.id.ivSlider, "field 'ivSosSwipe'", AppCompatImageView.class);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
