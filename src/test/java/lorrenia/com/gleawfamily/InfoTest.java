/*
 * Checks InfoActivity and PrivacyPolicyActivity under Robolectric: the version labels, the intent
 * each link starts, the toast shown when no mail app can take the send intent, and the progress
 * bar of the policy web view. The clicked helper taps a view, drains the looper and takes the next
 * started intent, so each call uses up one intent from the activity's queue.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The info screen's version and links, and the privacy policy page. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Returns null when the tap started nothing, and the caller then fails on its first
     * dereference.
     */
    private static Intent clicked(InfoActivity info, int id) {
        info.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void infoShowsTheVersionAndOpensItsLinks() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The manifest's versionName and versionCode.
        assertEquals("Version Name: 1.0", ((TextView) info.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("Build: 1", ((TextView) info.findViewById(R.id.tv_build_no)).getText().toString());

        // Only the action and the host are checked, so the rest of the link can change without
        // breaking the test.
        Intent facebook = clicked(info, R.id.iv_fb);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("www.facebook.com", facebook.getData().getHost());
        // The map link is compared as an exact Uri, including its fixed coordinate text.
        assertEquals(Uri.parse("http://maps.google.co.in/?q=@40.000000,-100.000000"), clicked(info, R.id.iv_lorrenia).getData());
        Intent mail = clicked(info, R.id.tv_email_address);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The rfc822 type marks the send intent as mail, and the address list travels in
        // EXTRA_EMAIL as a String array.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void withoutAMailAppInfoSaysSo() {
        // With checkActivities(true), Robolectric throws when no activity matches a started
        // intent, and none is registered for mail, so the screen's answer to that is the toast
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.tv_email_address).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("No mail client found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyLoadsThePageAndHidesTheProgress() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = policy.findViewById(R.id.wv_privacy_policy);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://policy.example/m_privacy_policy", shadow.getLastLoadedUrl());
        // The progress bar is visible while the page is still loading.
        assertEquals(View.VISIBLE, policy.findViewById(R.id.pb_web_view).getVisibility());

        // Robolectric's WebView fetches nothing, so the test calls the screen's own client
        // callback by hand to end the load.
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());  // the page has loaded
        assertEquals(View.GONE, policy.findViewById(R.id.pb_web_view).getVisibility());
    }
}
