/*
 * Butter Knife binding for the code-entry activity: after the base binding, it finds each required
 * view in the source view, casts it to the field's type and assigns it, failing if a view is
 * missing. The jump icon and the coach mark's OK button both forward debounced clicks to
 * onViewClick, which tells them apart by view id.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

public class LorreniaGetLorreniaActivity_ViewBinding extends BaseActivity_ViewBinding {

    public LorreniaGetLorreniaActivity_ViewBinding(LorreniaGetLorreniaActivity target, View source) {
        super(target, source);

        target.llLorreniaJumpToContainer = Utils.findRequiredViewAsType(source, R.id.llLorreniaJumpToContainer, "field 'llLorreniaJumpToContainer'", RelativeLayout.class);

        // The same view is cast into the field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.ivJumpTo, "field 'ivJumpTo' and method 'onViewClick'");
        target.ivJumpTo = Utils.castView(view, R.id.ivJumpTo, "field 'ivJumpTo'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // Cast to the app's own auto-complete field, from which jumpToLorreniaCode reads the typed
        // code.
        target.edtLorreniaInput = Utils.findRequiredViewAsType(source, R.id.edtLorreniaInput, "field 'edtLorreniaInput'", LorreniaAutoCompleteEditText.class);
        target.llCoachMark = Utils.findRequiredViewAsType(source, R.id.llCoachMark, "field 'llCoachMark'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btnCoachMarkOk, "field 'btnCoachMarkOk' and method 'onViewClick'");
        target.btnCoachMarkOk = Utils.castView(view, R.id.btnCoachMarkOk, "field 'btnCoachMarkOk'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }
}
