/*
 * Wires the directory entry screen's views to AddLorreniaDirectoryActivity. The two text fields
 * and the picture view are stored in the activity's fields, and three views share one click
 * listener that forwards to the activity's onClick.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Binds the directory entry screen. The picture, its icon and the save button all click through to
 * onClick, which tells them apart by view id.
 */
public class AddLorreniaDirectoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    public AddLorreniaDirectoryActivity_ViewBinding(final AddLorreniaDirectoryActivity target, View source) {
        super(target, source);
        View view;

        // Each lookup throws if the layout lacks the id or holds another view type, so a renamed
        // view fails when the screen is created rather than leaving a null field.
        target.etLocationName = Utils.findRequiredViewAsType(source, R.id.et_location_name, "field 'etLocationName'", AppCompatEditText.class);
        target.etLorreniaCode = Utils.findRequiredViewAsType(source, R.id.et_lorrenia_code, "field 'etLorreniaCode'", AppCompatEditText.class);
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // The picture view is looked up once and serves both as the ivImage field and as a click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'onClick'");
        target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", ImageView.class);
        view.setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.iv_add_image, "method 'onClick'").setOnClickListener(onClick);
        Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'").setOnClickListener(onClick);
    }
}
