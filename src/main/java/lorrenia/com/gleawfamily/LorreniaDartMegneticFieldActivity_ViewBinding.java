/*
 * Butter Knife view binding for the magnetic-field activity: after the base binding, it finds each
 * required view in the source view, casts it to the field's type and assigns it to the activity's
 * package-visible field. The save button and the my-location button both forward clicks to
 * onViewClick, which tells them apart by view id, through debouncing listeners that ignore rapid
 * repeat taps.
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

public class LorreniaDartMegneticFieldActivity_ViewBinding extends BaseActivity_ViewBinding {

    public LorreniaDartMegneticFieldActivity_ViewBinding(LorreniaDartMegneticFieldActivity target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
        // names the field in that error.
        target.llDistanceContainerDart = Utils.findRequiredViewAsType(source, R.id.llDistanceContainerDart, "field 'llDistanceContainerDart'", LinearLayout.class);
        target.tvDistanceUnitValueDart = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnitValueDart, "field 'tvDistanceUnitValueDart'", TextView.class);
        View view;
        // The same view becomes the field and gets the click listener.
        view = Utils.findRequiredView(source, R.id.btnSaveAndReturn, "field 'btnSaveAndReturn' and method 'onViewClick'");
        target.btnSaveAndReturn = Utils.castView(view, R.id.btnSaveAndReturn, "field 'btnSaveAndReturn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ivCompass = Utils.findRequiredViewAsType(source, R.id.ivCompass, "field 'ivCompass'", ImageView.class);
        target.ivOfflineDestinationArrow = Utils.findRequiredViewAsType(source, R.id.ivOfflineDestinationArrow, "field 'ivOfflineDestinationArrow'", ImageView.class);
        target.llOfflineArrowContainer = Utils.findRequiredViewAsType(source, R.id.llOfflineArrowContainer, "field 'llOfflineArrowContainer'", LinearLayout.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
        target.tvDistanceUnitValue = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnitValue, "field 'tvDistanceUnitValue'", TextView.class);

        // This button gets no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.ibMyLocation, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }
}
