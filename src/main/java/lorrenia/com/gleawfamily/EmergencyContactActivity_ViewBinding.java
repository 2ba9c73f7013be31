/*
 * Binds EmergencyContactActivity's views for ButterKnife after the superclass has bound the
 * toolbar. Each lookup here is required, so a layout missing any of these ids fails at bind time.
 * Both contact icons forward clicks to the activity's onClick, which tells them apart by view id.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;

public class EmergencyContactActivity_ViewBinding extends BaseActivity_ViewBinding {
    public EmergencyContactActivity_ViewBinding(EmergencyContactActivity target, View source) {
        // The superclass binds the optional toolbar first.
        super(target, source);
        target.ivLorreniaBackground = Utils.findRequiredViewAsType(source, R.id.iv_lorrenia_background, "field 'ivLorreniaBackground'", ImageView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        target.etTo = Utils.findRequiredViewAsType(source, R.id.et_To, "field 'etTo'", AppCompatEditText.class);
        // The icon is looked up once and serves both as the field and as the click source.
        View view = Utils.findRequiredView(source, R.id.iv_contact_to, "field 'ivContactTo' and method 'onClick'");
        target.ivContactTo = Utils.castView(view, R.id.iv_contact_to, "field 'ivContactTo'", ImageView.class);
        // DebouncingOnClickListener ignores clicks that follow the first too quickly, so a quick
        // double tap opens a single picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCc = Utils.findRequiredViewAsType(source, R.id.et_Cc, "field 'etCc'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.iv_contact_cc, "field 'ivContactCc' and method 'onClick'");
        target.ivContactCc = Utils.castView(view, R.id.iv_contact_cc, "field 'ivContactCc'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", ClearAbleEditText.class);
    }


}
