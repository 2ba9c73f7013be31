package lorrenia.com.gleawfamily.services;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Compass input for a screen: listens to the accelerometer and the magnetometer while the
 * screen's lifecycle is resumed and passes their events to the callback.
 */
public class SensorManagerListener implements LifecycleObserver {

    public interface SensorCallback {
        void onSensorChanged(SensorEvent event);

        void onAccuracyChanged(Sensor sensor, int accuracy);
    }

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private SensorCallback sensorCallback;
    private boolean registered = false;

    /** Passes the sensor events on to the callback, when one is set. */
    private final SensorEventListener forwarder = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (sensorCallback != null) {
                sensorCallback.onSensorChanged(event);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (sensorCallback != null) {
                sensorCallback.onAccuracyChanged(sensor, accuracy);
            }
        }
    };

    public SensorManagerListener(Context context, Lifecycle lifecycle) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        lifecycle.addObserver(this);
    }

    public void setSensorCallback(SensorCallback sensorCallback) {
        this.sensorCallback = sensorCallback;
    }

    /**
     * True when the device has both an accelerometer and a magnetometer.
     */
    public boolean isSensorAvailable() {
        return accelerometer != null && magnetometer != null;
    }

    /**
     * Starts listening; called when the lifecycle resumes. Does nothing without both sensors or
     * when already listening.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (registered || !isSensorAvailable()) {
            return;
        }
        sensorManager.registerListener(forwarder, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(forwarder, magnetometer, SensorManager.SENSOR_DELAY_UI);
        registered = true;
    }

    /**
     * Stops listening; called when the lifecycle stops, and may be called earlier. The next
     * resume starts it again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (!registered) {
            return;
        }
        sensorManager.unregisterListener(forwarder);
        registered = false;
    }
}
