/*
 * Opens the This Way screen from a hand-built intent, reports a compass heading of 250° through
 * shadow sensors and walks the calibration dialogs. The setup dialog shows its first text and
 * moves to step 2 on the first Start press. On the second press it closes and, with the heading
 * unchanged, gives way to the calibration dialog, which OK dismisses. Each dialog is found by its
 * fragment tag after the main looper idles.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import lorrenia.com.gleawfamily.LorreniaThisWayActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The compass check of the This Way screen: the two-step setup, then the calibration notice. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationDialogFragmentTest {

    /**
     * Builds a fix with only a provider name and coordinates, for the intent's location extras.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void aFirstHeadingOf250AsksForTheSetupThenTheCalibrationNoticeClosesWithOk() {
        Context app = RuntimeEnvironment.getApplication();
        // The sensors are registered before the activity is built, so the screen can listen to
        // both.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(gravity);
        shadowOf(sensors).addSensor(magnet);
        // The extras are filled by hand with the keys the screen reads, instead of through the
        // app's intent builder.
        Intent open = new Intent(app, LorreniaThisWayActivity.class).putExtra("EXTRA_LORRENIA_CODE", "EO5ZHLLS")
                .putExtra("EXTRA_CURRENT_LOCATION", at(12.97, 77.59)).putExtra("EXTRA_DEST_LOCATION", at(12.98, 77.60));
        LorreniaThisWayActivity a = Robolectric.buildActivity(LorreniaThisWayActivity.class, open).setup().get();

        // Lying flat with the top towards 250° (west-south-west).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[]{0, 0, 9.81f}).build());
        // A horizontal field of 30 µT turned to 250°: -30·sin 250° ≈ 28.2 and 30·cos 250° ≈ -10.3.
        // The gravity reading above keeps the phone flat.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, new float[]{28.2f, -10.3f, -40f}).build());
        // Idling runs the screen's reaction to the heading, which shows the setup dialog.
        shadowOf(getMainLooper()).idle();
        CalibrationDialogFragment setup = (CalibrationDialogFragment) a.getSupportFragmentManager().findFragmentByTag("calibration_dialog_setup");
        TextView message = setup.getView().findViewById(R.id.tvSetUpText);
        assertEquals(a.getString(R.string.first_setup_text), message.getText().toString());
        setup.getView().findViewById(R.id.btnStartTest).performClick();
        assertEquals(a.getString(R.string.step_2_setup), message.getText().toString());
        setup.getView().findViewById(R.id.btnStartTest).performClick();
        shadowOf(getMainLooper()).idle();
        // The second press closes the setup dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("calibration_dialog_setup"));

        // Still heading 250°, so the screen asks for a calibration.
        CalibrationDialogFragment calibration = (CalibrationDialogFragment) a.getSupportFragmentManager().findFragmentByTag("calibration_dialog");
        // OK closes the calibration notice.
        calibration.getView().findViewById(R.id.btnOk).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("calibration_dialog"));
    }
}
