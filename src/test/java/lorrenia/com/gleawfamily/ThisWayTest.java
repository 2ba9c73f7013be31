/*
 * Drives the This Way screen under Robolectric. It opens the screen with the intent the app's own
 * builder makes, then feeds it simulated location fixes, sensor readings, touches and lifecycle
 * changes. Each test calls open() first, because open() stores the activity that fix(), heading(),
 * map(), arrow() and distanceLabel() read. fix() and heading() push data through the shadow
 * location and sensor managers and then idle the main looper, so every assertion after them sees
 * the screen's reaction. Expected distance labels are recomputed with Location.distanceTo.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.MyGoogleMapView;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.ScaleBarView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LorreniaThisWayActivity from BaseActivity.buildThisWayIntent: arrow, distance, units, compass, calibration, picture. */
@RunWith(RobolectricTestRunner.class)
public class ThisWayTest {
    private static final String FROM = "EO5ZHLLS";       // 12.97153, 77.59459
    private static final String NEAR = "EG51HCLS";       // about 494 m north of FROM
    private static final String FAR = "EO52HCLS";        // about 2 km north of FROM
    /**
     * Expected distances to NEAR are measured to this point. Its latitude lies 0.004445° above
     * FROM's, which at about 111 km per degree gives the 494 m noted above.
     */
    private static final LatLng NEAR_POINT = new LatLng(12.975975, 77.594589);

    /**
     * The one system SensorManager of the test application, shared by setUp, heading() and the
     * calibration test.
     */
    private final SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    /**
     * Shadow sensors only exist for the screen once setUp adds them to the manager, so it can
     * register listeners for both types.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private LorreniaThisWayActivity activity;

    @Before
    public void setUp() {
        // Granted before any activity is built, so the screen already holds fine location when it
        // asks for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
    }

    /**
     * Builds a host activity only to call buildThisWayIntent, so the extras are filled the way the
     * app fills them, then takes the This Way screen through create, start and resume. The final
     * idle lets posted work finish before the test looks. Calling it again replaces the activity
     * field, so later helpers read the newest screen.
     */
    private ActivityController<LorreniaThisWayActivity> open(String to, String image) {
        BaseActivity host = Robolectric.buildActivity(LorreniaGetLorreniaActivity.class).setup().get();
        Intent intent = host.buildThisWayIntent(FROM, to, "", image);
        ActivityController<LorreniaThisWayActivity> controller = Robolectric.buildActivity(LorreniaThisWayActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Moves the clock past the update interval, stamps the fix with the advanced clock, turns GPS
     * on and hands the fix to the registered listeners. If no listener is registered, as after
     * stop(), the screen does not change.
     */
    private Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6)); // fixes come every 5 s
        // Stamped after the idle, so both the wall time and the elapsed-realtime stamp match the
        // advanced clock instead of predating it.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
        shadowOf(getMainLooper()).idle();
        return location;
    }

    /** The phone lies flat, its top turned to the given magnetic heading. */
    private void heading(double degrees) {
        // Gravity on +z means the phone lies face up. The horizontal field of 20 µT is turned so
        // that its azimuth equals the angle: 0° gives (0, 20, -40), with the field along the top,
        // and 90° gives (-20, 0, -40), with north to the phone's left. The vertical -40 µT does
        // not change the azimuth while the phone is flat.
        double r = Math.toRadians(degrees);
        // Three identical pairs with rising timestamps, so the screen receives the same heading
        // several times. The compass test relies on these repeats.
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0f, 0f, 9.81f}).setTimestamp(i).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
                    .setValues(new float[]{(float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40f}).setTimestamp(i).build());
        }
        shadowOf(getMainLooper()).idle();
    }

    private GoogleMap map() {
        // A one-slot array, because the lambda can only write through an effectively final
        // reference. map[0] is read right after getMapAsync, so the result is null unless the
        // callback ran during that call.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment().getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private MyGoogleMapView mapFragment() {
        return (MyGoogleMapView) activity.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private Marker arrow() {
        // Private field read by reflection, so the name must match the field in
        // LorreniaThisWayActivity.
        return ReflectionHelpers.getField(activity, "arrowMarker");
    }

    private String distanceLabel() {
        return ((TextView) activity.findViewById(R.id.tvDistanceUnitValue)).getText().toString();
    }

    /**
     * Builds the label text expected for a fix. The int cast truncates to whole metres, so 493.9 m
     * becomes "493 m".
     */
    private static String meters(Location from, LatLng to) {
        Location dest = new Location("");
        dest.setLatitude(to.latitude);
        dest.setLongitude(to.longitude);
        return String.format(Locale.getDefault(), "%d m", (int) from.distanceTo(dest));
    }

    @Test
    public void theArrowFollowsEachFixAndPointsAtTheDestinationUnderADrawnScaleBar() {
        open(NEAR, null);
        // Before any fix, the arrow stands at FROM, the start point carried by the intent.
        assertEquals(12.97153, arrow().getPosition().latitude, 1e-4);
        // About 494 m, so any label from 490 to 499 m passes.
        assertTrue(distanceLabel().matches("49\\d m"));

        // Same latitude as NEAR_POINT but 0.002589° of longitude west, about 281 m at this
        // latitude, so the destination lies due east.
        Location here = fix(12.975975, 77.5920); // west of the destination
        assertEquals(here.getLatitude(), arrow().getPosition().latitude, 1e-6);
        assertEquals(here.getLongitude(), arrow().getPosition().longitude, 1e-6);
        // The camera follows each fix as long as no touch has stopped following.
        assertEquals(here.getLongitude(), map().getCameraPosition().target.longitude, 1e-6);
        assertEquals(meters(here, NEAR_POINT), distanceLabel());
        heading(0);
        // With the top pointing to magnetic north, a destination due east needs the arrow turned
        // 90°, within 1°.
        assertEquals(90f, arrow().getRotation(), 1f);

        ViewGroup parent = activity.findViewById(R.id.rlParent);
        // The scale bar is looked up as the last child of rlParent.
        View scaleBar = parent.getChildAt(parent.getChildCount() - 1);
        assertTrue(scaleBar instanceof ScaleBarView);
        assertEquals(View.VISIBLE, scaleBar.getVisibility());
    }

    @Test
    public void theUnitToggleShowsMilesOrFeetAndIsStored() {
        open(FAR, null);
        assertTrue(distanceLabel().matches("2[.,]0 km"));
        ToggleSwitch units = activity.findViewById(R.id.tSUnit);
        // Position 1 is the kilometre choice that the first label shows. The regex above accepts
        // either decimal separator, so it holds in any default locale.
        assertEquals(1, units.getCheckedPosition());

        units.getChildAt(0).performClick();
        // The same distance in miles, at 1.609 km per mile, with one decimal.
        assertTrue(distanceLabel().matches("1[.,]3 mile"));
        // The choice is saved under LorreniaDistanceUnit, which the next open reads back.
        assertEquals("mile", PreferenceHelper.getString(activity, PreferenceHelper.PrefFile.LORRENIA_PREFERENCE,
                PreferenceHelper.PrefKey.LorreniaDistanceUnit));

        // A fresh screen restores the stored imperial unit, and the short NEAR distance is shown
        // in feet: 494 m × 3.281 ≈ 1621 feet, a four-digit figure starting with 1.
        open(NEAR, null);
        assertEquals(0, ((ToggleSwitch) activity.findViewById(R.id.tSUnit)).getCheckedPosition());
        assertTrue(distanceLabel().matches("1\\d\\d\\d feet"));
        ViewGroup parent = activity.findViewById(R.id.rlParent);
        View scaleBar = parent.getChildAt(parent.getChildCount() - 1);
        // Cleared first, so the assertion sees only a redraw caused by the next fix.
        shadowOf(scaleBar).clearWasInvalidated();
        fix(12.9730, 77.5946); // the camera comes to rest: the imperial scale bar is redrawn
        assertTrue(shadowOf(scaleBar).wasInvalidated());
    }

    @Test
    public void theCompassTurnsTheMapByTheTrueHeading() {
        open(NEAR, null);
        Location here = fix(12.9730, 77.5946);
        heading(90);
        // The true heading is the magnetic heading plus the declination at the fix, computed here
        // for altitude 0 and the current time.
        float declination = new GeomagneticField((float) here.getLatitude(), (float) here.getLongitude(), 0f,
                System.currentTimeMillis()).getDeclination();
        // The map bearing follows the true heading: with a declination of d degrees it must be 90
        // + d, within 0.5°.
        assertEquals(90 + declination, map().getCameraPosition().bearing, 0.5f);
        assertNotNull(activity.findViewById(R.id.ivCompass).getAnimation());
        // the heading came several times: each view turns on from its own last angle, so it stays still
        for (int id : new int[]{R.id.ivCompass, R.id.ivPoleIndicator}) {
            RotateAnimation turn = (RotateAnimation) activity.findViewById(id).getAnimation();
            // mFromDegrees and mToDegrees are private fields of the platform RotateAnimation, read
            // by reflection.
            float from = ReflectionHelpers.getField(turn, "mFromDegrees"), to = ReflectionHelpers.getField(turn, "mToDegrees");
            assertEquals(to, from, 0.01f);
        }
    }

    @Test
    public void touchingTheMapStopsFollowingAndMyLocationResumesIt() {
        open(NEAR, null);
        // A single tap on the map's touch layout is enough to stop following, as the next
        // assertions show.
        MyGoogleMapView.MapTouchLayout touch = mapFragment().getTouchLayout();
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 10f, 0));

        Location here = fix(12.9730, 77.5946);
        assertEquals(here.getLatitude(), arrow().getPosition().latitude, 1e-6);
        // The arrow still moves with the fix, but the camera stays on FROM.
        assertEquals(12.97153, map().getCameraPosition().target.latitude, 1e-4);

        // My location recentres on the last fix and turns following back on, so the next fix moves
        // the camera too.
        activity.findViewById(R.id.ibMyLocation).performClick();
        assertEquals(here.getLatitude(), map().getCameraPosition().target.latitude, 1e-6);
        Location next = fix(12.9740, 77.5946);
        assertEquals(next.getLatitude(), map().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void aHeadingInTheSuspectRangeOpensTheSetupDialogAndAnUnreliableCompassTheCalibrationDialog() {
        open(NEAR, null);
        // A magnetic heading of 250° lies in the range the screen treats as suspect, so its setup
        // dialog opens under its tag.
        heading(250);
        DialogFragment setup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("calibration_dialog_setup");
        assertNotNull(setup);
        // The same Start button is pressed twice; the first press only advances the text to step
        // 2.
        View start = setup.getView().findViewById(R.id.btnStartTest);
        start.performClick();
        assertEquals(activity.getString(R.string.step_2_setup),
                ((TextView) setup.getView().findViewById(R.id.tvSetUpText)).getText().toString());
        start.performClick(); // the heading is still suspect: calibrate
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("calibration_dialog"));

        // OK closes the calibration dialog.
        activity.getSupportFragmentManager().findFragmentByTag("calibration_dialog").getView().findViewById(R.id.btnOk).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("calibration_dialog"));
        // Every registered listener hears the magnetometer turn unreliable, and in response the
        // screen shows the calibration dialog again.
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        }
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("calibration_dialog"));
    }

    @Test
    public void withAPictureTheBackgroundToggleShowsItInPlaceOfTheMap() throws Exception {
        // Granted before the screen tries to read the picture from external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = FileUtils.getPicturesDir(RuntimeEnvironment.getApplication());
        pictures.mkdirs();
        // An empty file is enough here: the screen finds it by name, and the test only checks that
        // a drawable is set.
        new FileOutputStream(new File(pictures, "home.jpg")).close();
        open(NEAR, "home.jpg");
        ToggleSwitch background = activity.findViewById(R.id.tsBackground);
        // With a picture, the background toggle's row is visible and starts on position 0, the
        // map.
        assertEquals(View.VISIBLE, ((View) background.getParent()).getVisibility());
        assertEquals(0, background.getCheckedPosition());

        // Position 1 shows the picture in place of the map, with the offline arrow over it.
        background.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewOfflineBackground).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.viewOfflineBackground)).getDrawable());
        assertEquals(View.GONE, mapFragment().getView().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOfflineArrowContainer).getVisibility());

        // Going back to position 0 hides the picture and shows the map again.
        background.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.viewOfflineBackground).getVisibility());
        assertEquals(View.VISIBLE, mapFragment().getView().getVisibility());
    }

    @Test
    public void locationUpdatesStoppedOnLeavingRestartOnReturn() {
        ActivityController<LorreniaThisWayActivity> controller = open(NEAR, null);
        // While paused and stopped, the screen must ignore fixes, so the arrow stays at FROM.
        controller.pause().stop();
        fix(12.9730, 77.5946);
        assertEquals(12.97153, arrow().getPosition().latitude, 1e-4);

        // Restarting registers for updates again, so the next fix moves both the arrow and the
        // label.
        controller.restart().start().resume();
        Location back = fix(12.9740, 77.5946);
        assertEquals(back.getLatitude(), arrow().getPosition().latitude, 1e-6);
        assertEquals(meters(back, NEAR_POINT), distanceLabel());
    }
}
