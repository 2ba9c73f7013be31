/*
 * Runs the app's token, community-share and offline paths under Robolectric against a
 * BackendServer started before each test. The server's addresses reach the app as system
 * properties, set before any activity is built and cleared afterwards. Results are read from the
 * stored API token preference, from toasts, and from the server's public records (requests,
 * apiTokens, sharedGroups, objects). The app reaches the server on other threads, so tests poll
 * with await, which also runs queued main-looper work. Helpers open the directory screen's menus
 * by clicking dialog rows whose text matches.
 */
package lorrenia.com.gleawfamily.networking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import lorrenia.com.gleawfamily.DirectoryListTabActivity;
import lorrenia.com.gleawfamily.MainActivity;
import lorrenia.com.gleawfamily.dialogs.CommunityShareConfirmFragment;
import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Set as ANDROID_ID in startServer; the tests expect the server to keep the device's API token
     * under this value in apiTokens.
     */
    private static final String DEVICE = "5f3c2a9b7d1e4f60";
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() and appProperties() read the port
        // actually bound.
        server = new BackendServer(0);
        // Must run before any activity is built so the app picks up this test's addresses rather
        // than none or a previous port.
        server.appProperties().forEach(System::setProperty);
        PreferenceHelper.putBoolean(context, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServer() {
        // Clears the same keys that startServer set, so no address outlives this server.
        server.appProperties().keySet().forEach(System::clearProperty);
        server.stop();
    }

    @Test
    public void resumeOfMainScreenStoresTokenFromAuth() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !storedToken().isEmpty());
        // The stored token must be the one the server issued last for this device, not just any
        // non-empty value.
        assertEquals(server.apiTokens.get(DEVICE), storedToken());
    }

    @Test
    public void refusedTokenRequestIsNotRetried() throws Exception {
        // With no ANDROID_ID, the auth form's device_id is empty, so the server's auth answers
        // 401.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The app logs under "Tokenerror" once it has handled the refusal; waiting for that gives
        // a retry time to show up before requests is checked.
        await(() -> !ShadowLog.getLogsForTag("Tokenerror").isEmpty());
        // Exactly one request proves the refused auth call was not repeated.
        assertEquals(Collections.singletonList("POST /admin/Rest/auth 401"), server.requests);
        // An empty string is storedToken's default, so nothing was saved.
        assertEquals("", storedToken());
    }

    @Test
    public void communityShareUploadsPictureAndThumbnailThenSharesEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !storedToken().isEmpty());
        savePlace("Harbour", "EO5ZHLLS", "harbour.png");
        main.findViewById(R.id.btnLorreniaDirectory).performClick();
        // The intent MainActivity started from the directory button is reused to build the
        // directory screen, since Robolectric does not launch started activities itself.
        acceptBothConsents(openCommunityShare(shadowOf(main).getNextStartedActivity()));
        await(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> shared = server.sharedGroups.get(0);
        assertEquals(1, server.sharedGroups.size());
        assertEquals("Harbour", shared.get("name"));
        assertEquals("EO5ZHLLS", shared.get("gleaw_code"));
        // Objects are stored under the PUT path minus its leading slash, i.e. "bucket/key", and
        // the shared entry names the key. The 480-pixel picture saved by savePlace arrives at full
        // width.
        assertEquals(480, decode("example-bucket/directory_images/" + shared.get("image")).getWidth());
        Bitmap thumb = decode("example-bucket/directory_thumb/" + shared.get("thumb"));
        // The thumbnail is half the 480x280 picture on each side: 480/2 = 240 and 280/2 = 140.
        assertEquals(240, thumb.getWidth());
        assertEquals(140, thumb.getHeight());
    }

    @Test
    public void shareAnsweredUnauthorizedIsRetriedWithNewToken() throws Exception {
        // The server has issued no token yet, so apiTokens.get(DEVICE) is null and
        // share_directory_request must answer 401 to this token.
        PreferenceHelper.putString(context, PrefFile.LORRENIA_PREFERENCE, PrefKey.API_TOKEN, "expired-token");
        savePlace("Harbour", "EO5ZHLLS", "harbour.png");
        acceptBothConsents(openCommunityShare(new Intent(context, DirectoryListTabActivity.class)));
        await(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Only REST calls are compared, so Cognito and S3 traffic may happen in any order around
        // these three.
        assertEquals(Arrays.asList("POST /admin/Rest/share_directory_request 401", "POST /admin/Rest/auth 200",
                "POST /admin/Rest/share_directory_request 200"), restCalls());
        // After the retry, the stored token is the one the second auth call issued.
        assertEquals(server.apiTokens.get(DEVICE), storedToken());
        assertEquals(1, server.sharedGroups.size());
    }

    @Test
    public void entryWithoutPictureIsNotShared() throws Exception {
        // With no image name, no picture file is written and the entry has no picture.
        savePlace("Harbour", "EO5ZHLLS", null);
        FragmentActivity directory = Robolectric.buildActivity(DirectoryListTabActivity.class).setup().get();
        openShareMenu(directory);
        clickMenuItem(directory, "Community Share");

        assertEquals("For community share location image, location name, and LORRENIA Code is required.", ShadowToast.getTextOfLatestToast());
        // The confirm dialog must not have been opened at all.
        assertNull(directory.getSupportFragmentManager().findFragmentByTag("CommunityShareConfirmFragment"));
    }

    @Test
    public void offlineShareSendsNothing() throws Exception {
        savePlace("Harbour", "EO5ZHLLS", "harbour.png");
        CommunityShareConfirmFragment confirm = openCommunityShare(new Intent(context, DirectoryListTabActivity.class));
        // The network is removed after the dialog opens, so only the check made on accept sees it
        // as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        acceptBothConsents(confirm);

        assertEquals("No internet available", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal.
        assertTrue(confirm.getDialog().isShowing());
        // Not even the token or Cognito calls are made.
        assertTrue(server.requests.isEmpty());
    }

    /**
     * Builds the directory screen from the given intent and returns the confirm fragment found by
     * tag, which is null when the menu did not open it.
     */
    private CommunityShareConfirmFragment openCommunityShare(Intent directory) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(DirectoryListTabActivity.class, directory).setup().get();
        openShareMenu(activity);
        clickMenuItem(activity, "Community Share");
        return (CommunityShareConfirmFragment) activity.getSupportFragmentManager().findFragmentByTag("CommunityShareConfirmFragment");
    }

    private void openShareMenu(FragmentActivity directory) throws Exception {
        // The destination button may be missing right after setup, so this polls until it exists
        // before clicking it.
        await(() -> directory.findViewById(R.id.ib_directory_lorrenia_destination) != null);
        directory.findViewById(R.id.ib_directory_lorrenia_destination).performClick();
        clickMenuItem(directory, "Share");
    }

    private void acceptBothConsents(CommunityShareConfirmFragment confirm) {
        View view = confirm.getDialog().getWindow().getDecorView();
        view.findViewById(R.id.cbCommnunityShare1).performClick();
        view.findViewById(R.id.cbCommnunityShare2).performClick();
        view.findViewById(R.id.btnAccept).performClick();
        // Runs the work the accept click queued on the main looper before the test continues.
        shadowOf(getMainLooper()).idle();
    }

    private void clickMenuItem(FragmentActivity activity, String text) {
        // Lets the dialog opened by the previous click be added and laid out before its rows are
        // searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only DialogFragments with an rv_dialog_item list are searched, and a row matches
            // only if the row view is itself a TextView with exactly this text.
            RecyclerView list = f instanceof DialogFragment ? ((DialogFragment) f).getDialog().findViewById(R.id.rv_dialog_item) : null;
            if (list != null) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                        row.performClick();
                        shadowOf(getMainLooper()).idle();
                        return;
                    }
                }
            }
        }
        // Reached when no row in any dialog matched, so a renamed or missing menu item fails the
        // test here.
        throw new AssertionError("No menu item " + text);
    }

    /** The one place in the directory, and its picture (480x280) in the pictures folder when it names one. */
    private void savePlace(String name, String code, String imageName) throws Exception {
        if (imageName != null) {
            try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getAppPicturesDir(context), imageName))) {
                // A 480x280 PNG; the share test checks the uploaded picture and thumbnail sizes
                // against these numbers.
                Bitmap.createBitmap(480, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        DirectoryItem item = new DirectoryItem(name, code);
        item.setImageName(imageName);
        // Runs the delete and insert on a separate thread.
        Thread insert = new Thread(() -> {
            // The database outlives a test here (a static of the app), so it is emptied first.
            DatabaseFactory.getInstance().delete(DatabaseFactory.getInstance().getAll().blockingGet());
            DatabaseFactory.getInstance().insert(item);
        });
        insert.start();
        // Joining makes sure the row is saved before the screen that lists it is built.
        insert.join();
    }

    private Bitmap decode(String object) {
        // S3 objects are kept under "bucket/key", the same form as the keys built in the share
        // test.
        byte[] bytes = server.objects.get(object);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private String storedToken() {
        // Returns an empty string when no token is stored, which is what await conditions test
        // against.
        return PreferenceHelper.getStringOrDefault(context, PrefFile.LORRENIA_PREFERENCE, PrefKey.API_TOKEN, "");
    }

    /**
     * Keeps only paths containing "/admin/Rest/". The case-sensitive match drops
     * "/admin/rest/getCognitoToken", and Cognito ("/") and S3 requests are dropped too.
     */
    private List<String> restCalls() {
        List<String> calls = new ArrayList<>();
        for (String request : server.requests) {
            if (request.contains("/admin/Rest/")) calls.add(request);
        }
        return calls;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
        // callbacks the app posted from its network threads run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checks the condition once more, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
