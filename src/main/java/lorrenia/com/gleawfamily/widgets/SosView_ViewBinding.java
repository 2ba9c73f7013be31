package lorrenia.com.gleawfamily.widgets;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.androidbook.lorreniaFree.R;

public class SosView_ViewBinding implements Unbinder {

    /**
     * Binds the three views by id. The handle's long click goes to SosView.onLongClick, which is
     * the only path that arms the SOS drag.
     */
    public SosView_ViewBinding(SosView target, View source) {
        target.llSwipeSosContainer = b_2.a(source, R.id.slider_bg, "field 'llSwipeSosContainer'");
        target.tvHoldSwipe = b_2.c(source, R.id.slider_label, "field 'tvHoldSwipe'", TextView.class);
        View view = b_2.a(source, R.id.ivSlider, "field 'ivSosSwipe' and method 'onLongClick'");
        target.ivSosSwipe = b_2.a(view, R.id.ivSlider, "field 'ivSosSwipe'", AppCompatImageView.class);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
    }

}
