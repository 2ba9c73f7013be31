/*
 * Finds the WebView and the progress bar by id after the base binding runs and assigns them to the
 * activity, failing if either is missing or has another class.
 */
package lorrenia.com.gleawfamily;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class PrivacyPolicyActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    super(target, source);

    target.wvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.wv_privacy_policy, "field 'wvPrivacyPolicy'", WebView.class);
    target.pbWebView = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'pbWebView'", ProgressBar.class);
  }
}
