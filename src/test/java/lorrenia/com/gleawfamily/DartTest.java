/*
 * Exercises the DART screen with a simulated GPS fix. It covers the fix's own code, target
 * calculation from a base code, distance and bearing, the metre/feet toggle, locked fields,
 * copying, the map, share and directory actions, and the compass picker. Rather than compare fixed
 * target codes, most checks decode the base and the result and measure them with
 * Location.distanceBetween. The measurement is then compared with the entered distance and with
 * the magnetic bearing plus the GeomagneticField declination at the fix. setUp grants fine
 * location before any screen opens, and tearDown resets any RxJava schedulers a test replaced.
 * Each helper that taps or sets a fix drains the main looper, so results are shown before they are
 * read.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import geo.CoordinateResult;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import lorrenia.LorreniaCodec;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DART: a target code from a base code, distance and bearing; its actions; the compass bearing picker. */
@RunWith(RobolectricTestRunner.class)
public class DartTest {
    private static final String HERE = "EO5ZHLLS";  // 12.97153, 77.59459: the fix's code
    private static final String BASE = "EG51HCLS";  // about 494 m north of HERE

    /**
     * Replaced by each open(), so a second open() in a test reads the new screen.
     */
    private LorreniaDartCalculationActivity dart;

    @Before
    public void setUp() {
        // Granted before any screen is created, so each test starts with fine location already
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void open() {
        dart = Robolectric.buildActivity(LorreniaDartCalculationActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private static Location fix(Activity activity, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = activity.getSystemService(LocationManager.class);
        // The GPS provider is enabled and the fix pushed to its listeners; the idle delivers
        // callbacks queued on the main looper.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
        shadowOf(getMainLooper()).idle();
        return location;
    }

    private Location fixAtHere() {
        return fix(dart, 12.97153091430664, 77.59458923339844);
    }

    private void click(int id) {
        dart.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void calculate(String base, String distance, String bearing) {
        dart.cetBaseLorreniaLocation.setText(base);
        dart.cetDistanceToTarget.setText(distance);
        dart.cetMagnetDegreeToTarget.setText(bearing);
        click(R.id.btnDartCalculate);
    }

    private String result() {
        return dart.tvCalculatedLocationDart.getText().toString();
    }

    /** Metres and true bearing from the point of one code to the point of another. */
    private static float[] distanceAndBearing(String from, String to) {
        // Decodes as plain codes: offset flag 0, variant 1 and no offset string.
        CoordinateResult a = LorreniaCodec.getInstance().decode(from, 0, 1, "");
        CoordinateResult b = LorreniaCodec.getInstance().decode(to, 0, 1, "");
        float[] results = new float[2];
        // results[0] receives the distance in metres and results[1] the initial true bearing in
        // degrees, between -180 and 180.
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results);
        return results;
    }

    private static float declination(Location at) {
        // Declination at sea level for the current time; a positive value means magnetic north
        // lies east of true north, so true bearing = magnetic bearing + declination.
        return new GeomagneticField((float) at.getLatitude(), (float) at.getLongitude(), 0f,
                System.currentTimeMillis()).getDeclination();
    }

    @Test
    public void aBaseCodeDistanceAndMagneticBearingGiveTheTargetCode() {
        open();
        Location here = fixAtHere();
        // The fix's code is shown and also stored under CURRENT_LORRENIA_CODE.
        assertEquals(HERE, dart.tvCalculatedLocation.getText().toString());
        assertEquals(HERE, PreferenceHelper.getString(dart, PrefFile.CURRENT_LORRENIA_CODE, PrefKey.CURRENT_LORRENIA_CODE));

        calculate(BASE, "100", "90");
        assertTrue(dart.llExplayout.isExpanded());
        // The target comes back as a 10-character code.
        assertEquals(10, result().length());
        float[] target = distanceAndBearing(BASE, result());
        assertEquals(100f, target[0], 3f);
        // A magnetic bearing of 90 must come out as 90 plus the local declination in true terms,
        // within 2 degrees.
        assertEquals(90f + declination(here), target[1], 2f);
    }

    @Test
    public void aDistanceOfTwoAndAHalfMetresOrLessKeepsTheBaseCode() {
        open();
        fixAtHere();
        calculate(BASE, "2", "90");
        // At 2 m the target is the base code itself with "II" in front, which again makes 10
        // characters.
        assertEquals("II" + BASE, result());
    }

    @Test
    public void inFeetTheDistanceIsConvertedToMetresBeforeItIsUsed() {
        open();
        Location here = fixAtHere();
        dart.cetDistanceToTarget.setText("100");
        click(R.id.iv_distance_to_target);
        // 100 m becomes 100 × 3.2808 = 328.08 feet, shown with four decimals, and the chosen unit
        // is saved as "feet".
        assertEquals("328.0800", dart.cetDistanceToTarget.getText().toString());
        assertEquals("feet", PreferenceHelper.getString(dart, PrefFile.CONVERSIONTAGMEATERFEET, PrefKey.CONVERSIONTAGMEATERFEETVALUE));

        // 328.08 feet is read back as 100 m, and a magnetic bearing of 0 gives a true bearing
        // equal to the declination.
        calculate(BASE, "328.0800", "0");
        float[] target = distanceAndBearing(BASE, result());
        assertEquals(100f, target[0], 3f);
        assertEquals(declination(here), target[1], 2f);

        // 5 / 3.2808 ≈ 1.52 m, which is under the 2.5 m limit, so the base is kept.
        calculate(BASE, "5", "0"); // 1.5 m
        assertEquals("II" + BASE, result());
    }

    @Test
    public void withADecimalCommaLocaleTheUnitToggleKeepsANumberTheFieldCanBeReadBack() {
        Locale before = Locale.getDefault();
        // German formatting would write 328,0800; the field must still show a point so that the
        // toggle can parse its own output.
        Locale.setDefault(Locale.GERMANY);
        try {
            open();
            fixAtHere();
            dart.cetDistanceToTarget.setText("100");
            click(R.id.iv_distance_to_target);
            assertEquals("328.0800", dart.cetDistanceToTarget.getText().toString());
            click(R.id.iv_distance_to_target);
            // Toggling back gives 328.08 / 3.2808 = 100 exactly.
            assertEquals("100.0000", dart.cetDistanceToTarget.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutAFixNothingIsCalculatedAndAnInvalidBaseFallsBackToTheFixCode() {
        open();
        calculate(BASE, "100", "0");
        // Without a fix, the calculation stops with a toast and leaves the result empty.
        assertEquals("LORRENIA Code not available.", ShadowToast.getTextOfLatestToast());
        assertEquals("", result());

        fixAtHere();
        // "ZZ" is not a valid code, so the target is measured from the fix's code HERE.
        calculate("ZZ", "100", "0");
        assertEquals(100f, distanceAndBearing(HERE, result())[0], 3f);
    }

    @Test
    public void theResultIsCopiedAndTheBaseAndOffsetLocksAreKept() {
        open();
        fixAtHere();
        // An empty bearing still yields a result at this short distance.
        calculate(BASE, "2", "");
        click(R.id.ivCopyToClipBoard);
        assertEquals("II" + BASE, dart.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // The copied text is also stored in preferences under CLIP_BOARD.
        assertEquals("II" + BASE, PreferenceHelper.getString(dart, PrefFile.GLEAWTEXT, PrefKey.CLIP_BOARD));

        dart.cetPrivacyOffset.setText("HOME");
        // Locking the offset and the base disables their fields.
        click(R.id.iv_privacy_offset);
        click(R.id.iv_base_lorrenia_location);
        assertFalse(dart.cetBaseLorreniaLocation.isEnabled());

        // A fresh screen restores both values and their locked state, so the locks are persisted.
        open();
        assertEquals(BASE, dart.cetBaseLorreniaLocation.getText().toString());
        assertFalse(dart.cetBaseLorreniaLocation.isEnabled());
        assertEquals("HOME", dart.cetPrivacyOffset.getText().toString());
        assertFalse(dart.cetPrivacyOffset.isEnabled());
    }

    @Test
    public void theResultIsMappedSharedAndAddedToTheDirectory() {
        open();
        fixAtHere();
        calculate(BASE, "2", "");
        click(R.id.btnLorreniaMap);
        // The map dialog is shown under the tag "MainActivity" and is dismissed first, so the
        // later lookup finds the share dialog rather than this one.
        DialogFragment map = (DialogFragment) dart.getSupportFragmentManager().findFragmentByTag("MainActivity");
        assertTrue(map instanceof LorreniaDialogFragment);
        map.dismiss();
        shadowOf(getMainLooper()).idle();

        click(R.id.btnLorreniaShare);
        assertTrue(dart.getSupportFragmentManager().findFragmentByTag("MainActivity") instanceof LorreniaDialogFragment);

        click(R.id.btnLorreniaDirectory);
        Intent add = shadowOf(dart).getNextStartedActivity();
        assertEquals(AddLorreniaDirectoryActivity.class.getName(), add.getComponent().getClassName());
        // The directory screen is told that the item comes from DART.
        assertEquals("DART", add.getStringExtra("EXTRA_INTENT_FROM"));
    }

    @Test
    public void theCompassScreenReturnsTheMagneticHeadingIntoTheBearingFieldAndKeepsTheUsersUnit() {
        // Stored before the screen opens, so the compass starts in feet.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.LORRENIA_PREFERENCE, PrefKey.LorreniaDistanceUnit, "feet");
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Registered with the shadow SensorManager, so the compass finds both sensors.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler wait for the test clock, while IO work runs
        // immediately.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());

        open();
        fixAtHere();
        click(R.id.iv_magnet_degree_to_target);
        ShadowActivity.IntentForResult started = shadowOf(dart).getNextStartedActivityForResult();
        LorreniaDartMegneticFieldActivity compass = Robolectric.buildActivity(LorreniaDartMegneticFieldActivity.class,
                started.intent).setup().get();
        compass.findViewById(R.id.ibMyLocation).performClick(); // before the setup timer
        // Two seconds of test time fire the screen's timers, and the idle applies their results.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        Location walked = fix(compass, 12.975975, 77.594589); // walked about 494 m north
        // About 494 m × 3.2808 ≈ 1621 feet, hence a four-digit value starting with 16.
        assertTrue(((TextView) compass.findViewById(R.id.tvDistanceUnitValue)).getText().toString().matches("16\\d\\d feet"));
        assertEquals("feet", PreferenceHelper.getString(compass, PrefFile.LORRENIA_PREFERENCE, PrefKey.LorreniaDistanceUnit));

        // Gravity of 9.81 on +z and a field whose horizontal part lies along -x put north to the
        // device's left, giving azimuth 90. The pair is sent 60 times with rising timestamps.
        for (int i = 0; i < 60; i++) { // flat, top to the magnetic east
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(i).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setValues(new float[]{-20f, 0f, -40f}).setTimestamp(i).build());
        }
        assertEquals(compass.getString(R.string.dart_degree_magnetic, "90.0"), compass.tvDistanceUnitValueDart.getText().toString());
        GoogleMap[] map = new GoogleMap[1];
        Fragment mapFragment = compass.getSupportFragmentManager().findFragmentById(R.id.map);
        ((SupportMapFragment) mapFragment).getMapAsync(m -> map[0] = m);
        // The map camera turns to the true heading: 90 plus the declination at the walked
        // position.
        assertEquals(90f + declination(walked), map[0].getCameraPosition().bearing, 0.5f);

        compass.btnSaveAndReturn.performClick();
        shadowOf(getMainLooper()).idle();
        // Save and return finishes the compass screen.
        assertTrue(compass.isFinishing());
        // The compass screen's result is handed to the DART screen by hand, as the framework would
        // do on return.
        shadowOf(dart).receiveResult(started.intent, shadowOf(compass).getResultCode(), shadowOf(compass).getResultIntent());
        // The bearing field receives the magnetic heading, not the true one.
        assertEquals("90.0", dart.cetMagnetDegreeToTarget.getText().toString());
    }
}
