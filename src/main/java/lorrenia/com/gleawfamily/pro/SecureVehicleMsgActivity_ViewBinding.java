/*
 * Binds the three views that SecureVehicleMsgActivity uses by resource id, after the base binding
 * has run.
 */
package lorrenia.com.gleawfamily.pro;

import butterknife.internal.Utils;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.BaseActivity_ViewBinding;

public class SecureVehicleMsgActivity_ViewBinding extends BaseActivity_ViewBinding {

    public SecureVehicleMsgActivity_ViewBinding(SecureVehicleMsgActivity target, View source) {
        super(target, source);
        // findRequiredViewAsType throws when no view has the id or it has another type, and names
        // the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivLorreniaQRcode = Utils.findRequiredViewAsType(source, R.id.ivLorreniaQRcode, "field 'ivLorreniaQRcode'", ImageView.class);
        target.tvLorreniaCode = Utils.findRequiredViewAsType(source, R.id.tvLorreniaCode, "field 'tvLorreniaCode'", AppCompatTextView.class);
    }

}
