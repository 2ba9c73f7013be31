/*
 * Tests MainActivity, started from the manifest's launcher intent: licence, location fixes and the
 * current code, address search, locks that survive restarts, the clipboard hand-off, menu buttons,
 * drawer, token call and a failed image import. setUp runs RxJava's IO work on the trampoline,
 * marks the licence agreed, stores a token, grants fine location with GPS on, and empties
 * FileProvider's static cache. Places answers Geocoder look-ups only for names a test puts in
 * byName. Expected codes come from the same LorreniaCodec, not fixed strings. tearDown resets the
 * plugins and the place table.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Environment;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import geo.CoordinateResult;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lorrenia.LorreniaCodec;
import lorrenia.com.gleawfamily.dialogs.DirectroyUserGuideFragment;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs, from the launcher entry of the manifest: licence, current code, address
 * look-up, locks, paste, menu buttons, drawer and the API token call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.Places.class)
public class MainActivityTest {
    /**
     * The fix used by most tests, in degrees.
     */
    private static final double LAT = 51.5007, LON = -0.1246;
    private final Application app = RuntimeEnvironment.getApplication();
    private final LorreniaCodec codec = LorreniaCodec.getInstance();
    private LocationManager locationManager;

    /** Geocoder places for the tests: a name maps to its addresses, anything else finds none. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Robolectric creates the shadow instance itself, so tests reach it only through this
         * static map, which tearDown clears.
         */
        static final Map<String, List<Address>> byName = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // An unknown name gives an empty list, not null, as a geocoder that found nothing
            // would.
            List<Address> found = byName.get(name);
            return found != null ? found : Collections.<Address>emptyList();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The trampoline runs IO work on the calling thread, so background chains finish inside
        // the click that starts them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // false means the licence has been agreed; the licence test shows that Agree writes
        // exactly this value.
        PreferenceHelper.putBoolean(app, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, false);
        // A non-empty token for the token call made at start; the empty-token test overwrites it.
        PreferenceHelper.putString(app, PrefFile.LORRENIA_PREFERENCE, PrefKey.API_TOKEN, "stored");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // FileProvider keeps its path strategies in a static cache keyed by authority; it is
        // emptied through reflection so roots built for an earlier test's application are not
        // reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        Places.byName.clear();
    }

    /**
     * launch returns the controller for tests that drive pause and resume; start keeps only the
     * activity.
     */
    private ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        idle();
        return controller;
    }

    private MainActivity start() {
        return launch().get();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The fix carries the current wall-clock and elapsed times, so the age shown for it is 0 min.
     */
    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // simulateLocation passes the fix to the registered listeners, and the looper is drained
        // so the labels are updated.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener handled the click, so a view
        // without one fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(MainActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }

    /** Clicks the clickable view that holds the text, in the window of the view given. */
    private static void clickText(View root, String text) {
        View view = find(root.getRootView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first TextView whose text equals the string;
        // contentEquals also accepts styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DialogFragment dialog(MainActivity a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String errorShown(MainActivity a) {
        DialogFragment error = dialog(a, "errorDialog");
        assertNotNull(error);
        // Reads the message from the error dialog's own layout; the assertNotNull fails first if
        // no error dialog is showing.
        return ((TextView) error.getDialog().findViewById(R.id.tvErrorMessage)).getText().toString();
    }

    private static Intent started(MainActivity a, Class<?> screen) {
        // Uses up one started intent from the queue and checks which screen it targets.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String code(double lat, double lon, String offset) {
        // The offset flag is 1 only when an offset is given; code(LAT, LON, "") gives 8
        // characters, as the next test asserts.
        return codec.encode((float) lat, (float) lon, 1, offset.isEmpty() ? 0 : 1, offset, 8);
    }

    /** The code's place encoded with the offset, keeping the code's first two characters. */
    private String withOffset(String code, String offset) {
        // Decoding with no offset gives the plain point, which is encoded again with the offset;
        // the result keeps the plain code's first two characters and takes the rest from the
        // offset encoding.
        CoordinateResult point = codec.decode(code, 0, 1, "");
        return code.substring(0, 2) + code(point.latitude, point.longitude, offset).substring(2);
    }

    @Test
    public void licenceShowsUntilAgreedAndDisagreeClosesTheApp() {
        // Clearing the whole licence file puts the screen back in its first-run state, so the
        // licence dialog shows.
        app.getSharedPreferences(PrefFile.STARTUPLICENCE.name(), Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity first = start();
        clickText(dialog(first, "WebBuilderDialogFragment").getDialog().getWindow().getDecorView(), "Disagree");
        // Disagree finishes the activity.
        assertTrue(first.isFinishing());

        MainActivity second = start();
        DialogFragment licence = dialog(second, "WebBuilderDialogFragment");
        clickText(licence.getDialog().getWindow().getDecorView(), "Agree");
        // getDialog is null once the fragment has been dismissed.
        assertNull(licence.getDialog());
        assertFalse(PreferenceHelper.getBoolean(app, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, true));
        // A third start, made after agreeing, shows no licence.
        assertNull(dialog(start(), "WebBuilderDialogFragment"));
    }

    @Test
    public void eachFixShowsItsCodeAndATapShowsTheLatLong() {
        MainActivity a = start();
        assertEquals("Calculating Location", text(a, R.id.tvCalculatedLocation));
        fix(LAT, LON);
        String here = code(LAT, LON, "");
        assertEquals(8, here.length());
        assertEquals(here, text(a, R.id.tvCalculatedLocation));
        assertEquals(here, PreferenceHelper.getString(app, PrefFile.CURRENT_LORRENIA_CODE, PrefKey.CURRENT_LORRENIA_CODE));
        // With %7.4f and %8.4f, 51.5007 fills seven characters and -0.1246 gets one leading space,
        // giving "Lat/Long 51.5007, -0.1246".
        assertEquals(String.format("Lat/Long %7.4f,%8.4f", LAT, LON), text(a, R.id.tvCurrentLatLong));
        assertEquals("Location set 0 min ago", text(a, R.id.tvCurrentLocationTime));

        // The latitude and longitude stay hidden until the code label is tapped, and a tap on the
        // container hides them again.
        assertEquals(View.GONE, a.findViewById(R.id.tvCurrentLatLong).getVisibility());
        click(a.findViewById(R.id.tvCalculatedLocation));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCurrentLatLong).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCurrentLocationTime).getVisibility());
        click(a.findViewById(R.id.rlContainer));
        assertEquals(View.GONE, a.findViewById(R.id.tvCurrentLatLong).getVisibility());

        // Fixes come at most every 10 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // A fix taken after the 10 s wait replaces the label with the new point's code.
        fix(-33.8568, 151.2153);
        assertEquals(code(-33.8568, 151.2153, ""), text(a, R.id.tvCalculatedLocation));
    }

    @Test
    public void withGpsOffASnackbarOffersTheSettings() {
        // With GPS off, the snackbar's Enable action opens the location settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity a = start();
        View root = a.getWindow().getDecorView();
        assertNotNull(find(root, "GPS is Disabled"));
        clickText(root, "Enable");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void grantingLocationWhilePausedLeavesOneLocationStream() {
        // Location starts denied, so the screen asks for it with request code 12.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(12, asked.requestCode);

        // As Android does after the prompt: the result arrives while paused, then the screen resumes.
        controller.pause();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // 0 is PERMISSION_GRANTED.
        controller.get().onRequestPermissionsResult(12, asked.requestedPermissions, new int[]{0});
        controller.resume();
        idle();
        // Exactly one GPS listener after this resume, and still one after another pause and
        // resume; a second registration would make the count 2.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        controller.pause().resume();
        idle();
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        fix(LAT, LON);
        assertEquals(code(LAT, LON, ""), text(controller.get(), R.id.tvCalculatedLocation));
    }

    @Test
    public void addressSearchPutsTheFirstMatchsCodeInTheDestination() {
        Address place = new Address(Locale.UK);
        place.setLatitude(48.8584);
        place.setLongitude(2.2945);
        Places.byName.put("Eiffel Tower", new ArrayList<>(Collections.singletonList(place)));
        MainActivity a = start();
        fix(LAT, LON);
        type(a, R.id.edtAddress, "Eiffel Tower");
        click(a.findViewById(R.id.ibAddress));
        // The destination gets the code of the first address found.
        assertEquals(code(48.8584, 2.2945, ""), text(a, R.id.edtDestinationLorreniaCode));

        // A valid code pasted into the address field is taken as it is.
        String pasted = code(40.6892, -74.0445, "");
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", pasted));
        // The field is emptied, then filled through the paste menu action, the same path a user's
        // paste takes.
        type(a, R.id.edtAddress, "");
        ((EditText) a.findViewById(R.id.edtAddress)).onTextContextMenuItem(android.R.id.paste);
        click(a.findViewById(R.id.ibAddress));
        assertEquals(pasted, text(a, R.id.edtDestinationLorreniaCode));
    }

    @Test
    public void addressErrorsShortAddressNoMatchAndLockedDestination() {
        // Location is denied, so no fix fills the destination while the address errors are
        // checked.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = start();
        // A one-character address is refused with the invalidAddress message.
        type(a, R.id.edtAddress, "E");
        click(a.findViewById(R.id.ibAddress));
        assertEquals(a.getString(R.string.invalidAddress), errorShown(a));
        dialog(a, "errorDialog").dismiss();
        idle();

        // Places has no entry for this name, so the empty result gives the invalidAddres message
        // and the destination stays empty.
        type(a, R.id.edtAddress, "Nowhere at all");
        click(a.findViewById(R.id.ibAddress));
        assertEquals(a.getString(R.string.invalidAddres), errorShown(a));
        assertEquals("", text(a, R.id.edtDestinationLorreniaCode));

        type(a, R.id.edtDestinationLorreniaCode, "EO5ZHLLS");
        // Once the destination is locked, a search only shows the "field is locked" toast and
        // leaves the field as it was.
        click(a.findViewById(R.id.ibLorreniaCodeRemember));
        click(a.findViewById(R.id.ibAddress));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("field is locked"));
        assertEquals("EO5ZHLLS", text(a, R.id.edtDestinationLorreniaCode));
    }

    @Test
    public void locksKeepTheDestinationAndOffsetAcrossRestarts() {
        MainActivity a = start();
        fix(LAT, LON);
        // The destination is locked with nothing typed in it; the restarted screen shows the
        // current code there.
        click(a.findViewById(R.id.ibLorreniaCodeRemember));
        type(a, R.id.edtOffset, "ab12");
        click(a.findViewById(R.id.ibOffsetRemember));
        assertFalse(a.findViewById(R.id.edtDestinationLorreniaCode).isEnabled());

        // A new instance reads both locks back from preferences; the lock button's tag reads
        // "locked" or "unlocked".
        MainActivity again = start();
        assertEquals(code(LAT, LON, ""), text(again, R.id.edtDestinationLorreniaCode));
        assertEquals("locked", again.findViewById(R.id.ibLorreniaCodeRemember).getTag());
        assertFalse(again.findViewById(R.id.edtDestinationLorreniaCode).isEnabled());
        assertEquals("ab12", text(again, R.id.edtOffset));
        assertFalse(again.findViewById(R.id.edtOffset).isEnabled());

        // Unlocking both fields clears the stored offset as well, so the third start shows an
        // empty, enabled offset field.
        click(again.findViewById(R.id.ibLorreniaCodeRemember));
        click(again.findViewById(R.id.ibOffsetRemember));
        MainActivity third = start();
        assertEquals("unlocked", third.findViewById(R.id.ibLorreniaCodeRemember).getTag());
        assertTrue(third.findViewById(R.id.edtOffset).isEnabled());
        assertEquals("", text(third, R.id.edtOffset));
    }

    @Test
    public void aCodeCopiedInTheShareDialogLandsInTheUnlockedDestination() {
        ActivityController<MainActivity> controller = launch();
        MainActivity a = controller.get();
        fix(LAT, LON);
        type(a, R.id.edtDestinationLorreniaCode, "EO5ZHLLS");
        click(a.findViewById(R.id.ibLorreniaCodeRemember));
        click(a.findViewById(R.id.btnLorreniaShare));
        clickText(dialog(a, "MainActivity").getDialog().getWindow().getDecorView(), "Copy to Clipboard");
        // Copy stores the shared code in the GLEAWTEXT preferences.
        assertEquals("EO5ZHLLS", PreferenceHelper.getString(app, PrefFile.GLEAWTEXT, PrefKey.CLIP_BOARD));

        // Locked, the copy waits; once unlocked it is pasted on the next resume.
        click(a.findViewById(R.id.ibLorreniaCodeRemember));
        type(a, R.id.edtDestinationLorreniaCode, "");
        // While the destination was locked the copy waited; the resume after unlocking puts it
        // into the empty field and clears the stored copy.
        controller.pause().resume();
        idle();
        assertEquals("EO5ZHLLS", text(a, R.id.edtDestinationLorreniaCode));
        assertEquals("", PreferenceHelper.getString(app, PrefFile.GLEAWTEXT, PrefKey.CLIP_BOARD));

        type(a, R.id.edtDestinationLorreniaCode, "");
        click(a.findViewById(R.id.btnLorreniaShare));
        clickText(dialog(a, "MainActivity").getDialog().getWindow().getDecorView(), "Copy to Clipboard");
        // With the destination unlocked and empty, the share dialog holds the current code, and
        // Copy puts it into the field straight away.
        assertEquals(code(LAT, LON, ""), text(a, R.id.edtDestinationLorreniaCode));
    }

    @Test
    public void menuButtonsOpenTheirScreensWithTheCode() {
        MainActivity a = start();
        fix(LAT, LON);
        String here = code(LAT, LON, "");
        // With offset "AB", the verbal and get screens receive the offset code, while the map
        // dialog gets the plain code with the offset passed separately.
        String private_ = withOffset(here, "AB");
        type(a, R.id.edtOffset, "AB");

        click(a.findViewById(R.id.btnLorreniaVerbal));
        assertEquals(private_, started(a, LorreniaVerbalActivity.class).getStringExtra("EXTRA_LORRENIA_CODE"));
        click(a.findViewById(R.id.btnGetLorrenia));
        assertEquals(private_, started(a, LorreniaGetLorreniaActivity.class).getStringExtra("EXTRA_LORRENIA_CODE"));
        click(a.findViewById(R.id.btnLorreniaDirectory));
        started(a, DirectoryListTabActivity.class);

        click(a.findViewById(R.id.btnLorreniaMap));
        DialogFragment map = dialog(a, "MainActivity");
        assertEquals(here, ((DirectoryItem) org.parceler.Parcels.unwrap(map.getArguments().getParcelable("ARG_DIRECTORY_ITEM"))).getLorreniaCode());
        assertEquals("AB", map.getArguments().getString("ARG_OFFSET"));
        assertNotNull(find(map.getDialog().getWindow().getDecorView(), "Google Map"));
        map.dismiss();
        idle();

        click(a.findViewById(R.id.btnLorreniaShare));
        DialogFragment share = dialog(a, "MainActivity");
        assertEquals(private_, ((DirectoryItem) org.parceler.Parcels.unwrap(share.getArguments().getParcelable("ARG_DIRECTORY_ITEM"))).getLorreniaCode());
        share.dismiss();
        idle();

        type(a, R.id.edtDestinationLorreniaCode, "EO5ZHLLS");
        click(a.findViewById(R.id.btnLorreniaThisWay));
        Intent thisWay = started(a, LorreniaThisWayActivity.class);
        // This-way receives the destination encoded with the offset, a destination location
        // decoded from that code, and the current location.
        assertEquals(withOffset("EO5ZHLLS", "AB"), thisWay.getStringExtra("EXTRA_LORRENIA_CODE"));
        Location dest = thisWay.getParcelableExtra("EXTRA_DEST_LOCATION");
        assertEquals(codec.decode(withOffset("EO5ZHLLS", "AB"), 0, 1, "").latitude, dest.getLatitude(), 1e-6);
        assertNotNull(thisWay.getParcelableExtra("EXTRA_CURRENT_LOCATION"));
    }

    @Test
    public void withoutACodeTheMenuButtonsOpenNothingAndBadCharactersAreRefused() {
        MainActivity a = start();
        // With no fix and an empty destination, each button only shows the toast; the toast is
        // reset first so one button cannot pass on an earlier button's toast.
        for (int id : new int[]{R.id.btnLorreniaVerbal, R.id.btnLorreniaMap, R.id.btnLorreniaThisWay, R.id.btnGetLorrenia, R.id.btnLorreniaShare}) {
            ShadowToast.reset();
            click(a.findViewById(id));
            assertEquals("LORRENIA Code not available.", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(dialog(a, "MainActivity"));

        // A '-' makes the screen refuse the whole input: the field is emptied and a dialog shows
        // invalidLorreniaCode.
        type(a, R.id.edtDestinationLorreniaCode, "EO5-HLLS");
        assertEquals("", text(a, R.id.edtDestinationLorreniaCode));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.invalidLorreniaCode)));
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackClosesTheDrawer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = start();
        fix(LAT, LON);
        DrawerLayout drawer = a.findViewById(R.id.dl_lorrenia_navigation);
        View rows = a.findViewById(R.id.rv_lorrenia_item);
        drawer.openDrawer(GravityCompat.START, false);
        // Back, while the drawer is open, closes the drawer instead of finishing the activity.
        a.onBackPressed();
        // The closing slide ends on the first frame drawn after it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll stands in for that frame and moves the drawer to its closed position.
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());

        clickText(rows, "Settings");
        started(a, SettingActivity.class);
        clickText(rows, "Info");
        started(a, InfoActivity.class);
        clickText(rows, "Privacy Policy");
        started(a, PrivacyPolicyActivity.class);
        clickText(rows, "User Guide");
        // The user guide opens as a fragment tagged with its class's simple name, not as an
        // activity.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(DirectroyUserGuideFragment.class.getSimpleName()));

        clickText(rows, "Web Builder");
        DialogFragment web = dialog(a, "WebBuilderDialogFragment");
        assertNotNull(find(web.getDialog().getWindow().getDecorView(), a.getString(R.string.web_builder_licence)));
        // Agree sends a chooser; its wrapped intent carries the current code after "Package
        // Registration:" and two spaces.
        clickText(web.getDialog().getWindow().getDecorView(), "Agree");
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Package Registration:  " + code(LAT, LON, "")));
    }

    @Test
    public void withNoTokenStoredTheTokenCallFailsQuietly() {
        // With an empty token the screen still starts without finishing, and the stored token
        // stays empty.
        PreferenceHelper.putString(app, PrefFile.LORRENIA_PREFERENCE, PrefKey.API_TOKEN, "");
        MainActivity a = start();
        assertFalse(a.isFinishing());
        assertEquals("", PreferenceHelper.getStringOrDefault(app, PrefFile.LORRENIA_PREFERENCE, PrefKey.API_TOKEN, ""));
    }

    @Test
    @Config(instrumentedPackages = "lorrenia.com.gleawfamily.utils", shadows = DirectoryTest.BetaFlavour.class)
    public void anImportWhosePictureCannotBeCopiedStillEndsAndFreesTheScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(FileUtils.getDefaultImageFile(app).mkdirs());
        // The source picture that the import will try to copy.
        assertTrue(new File(FileUtils.getDefaultImageFile(app), "CLOCK.png").createNewFile());
        // A folder of that name in this build's pictures makes the copy fail.
        assertTrue(new File(FileUtils.getPicturesDir(app), "CLOCK.png").mkdirs());
        Robolectric.setupContentProvider(DirectoryTest.FreeEditionProvider.class, "com.androidbook.lorreniaFree");
        MainActivity a = start();
        // The permissions are granted after start, so requestStorageCamera finds them already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivityPermissions.requestStorageCamera(a);
        idle();
        // After the copy fails, the progress card is hidden and FLAG_NOT_TOUCHABLE is cleared, so
        // the screen takes touches again.
        assertEquals(View.GONE, a.findViewById(R.id.cardProgress).getVisibility());
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
