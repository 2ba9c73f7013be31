/*
 * Binds BaseActivity's toolbar field from the inflated layout for ButterKnife.
 */
package lorrenia.com.gleawfamily;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Simple ViewBinding implementation for BaseActivity.
 */

public class BaseActivity_ViewBinding implements Unbinder {

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        // Optional lookup: a layout without R.id.toolbar leaves mToolbar null.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {

    }
}
