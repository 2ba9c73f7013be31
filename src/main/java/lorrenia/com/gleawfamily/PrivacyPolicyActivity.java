/*
 * Shows a hosted privacy-policy page in a WebView, with a progress bar that is hidden once the
 * page finishes loading.
 */
package lorrenia.com.gleawfamily;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.androidbook.lorreniaFree.R;

public class PrivacyPolicyActivity extends BaseActivity {

    WebView wvPrivacyPolicy;
    ProgressBar pbWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // The client is set before loadUrl so that onPageFinished, which hides the bar, is in
        // place for this load.
        wvPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbWebView.setVisibility(View.GONE);
            }
        });

        wvPrivacyPolicy.loadUrl("https://policy.example/m_privacy_policy");
    }
}
