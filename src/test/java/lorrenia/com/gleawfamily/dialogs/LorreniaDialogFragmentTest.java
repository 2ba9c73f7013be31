/*
 * Opens the map chooser and the share dialog from the screens that show them, picks rows by their
 * visible label, and checks the intent, toast, clipboard or preference each choice produces.
 * rows() forces a layout pass on the dialog's RecyclerView so its rows exist as child views, and
 * choose() clicks the row with a given label. Started activities are popped from the shadow
 * activity, so each call to started() returns the next one. Work that runs off the main thread,
 * such as building an email or downloading a picture, is awaited by polling. A local HTTP server
 * serves the downloaded picture.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import geo.CoordinateResult;
import lorrenia.LorreniaCodec;
import lorrenia.com.gleawfamily.AddLorreniaDirectoryActivity;
import lorrenia.com.gleawfamily.GLEWtoLatlngActivity;
import lorrenia.com.gleawfamily.LorreniaGetLorreniaActivity;
import lorrenia.com.gleawfamily.LorreniaThisWayActivity;
import lorrenia.com.gleawfamily.LorreniaVerbalActivity;
import lorrenia.com.gleawfamily.MainActivity;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.Utility;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map chooser and the share dialog, each opened from a screen that shows it. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaDialogFragmentTest {
    /**
     * One code is used throughout; geo() decodes it to get the expected coordinates instead of
     * hard-coding them.
     */
    private static final String CODE = "EO5ZHLLS";

    /** FileProvider keeps its roots and Glide its cache folder in statics; each test has its own folders. */
    @Before
    public void forgetFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Tearing Glide down drops its singleton, so the next use builds it again with the current
        // test's cache folder.
        Glide.tearDown();
    }

    /**
     * Runs everything queued on the main looper, so dialogs show and clicks finish.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Main screen past its licence, with a destination code and a privacy offset typed. */
    private static MainActivity main(String offset) {
        MainActivity a = openMain();
        ((TextView) a.findViewById(R.id.edtDestinationLorreniaCode)).setText(CODE);
        ((TextView) a.findViewById(R.id.edtOffset)).setText(offset);
        return a;
    }

    private static MainActivity openMain() {
        // With the licence flag false, MainActivity opens on its main content.
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), PreferenceHelper.PrefFile.STARTUPLICENCE, PreferenceHelper.PrefKey.STARTUPLICENCE, false);
        // setup() runs create, start and resume. The loop after it pops every activity started so
        // far, so started() in a test sees only what the dialog launches.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) ; // the location permission request
        return a;
    }

    /** The code to lat/long screen with the code typed, its dialog button tapped. */
    private static GLEWtoLatlngActivity converterDialog() {
        // The converter screen's dialog button opens the longer chooser that
        // thisWayPointsToThePlaceOfTheCode lists.
        GLEWtoLatlngActivity a = Robolectric.buildActivity(GLEWtoLatlngActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.et_from_lorrenia_code)).setText(CODE);
        a.findViewById(R.id.iv_glew_dialog).performClick();
        idle();
        return a;
    }

    /** Shows the dialog the way a saved place's row in the directory list does. */
    private static GLEWtoLatlngActivity directoryRow(DirectoryItem item, LorreniaDialogFragment.ShareMode mode) {
        GLEWtoLatlngActivity a = Robolectric.buildActivity(GLEWtoLatlngActivity.class).setup().get();
        LorreniaDialogFragment.newInstance(item, true, true, true, mode).show(a.getSupportFragmentManager(), "MainActivity");
        idle();
        return a;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The newest open map/share dialog. */
    private static LorreniaDialogFragment top(FragmentActivity a) {
        // Walks the fragment list from its end, so a share dialog opened from the chooser is found
        // before the chooser under it. Returns null when no such dialog is open.
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof LorreniaDialogFragment) return (LorreniaDialogFragment) fragments.get(i);
        }
        return null;
    }

    private static RecyclerView list(FragmentActivity a) {
        RecyclerView rv = top(a).getDialog().findViewById(R.id.rv_dialog_item);
        // Measured and laid out at 1080 by 4000 px, so the rows are bound as child views; without
        // a layout pass, getChildCount returns zero.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static List<String> rows(FragmentActivity a) {
        RecyclerView rv = list(a);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each row's label comes from its tv_cell_item text, in list order.
            labels.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_cell_item)).getText().toString());
        }
        return labels;
    }

    private static void choose(FragmentActivity a, String label) {
        // If the label is missing, the assertion message lists the rows the dialog actually
        // offered.
        int row = rows(a).indexOf(label);
        assertTrue("no row " + label + " in " + rows(a), row >= 0);
        // list() lays the rows out again in the same order rows() read, so the index points at the
        // same row.
        list(a).getChildAt(row).performClick();
        idle();
    }

    private static Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // following one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Idles the main thread until the condition holds, for work that runs on background threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 s, so background threads can
        // post back to the main looper. The final assertion fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Installs an app with one activity answering the filter. */
    private static void install(String pkg, IntentFilter filter) {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        // The activity is registered together with the filter, so package manager queries for a
        // matching intent resolve to this package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private static String geo(String code) {
        CoordinateResult p = LorreniaCodec.getInstance().decode(code, 0, 1, "");
        // %f prints six decimals in the default locale, so a latitude of 12.5 appears as 12.500000
        // in both places.
        return String.format("geo:%1$f,%2$f?z=17&q=%1$f,%2$f", p.latitude, p.longitude);
    }

    @Test
    public void googleMapsOpensThePlaceOfTheCodeWithTheOffsetApplied() {
        MainActivity a = main("AB");
        tap(a, R.id.btnLorreniaMap);
        // From the main screen, the chooser has only these three rows.
        assertEquals(Arrays.asList("Google Map", "Google Earth", "Other Maps"), rows(a));
        choose(a, "Google Map");
        Intent maps = started(a);
        // An explicit component, so the maps app itself opens rather than a chooser.
        assertEquals(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"), maps.getComponent());
        // "R3SI5ELS" is EO5ZHLLS privatized with AB (the private-code converter gives it).
        assertEquals(geo("R3SI5ELS"), maps.getDataString());
    }

    @Test
    public void googleEarthOpensTheEarthAppOrSaysNoneIsInstalled() throws Exception {
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaMap);
        choose(a, "Google Earth");
        // With no app for the geo intent, nothing starts and a toast explains instead.
        assertNull(started(a));
        assertEquals("No Google earth app installed.", ShadowToast.getTextOfLatestToast());

        IntentFilter geoFilter = new IntentFilter(Intent.ACTION_VIEW);
        geoFilter.addDataScheme("geo");
        // Installing a package whose activity takes geo VIEW intents makes the same row work. The
        // dialog is still open, so the row can be chosen again.
        install("com.google.earth", geoFilter);
        choose(a, "Google Earth");
        Intent earth = started(a);
        assertEquals("com.google.earth", earth.getComponent().getPackageName());
        // With an empty offset, the code is used unchanged.
        assertEquals(geo(CODE), earth.getDataString());
    }

    @Test
    public void otherMapsOffersTheGeoPlaceToAnyMapApp() {
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaMap);
        choose(a, "Other Maps");
        Intent view = started(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // No component is set, so any installed app that handles geo: may take the intent.
        assertNull(view.getComponent());
        assertEquals(geo(CODE), view.getDataString());
    }

    @Test
    public void thisWayPointsToThePlaceOfTheCode() {
        GLEWtoLatlngActivity a = converterDialog();
        // Opened from the converter screen, the chooser has six rows.
        assertEquals(Arrays.asList("Google Map", "THIS WAY", "Google Earth", "Other Maps", "GET LORRENIA", "Share"), rows(a));
        choose(a, "THIS WAY");
        Intent thisWay = started(a);
        assertEquals(LorreniaThisWayActivity.class.getName(), thisWay.getComponent().getClassName());
        assertEquals(CODE, thisWay.getStringExtra("EXTRA_LORRENIA_CODE"));
        Location dest = thisWay.getParcelableExtra("EXTRA_DEST_LOCATION");
        // The destination is checked against the code's place within 3e-4°, about 33 m of
        // latitude.
        assertEquals(12.9716, dest.getLatitude(), 3e-4);
        assertEquals(77.5946, dest.getLongitude(), 3e-4);
    }

    @Test
    public void getCodeOpensTheCodeOnTheMapScreen() {
        GLEWtoLatlngActivity a = converterDialog();
        choose(a, "GET LORRENIA");
        Intent get = started(a);
        assertEquals(LorreniaGetLorreniaActivity.class.getName(), get.getComponent().getClassName());
        assertEquals(CODE, get.getStringExtra("EXTRA_LORRENIA_CODE"));
    }

    @Test
    public void shareOpensTheShareChoices() {
        GLEWtoLatlngActivity a = converterDialog();
        choose(a, "Share");
        // Secure Vehicle Message is left out: this flavour is not the limited one.
        assertEquals(Arrays.asList("Copy to Clipboard", "Facebook", "Twitter", "Email", "Text", "Phonetic LORRENIA Code"), rows(a));
    }

    @Test
    public void copyPutsTheCodeOnTheClipboardAndTheMainScreenPastesIt() {
        GLEWtoLatlngActivity a = converterDialog();
        choose(a, "Share");
        choose(a, "Copy to Clipboard");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code goes onto the clipboard and into GLEAWTEXT, and the chooser stays open on its
        // main list.
        assertEquals(CODE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(rows(a).contains("THIS WAY"));
        assertEquals(CODE, PreferenceHelper.getString(a, PreferenceHelper.PrefFile.GLEAWTEXT, PreferenceHelper.PrefKey.CLIP_BOARD));

        // Opening the main screen again pastes the stored code into the destination field and
        // empties the stored value, so the code is pasted only once.
        MainActivity m = openMain();
        assertEquals(CODE, ((TextView) m.findViewById(R.id.edtDestinationLorreniaCode)).getText().toString());
        assertEquals("", PreferenceHelper.getString(m, PreferenceHelper.PrefFile.GLEAWTEXT, PreferenceHelper.PrefKey.CLIP_BOARD));
    }

    @Test
    public void facebookAndTwitterGoToTheirAppOrSayNoneIsInstalled() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        // Only one of the two apps is installed, so the Twitter row fails with a toast while the
        // dialog stays open.
        install("com.facebook.katana", send);
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaShare);
        choose(a, "Facebook");
        Intent facebook = started(a);
        assertEquals("com.facebook.katana", facebook.getComponent().getPackageName());
        // The expected text is built by the same Utility.buildShareText the dialog is checked
        // against.
        assertEquals(Utility.buildShareText(CODE), facebook.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("If you wish to share text to facebook, you need to long press to paste text", ShadowToast.getTextOfLatestToast());

        choose(a, "Twitter");
        assertNull(started(a));
        assertEquals("No Twitter app installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailSendsTheCodeWithItsSubject() throws Exception {
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaShare);
        choose(a, "Email");
        // The email is prepared off the main thread, so the test waits until an activity start is
        // queued. Peeking leaves the intent for started().
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent mail = started(a);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The subject is the fixed prefix followed by the code.
        assertEquals("LORRENIA Code " + CODE, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Utility.buildShareText(CODE), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailOfASavedPlaceAttachesItsPictureThroughTheFileProvider() throws Exception {
        // Mounted external storage lets FileUtils use the Pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = FileUtils.getPicturesDir(RuntimeEnvironment.getApplication());
        assertTrue(pictures.isDirectory() || pictures.mkdirs());
        // On a device the public Pictures folder lies in the external storage folder; Robolectric keeps them apart.
        ReflectionHelpers.setStaticField(ShadowEnvironment.class, "EXTERNAL_CACHE_DIR", pictures.getParentFile().getParentFile().toPath());
        // Called again after the static change, so FileProvider rebuilds its roots from the new
        // folder.
        forgetFolders();
        try (OutputStream out = new FileOutputStream(new File(pictures, "home.jpg"))) {
            // Three bytes, so the file exists with some content.
            out.write(new byte[]{1, 2, 3});
        }
        DirectoryItem home = new DirectoryItem("Home", CODE);
        home.setImageName("home.jpg");
        GLEWtoLatlngActivity a = directoryRow(home, LorreniaDialogFragment.ShareMode.DIRECTORY_LIST);
        choose(a, "Share");
        choose(a, "Email");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent mail = started(a);
        // For a saved place, the subject is the code, two spaces, a colon and the place's name,
        // ending in a newline.
        assertEquals(CODE + "  : Home\n", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        List<Uri> pictureUris = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The picture is exposed as a content URI under the provider's pictures root, not as a
        // file path.
        assertEquals(Uri.parse("content://com.androidbook.lorreniaFree.provider/pictures/Lorrenia/home.jpg"), pictureUris.get(0));
        // Read permission travels with the intent, so the receiving app can open the content URI.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void emailOfADownloadedPlaceDownloadsItsPicture() throws Exception {
        // The first four bytes of a PNG signature, enough to compare byte for byte after the
        // download.
        byte[] body = {(byte) 0x89, 'P', 'N', 'G'};
        // Port 0 lets the system pick a free port on the loopback address; the chosen port goes
        // into the picture URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/place.png", exchange -> {
            // The declared length equals the body length, so the client reads exactly these four
            // bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DirectoryItem place = new DirectoryItem("Fort", CODE);
            // Locale.US keeps the port digits ASCII whatever the default locale is.
            place.setImageName(String.format(Locale.US, "http://127.0.0.1:%d/place.png", server.getAddress().getPort()));
            GLEWtoLatlngActivity a = directoryRow(place, LorreniaDialogFragment.ShareMode.DOWNLOAD_DIRECTORY_LIST);
            choose(a, "Share");
            choose(a, "Email");
            await(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent mail = started(a);
            List<Uri> pictureUris = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // The provider's "cache" root is the app's cache folder, where Glide keeps what it downloaded.
            String path = pictureUris.get(0).getPath();
            assertTrue(path, path.startsWith("/cache/"));
            // The file behind the URI is read back from the cache folder and must equal what the
            // server sent.
            assertArrayEquals(body, Files.readAllBytes(new File(a.getCacheDir(), path.substring("/cache/".length())).toPath()));
            assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // Stopped with no delay inside finally, so the port is freed even when an assertion
            // fails.
            server.stop(0);
        }
    }

    @Test
    public void textOpensTheMessagingAppWithTheCode() {
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaShare);
        choose(a, "Text");
        Intent sms = started(a);
        // The bare sms: URI leaves the recipient open; the text travels in sms_body.
        assertEquals(Uri.parse("sms:"), sms.getData());
        assertEquals(Utility.buildShareText(CODE), sms.getStringExtra("sms_body"));
    }

    @Test
    public void textWithoutAMessagingAppSaysSo() {
        MainActivity a = main("");
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, so the dialog's no-app path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(a, R.id.btnLorreniaShare);
        choose(a, "Text");
        assertNull(started(a));
        assertEquals("No messaging app found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void communityShareOpensItsConfirmationForACompletePlaceOnly() {
        DirectoryItem noPicture = new DirectoryItem("Home", CODE);
        GLEWtoLatlngActivity a = directoryRow(noPicture, LorreniaDialogFragment.ShareMode.DIRECTORY_LIST);
        choose(a, "Share");
        choose(a, "Community Share");
        // A place without a picture is refused with a toast naming the three required parts.
        assertEquals("For community share location image, location name, and LORRENIA Code is required.", ShadowToast.getTextOfLatestToast());

        DirectoryItem home = new DirectoryItem("Home", CODE);
        home.setImageName("home.jpg");
        GLEWtoLatlngActivity b = directoryRow(home, LorreniaDialogFragment.ShareMode.DIRECTORY_LIST);
        choose(b, "Share");
        choose(b, "Community Share");
        // With a picture name set, the confirmation fragment opens, tagged with its class's simple
        // name.
        assertNotNull(b.getSupportFragmentManager().findFragmentByTag(CommunityShareConfirmFragment.class.getSimpleName()));
    }

    @Test
    public void addToDirectoryFromTheMapMarkerOpensTheNewEntry() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LorreniaGetLorreniaActivity.class).putExtra("EXTRA_LORRENIA_CODE", CODE);
        LorreniaGetLorreniaActivity a = Robolectric.buildActivity(LorreniaGetLorreniaActivity.class, open).setup().get();
        // Idling lets the map and its code popup appear; the popup's container, the parent of the
        // code text, is what takes the click.
        idle();
        ((View) a.findViewById(R.id.tvLorreniaCodePopUp).getParent()).performClick();
        idle();
        choose(a, "Add to Directory");
        Intent add = started(a);
        assertEquals(AddLorreniaDirectoryActivity.class.getName(), add.getComponent().getClassName());
        // The item travels wrapped by Parceler, so it is unwrapped before its code is read.
        DirectoryItem item = org.parceler.Parcels.unwrap(add.getParcelableExtra("EXTRA_DIRECTORY_ITEM"));
        assertEquals(CODE, item.getLorreniaCode());
    }

    @Test
    public void addToDirectoryFromAShareOfSeveralPlacesOpensTheFirst() {
        GLEWtoLatlngActivity a = Robolectric.buildActivity(GLEWtoLatlngActivity.class).setup().get();
        List<DirectoryItem> places = new ArrayList<>(Arrays.asList(new DirectoryItem("Home", CODE), new DirectoryItem("Gate", "JZ9MC8B7")));
        // Several places shared together are passed to the dialog as one list.
        LorreniaDialogFragment.newInstance(places, true, LorreniaDialogFragment.ShareMode.DIRECTORY_LIST_MULTIPLE).show(a.getSupportFragmentManager(), "share");
        idle();
        choose(a, "Add to Directory");
        Intent add = started(a);
        assertEquals(AddLorreniaDirectoryActivity.class.getName(), add.getComponent().getClassName());
        // Only the first place in the list, Home, goes to the new entry.
        assertEquals(CODE, org.parceler.Parcels.<DirectoryItem>unwrap(add.getParcelableExtra("EXTRA_DIRECTORY_ITEM")).getLorreniaCode());
    }

    @Test
    public void phoneticOpensTheSpokenCode() {
        MainActivity a = main("");
        tap(a, R.id.btnLorreniaShare);
        choose(a, "Phonetic LORRENIA Code");
        Intent verbal = started(a);
        // The spoken-code screen receives the code under the same extra key as the other screens.
        assertEquals(LorreniaVerbalActivity.class.getName(), verbal.getComponent().getClassName());
        assertEquals(CODE, verbal.getStringExtra("EXTRA_LORRENIA_CODE"));
    }
}
