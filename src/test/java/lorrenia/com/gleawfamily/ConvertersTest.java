/*
 * Drives the three converter screens through Robolectric by typing into fields, tapping buttons
 * and reading back fields or the error dialog. ShadowPlaces replaces Geocoder, and setUp resets
 * its static answer and failure before each test. RxJava's computation scheduler becomes the
 * test's TestScheduler, so a screen's timed mode swap waits until swap() or a test advances the
 * clock, while IO work runs at once on the calling thread. Each helper that taps also drains the
 * main looper, so results posted back to the UI are in place before the next assertion. error()
 * also closes the dialog, so a later error shows a fresh one.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import lorrenia.com.gleawfamily.dialogs.ErrorDialogFragment;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The converters, each from its screen: code and lat/long, address and code, plain and private code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConvertersTest.ShadowPlaces.class)
public class ConvertersTest {

    /** Android's Geocoder answering from the places a test sets, as a geocoding service would. */
    @Implements(Geocoder.class)
    public static class ShadowPlaces {
        /**
         * Returned for every query, whatever the name or limit.
         */
        static List<Address> places;
        /**
         * When set, every lookup throws it, ahead of returning the list.
         */
        static IOException failure;

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws IOException {
            if (failure != null) throw failure;
            return places;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            // Reverse lookups get the same answer as forward ones, so one list serves both
            // directions of the address screen.
            return getFromLocationName(null, max);
        }
    }

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before any screen is opened, so every screen in the test picks up these
        // schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Address mgRoad = new Address(Locale.US);
        mgRoad.setLatitude(12.9716);
        mgRoad.setLongitude(77.5946);
        mgRoad.setAddressLine(0, "MG Road, Bengaluru");
        ShadowPlaces.places = Collections.singletonList(mgRoad);
        ShadowPlaces.failure = null;
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests in the same JVM are unaffected.
        RxJavaPlugins.reset();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the screen through create, start and resume and makes it visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void swap(Activity a) {
        click(a, R.id.rl_Switch);
        // One second of test time releases the screen's timed switch; the idle then applies its
        // result on the main thread.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    /** Reads the open error dialog's message, then closes it with OK. */
    private static String error(FragmentActivity a) {
        ErrorDialogFragment dialog = (ErrorDialogFragment) a.getSupportFragmentManager().findFragmentByTag("errorDialog");
        String message = ((TextView) dialog.getView().findViewById(R.id.tvErrorMessage)).getText().toString();
        dialog.getView().findViewById(R.id.btnOk).performClick();
        shadowOf(getMainLooper()).idle();
        // Checks that OK really removed the dialog, so the next call cannot read the same one
        // again.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("errorDialog"));
        return message;
    }

    @Test
    public void additionalFeaturesOpensEachConverter() {
        AdditionalFeaturesActivity a = open(AdditionalFeaturesActivity.class);
        click(a, R.id.ll_lorrenia_to_latlang);
        // Each tap queues one started intent, and getNextStartedActivity takes them in order.
        assertEquals(GLEWtoLatlngActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ll_postal_to_lorrenia);
        assertEquals(PostalAddToLORRENIAActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.ll_lorrenia_to_private_);
        assertEquals(LorreniaToPrivateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void codeToLatLongThenAddToDirectory() {
        GLEWtoLatlngActivity a = open(GLEWtoLatlngActivity.class);
        type(a, R.id.et_from_lorrenia_code, "EO5ZHLLS");
        click(a, R.id.btn_convert);
        // 3e-4 degrees is a little over the one arc second (about 2.8e-4) that an 8-character code
        // keeps.
        assertEquals(12.9716, Double.parseDouble(text(a, R.id.et_lat)), 3e-4);
        assertEquals(77.5946, Double.parseDouble(text(a, R.id.et_long)), 3e-4);

        click(a, R.id.btn_add_to_dir);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddLorreniaDirectoryActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("ADDITIONAL_FEATURE", add.getStringExtra("EXTRA_INTENT_FROM"));
        // The directory item travels as a Parceler wrapper, so it is unwrapped before it is read.
        DirectoryItem item = Parcels.unwrap(add.getParcelableExtra("EXTRA_DIRECTORY_ITEM"));
        assertEquals("EO5ZHLLS", item.getLorreniaCode());
        // The location name is built from the latitude and longitude texts exactly as they are
        // displayed.
        assertEquals("Lat:" + text(a, R.id.et_lat) + " Long:" + text(a, R.id.et_long), item.getLocationName());
    }

    @Test
    public void swapThenLatLongToCode() {
        GLEWtoLatlngActivity a = open(GLEWtoLatlngActivity.class);
        swap(a);
        // After the swap, the titles name latitude/longitude as the input and the code as the
        // output.
        assertEquals("From Lat/Long", text(a, R.id.tv_title_Lat_long));
        assertEquals("To LORRENIA Code", text(a, R.id.tv_title_GLEW_code));
        type(a, R.id.et_lat, "12.9716");
        type(a, R.id.et_long, "77.5946");
        click(a, R.id.btn_convert);
        // The same point gives the same 8-character code that the codec test expects.
        assertEquals("EO5ZHLLS", text(a, R.id.et_from_lorrenia_code));
    }

    @Test
    public void aConvertTapDuringTheSwapStillEndsInTheOtherMode() {
        GLEWtoLatlngActivity a = open(GLEWtoLatlngActivity.class);
        type(a, R.id.et_from_lorrenia_code, "EO5ZHLLS");
        // The convert tap falls between the start of the swap and its timer firing.
        click(a, R.id.rl_Switch);
        click(a, R.id.btn_convert);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertEquals("From Lat/Long", text(a, R.id.tv_title_Lat_long));
        // The switch must accept taps again once the swap has finished.
        assertTrue(a.findViewById(R.id.rl_Switch).isClickable());
    }

    @Test
    public void latLongConverterRejectsEmptyAndMalformedInput() {
        GLEWtoLatlngActivity a = open(GLEWtoLatlngActivity.class);
        // Five characters are too short to be a code.
        type(a, R.id.et_from_lorrenia_code, "EO5ZH");
        click(a, R.id.btn_convert);
        assertEquals("This is not a valid LORRENIA Code.", error(a));
        swap(a);
        // Both fields are empty right after the swap.
        click(a, R.id.btn_convert);
        assertEquals("Please enter both latitude and longitude.", error(a));
        // "." alone does not parse as a number, even though the other field does.
        type(a, R.id.et_lat, ".");
        type(a, R.id.et_long, "77.5");
        click(a, R.id.btn_convert);
        assertEquals("Latitude and longitude must be numbers.", error(a));
    }

    @Test
    public void addressToCodeAndBack() {
        PostalAddToLORRENIAActivity a = open(PostalAddToLORRENIAActivity.class);
        type(a, R.id.et_postal_address, "MG Road");
        click(a, R.id.btn_convert);
        assertEquals("EO5ZHLLS", text(a, R.id.et_from_lorrenia_code));

        swap(a);
        assertEquals("From LORRENIA Code", text(a, R.id.tv_title_GLEW_code));
        type(a, R.id.et_from_lorrenia_code, "EO5ZHLLS");
        click(a, R.id.btn_convert);
        assertEquals("MG Road, Bengaluru", text(a, R.id.et_postal_address));
    }

    @Test
    public void addressConverterRejectsShortUnknownAndFailedLookups() {
        PostalAddToLORRENIAActivity a = open(PostalAddToLORRENIAActivity.class);
        type(a, R.id.et_postal_address, "M");
        click(a, R.id.btn_convert);
        // A one-character address is rejected before any lookup.
        assertEquals("Please enter a known address of at least two characters.", error(a));
        ShadowPlaces.places = Collections.emptyList();
        type(a, R.id.et_postal_address, "Nowhere");
        // A lookup with no result gets the same message as a too-short address.
        click(a, R.id.btn_convert);
        assertEquals("Please enter a known address of at least two characters.", error(a));
        ShadowPlaces.failure = new IOException("offline");
        // The address field still holds "Nowhere"; only the failing lookup differs, and it gets a
        // message of its own.
        click(a, R.id.btn_convert);
        assertEquals("No place was found for this address.", error(a));
        // After the swap the code is validated first, so the short code fails before any reverse
        // lookup.
        swap(a);
        type(a, R.id.et_from_lorrenia_code, "EO5Z");
        click(a, R.id.btn_convert);
        assertEquals("This is not a valid LORRENIA Code.", error(a));
    }

    @Test
    public void plainToPrivateCodeAndBack() {
        LorreniaToPrivateActivity a = open(LorreniaToPrivateActivity.class);
        type(a, R.id.et_from_lorrenia_code, "JPEO5ZHLLS");
        type(a, R.id.et_offset, "AB");
        click(a, R.id.btn_convert);
        // This is the same pair as the codec test's privacy-offset case with offset "AB".
        assertEquals("JPR3SI5ELS", text(a, R.id.et_from_lorrenia_code_private));

        swap(a);
        assertEquals("Privatized LORRENIA Code", text(a, R.id.tv_title_GLEW_code));
        type(a, R.id.et_from_lorrenia_code, "JPR3SI5ELS");
        click(a, R.id.btn_convert);
        // Decoding the private code with the same offset returns the plain one.
        assertEquals("JPEO5ZHLLS", text(a, R.id.et_from_lorrenia_code_private));
    }

    @Test
    public void privateConverterRejectsMalformedCode() {
        LorreniaToPrivateActivity a = open(LorreniaToPrivateActivity.class);
        type(a, R.id.et_from_lorrenia_code, "JPEO5");
        click(a, R.id.btn_convert);
        assertEquals("This is not a valid LORRENIA Code.", error(a));
    }
}
