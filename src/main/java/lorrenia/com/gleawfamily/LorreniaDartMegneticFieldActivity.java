/*
 * Shows a compass and a hybrid map that turns with the device heading, and returns the magnetic
 * heading as text to the caller. Sensor events from SensorManagerListener reach updateOrientation,
 * which low-pass filters the accelerometer and magnetometer readings, rotates the compass image,
 * writes the heading label and, while the map is following, sets the camera bearing. Location
 * fixes arrive through setCurrentLocation, which moves the camera and measures the distance from
 * the start location passed in the intent. Map listeners are set in onMapReady, and location
 * tracking starts two seconds later; headings are ignored until some location exists.
 */
package lorrenia.com.gleawfamily;

import android.content.Context;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lorrenia.com.gleawfamily.adapter.MapInfoWindowAdapter;
import lorrenia.com.gleawfamily.services.LocationListener;
import lorrenia.com.gleawfamily.services.SensorManagerListener;
import lorrenia.com.gleawfamily.utils.AppConstant;
import lorrenia.com.gleawfamily.utils.LowPassFilter;
import lorrenia.com.gleawfamily.utils.MyGoogleMapView;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.ScaleBarView;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

public class LorreniaDartMegneticFieldActivity extends BaseActivity implements OnMapReadyCallback,
        SensorManagerListener.SensorCallback,
        GoogleMap.OnCameraIdleListener  {

    /**
     * Zoom used for every camera animation to a location.
     */
    private static final float INITIAL_MAP_ZOOM_LEVEL = 17f;


    TextView tvDistanceUnitValue;

    private Location currentLocation;

    /**
     * Static, so all instances share them; each holds the filtered latest reading of one sensor
     * and starts at zeros, so getRotationMatrix returns false and no heading is shown until both
     * sensors have reported.
     */
    private static final float[] accelerometerValues = new float[3];
    private static final float[] magnetometerValues = new float[3];
    private ScaleBarView scaleBar;
    /**
     * Metres from the intent's start location to the latest fix; 0 when no start location was
     * passed.
     */
    private float distanceMeters;
    /**
     * True while moveToLocation's camera animation runs; sensor events skip orientation then, so
     * rotateCamera's moveCamera does not interrupt that animation.
     */
    private boolean animatingToLocation = false;

    /**
     * Unit name as read from preferences; updateDistanceUnit rewrites it to suit the size of
     * distanceMeters.
     */
    private String distanceUnit;
    /**
     * Whether the camera bearing follows the heading; cleared when any camera move starts and set
     * again when the camera goes idle or the user recentres.
     */
    private boolean mapFollowing = false;
    Button btnSaveAndReturn;
    ImageView ivCompass;
    LinearLayout llDistanceContainerDart;
    TextView tvDistanceUnitValueDart;
    private String magneticDegreeText;
    ImageView ivOfflineDestinationArrow;
    LinearLayout llOfflineArrowContainer;
    RelativeLayout rlParent;
    /**
     * Updated on every camera move; rotateCamera reuses its target, so the map cannot rotate
     * before the camera has moved once.
     */
    private CameraPosition lastCameraPosition;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private LocationListener locationListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_dart_megnetic_field);

        // The compass starts before the map; if there is no sensor the activity finishes, but the
        // map fragment is still initialised below.
        startCompass();
        initMapFragment();
    }


    private void initMapFragment() {
        // The fragment must be a MyGoogleMapView; touch stays disabled until a camera animation in
        // animateToLatLng finishes.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        ((MyGoogleMapView) mapFragment).getTouchLayout().setDisableTouchListener(true);
    }

    private void configureMap() {

        LayoutInflater inflater = getLayoutInflater();
        MapInfoWindowAdapter infoWindowAdapter = new MapInfoWindowAdapter(inflater);
        infoWindowAdapter.setShowDrawables(false);

        googleMap.setInfoWindowAdapter(infoWindowAdapter);
        googleMap.getUiSettings().setZoomControlsEnabled(false);

        googleMap.getUiSettings().setCompassEnabled(false);

        // This idle listener is replaced by the lambda set in setupMapListeners, which onMapReady
        // calls right after this method.
        googleMap.setOnCameraIdleListener( this);

        // Without GPS and without a known location, fall back to 0,0
        if (!isGpsEnabled() && currentLocation == null) {
            // The 0,0 fallback also lets onSensorChanged work, since it drops events while the
            // location is null.
            Location location = new Location("");
            location.setLongitude(0.0);
            location.setLatitude(0.0);
            setCurrentLocation(location);
        }

    }
    private void setupMapListeners() {
        // Any camera move, including the ones rotateCamera and animations make, stops following
        // until the camera is idle again.
        googleMap.setOnCameraMoveStartedListener(reason -> mapFollowing = false);

        googleMap.setOnCameraIdleListener(() -> {
            mapFollowing = true;
            if (scaleBar != null) {
                refreshScaleBar();
            }
        });

        googleMap.setOnCameraMoveListener(() -> lastCameraPosition = googleMap.getCameraPosition());

        // The timer fires on an io thread; observeOn moves finishSetup to the main thread, where
        // it touches views.
        Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> finishSetup());
    }

    private void finishSetup() {
        startLocationTracking();
        loadDistanceUnit();
        // refreshScaleBar compares this tag, so it must be set once a unit is loaded.
        tvDistanceUnitValue.setTag(distanceUnit);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        configureMap();

        animatingToLocation = false;

        if (googleMap != null) {
            // Created only once the map exists, because it is built from it; rlParent is filled by
            // the view binding.
            scaleBar = new ScaleBarView(this, googleMap);
            rlParent.addView(scaleBar);
        }

        setupMapListeners();
    }

    private void startLocationTracking() {
        // A disabled GPS only shows a warning; the subscription still goes ahead, and its errors
        // appear as a toast with the throwable's message.
        if (!isGpsEnabled()) {
            showGpsWarning(null);
        }

        ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(this);

        locationListener = new LocationListener(locationProvider, this.getLifecycle());

        locationListener.getLocationObservable().
                subscribe(this::setCurrentLocation, throwable ->
                        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show());
    }

    private void centerOnLocation() {
        // Location tracking starts with the setup timer; until then there is nothing to centre on.
        if (locationListener == null) return;
        // Subscribes again on each tap; each emitted fix goes to moveToLocation, which turns
        // following back on.
        locationListener.getLocationObservable()
                .subscribe(this::moveToLocation, Throwable::printStackTrace);
    }

    private void startCompass() {
        final SensorManagerListener compassService = new SensorManagerListener(this, getLifecycle());
        compassService.setSensorCallback(this);
        if (!compassService.isSensorAvailable()) {
            Toast.makeText(this, "Sorry no hardware available for compass view.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Orientation needs a location for the declination lookup, so events are dropped until the
        // first fix or the 0,0 fallback.
        if (currentLocation == null) {
            return;
        }

        if (!animatingToLocation) {
            updateOrientation(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSaveAndReturn:
                returnResult();
                break;
            case R.id.ibMyLocation:
                centerOnLocation();
                break;
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // magneticDegreeText is still null if no heading has been computed yet, so the caller then
        // receives a null extra.
        intent.putExtra("EXTRA_MEGNETIC_FIELD", magneticDegreeText);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
        animateToLatLng(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude()));
        // Cleared right after the animation starts, so a fix arriving during moveToLocation's
        // animation lets headings rotate the map again.
        animatingToLocation = false;

        updateDistanceUnit(currentLocation);
    }


    public static Intent createIntent(Context context, Location currentLocation) {
        Intent intent = new Intent(context, LorreniaDartMegneticFieldActivity.class);
        // updateDistanceUnit measures from this location.
        intent.putExtra("EXTRA_CURRENT_LOCATION", currentLocation);
        return intent;


    }

    /**
     * Keeps the unit system from preferences but picks the larger or smaller unit by distance.
     * Example: stored FEET and 1,200 m is imperial and at least 1,000 m, so MILES; stored
     * KILOMETER and 300 m gives METER.
     */
    private void updateDistanceUnit(Location location) {
        Location start = getIntent().getParcelableExtra("EXTRA_CURRENT_LOCATION");
        distanceMeters = start == null ? 0 : start.distanceTo(location);
        loadDistanceUnit();
        boolean imperial = distanceUnit.equals(AppConstant.DistanceUnit.MILES.toString()) || distanceUnit.equals(AppConstant.DistanceUnit.FEET.toString());
        if (distanceMeters >= 1_000) {
            distanceUnit = (imperial ? AppConstant.DistanceUnit.MILES : AppConstant.DistanceUnit.KILOMETER).toString();
        } else {
            distanceUnit = (imperial ? AppConstant.DistanceUnit.FEET : AppConstant.DistanceUnit.METER).toString();
        }

        refreshDistanceText();
    }

    /**
     * Stores the chosen unit and reloads it, so the next call starts from it. Example: 1,200 m in
     * MILES is 1200 / 1609.344 ≈ 0.746, shown as 0.7; 300 m in FEET is 300 × 3.2808 ≈ 984.2, shown
     * as 984. A unit matching no branch leaves the text and tag unchanged.
     */
    private void refreshDistanceText() {
        PreferenceHelper.putString(this, PreferenceHelper.PrefFile.LORRENIA_PREFERENCE, PreferenceHelper.PrefKey.LorreniaDistanceUnit, distanceUnit);

        loadDistanceUnit();

        if (distanceMeters >= 1_000) {
            if (distanceUnit.equals(AppConstant.DistanceUnit.KILOMETER.toString())) {
                String km = formatDistance(distanceMeters / 1_000f, AppConstant.DistanceUnit.KILOMETER.toString());
                tvDistanceUnitValue.setText(km);
                tvDistanceUnitValue.setTag(AppConstant.DistanceUnit.KILOMETER.toString());
            } else if (distanceUnit.equals(AppConstant.DistanceUnit.MILES.toString())) {
                tvDistanceUnitValue.setTag(AppConstant.DistanceUnit.MILES.toString());
                String mi = formatDistance((float) (distanceMeters / 1_609.344), AppConstant.DistanceUnit.MILES.toString());
                tvDistanceUnitValue.setText(mi);
            }
        } else {
            if (distanceUnit.equals(AppConstant.DistanceUnit.METER.toString())) {
                String meter = formatDistance(distanceMeters, AppConstant.DistanceUnit.METER.toString());
                tvDistanceUnitValue.setText(meter);
                tvDistanceUnitValue.setTag(AppConstant.DistanceUnit.METER.toString());
            } else if (distanceUnit.equals(AppConstant.DistanceUnit.FEET.toString())) {
                String feet = formatDistance((float) (distanceMeters * 3.2808), AppConstant.DistanceUnit.FEET.toString());
                tvDistanceUnitValue.setText(feet);
                tvDistanceUnitValue.setTag(AppConstant.DistanceUnit.FEET.toString());
            }
        }
    }


    /**
     * The scale bar gets the view's tag, not distanceUnit; a tag other than the four listed
     * strings leaves the scale bar as it is.
     */
    private void refreshScaleBar() {
        if (distanceUnit != null) {
            if (scaleBar != null) {
                if (tvDistanceUnitValue.getTag().equals("feet")) {
                    scaleBar.refresh("feet");
                } else if (tvDistanceUnitValue.getTag().equals("mile")) {
                    scaleBar.refresh("mile");
                } else if (tvDistanceUnitValue.getTag().equals("km")) {
                    scaleBar.refresh("km");
                } else if (tvDistanceUnitValue.getTag().equals("m")) {
                    scaleBar.refresh("m");
                }
            }
        }
    }

    private void loadDistanceUnit() {
        // Falls back to KILOMETER when nothing is stored.
        distanceUnit = PreferenceHelper.getStringOrDefault(this, PreferenceHelper.PrefFile.LORRENIA_PREFERENCE,
                PreferenceHelper.PrefKey.LorreniaDistanceUnit, AppConstant.DistanceUnit.KILOMETER.toString());
    }

    private void moveToLocation(Location location) {
        // Following is turned on and the animation flagged, so headings stop moving the camera
        // until onFinish clears the flag.
        mapFollowing = true;
        animatingToLocation = true;
        animateToLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    private void animateToLatLng(LatLng latLng) {

            // Only a finished animation re-enables touch and clears the flag; a cancelled one
            // changes neither.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, INITIAL_MAP_ZOOM_LEVEL), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {

                    ((MyGoogleMapView) mapFragment).getTouchLayout().setDisableTouchListener(false);
                    animatingToLocation = false;
                }

                @Override
                public void onCancel() {

                }
            });
    }

    private void updateOrientation(SensorEvent event) {
        // Smooth the raw sensor readings before computing the heading
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            LowPassFilter.lowPass(event.values, accelerometerValues);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            LowPassFilter.lowPass(event.values, magnetometerValues);
        }
        float[] rotationMatrix = new float[9];
        boolean rotationOK = SensorManager.getRotationMatrix(rotationMatrix,
                null,
                accelerometerValues,
                magnetometerValues);
        if (rotationOK) {
            float[] orientationValues = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientationValues);

            // getOrientation gives the azimuth in radians from -π to π, so this is -180 to 180
            // degrees.
            double azimuth = Math.toDegrees(orientationValues[0]);

            // Maps into 0 to 360: -90 gives 270 % 360 = 270, and 45 gives 405 % 360 = 45.
            final float magneticHeading = ((float) azimuth + 360) % 360;

            // Negated so the compass image turns against the device's rotation.
            rotateView((float) -azimuth, ivCompass);

            // Built from the current fix and time; Location reports altitude 0 when it has none.
            GeomagneticField geomagneticField = new GeomagneticField((float) currentLocation.getLatitude(),
                    (float) currentLocation.getLongitude(), (float) currentLocation.getAltitude(), System.currentTimeMillis());

            // Correct the magnetic heading by the local declination
            double bearing = azimuth + geomagneticField.getDeclination();

            // Example: azimuth -90 with a declination of 3 sets a camera bearing of -87.
            if (mapFollowing) {
                rotateCamera((float) bearing);
            }

            // The label and returned text use the magnetic heading, not the declination-corrected
            // bearing.
            showMagneticHeading(magneticHeading);
        }
    }


    public void rotateCamera(float rotation) {
        if (currentLocation != null && lastCameraPosition != null) {
            // Only the bearing changes; target and zoom are kept, and moveCamera applies it at
            // once, without animation.
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                            .target(lastCameraPosition.target)
                            .zoom(googleMap.getCameraPosition().zoom)
                            .bearing(rotation)
                            .build()));
        }
    }

    private void rotateView(final float degree, ImageView imageView) {
        imageView.setRotation(degree);
    }

    private void showMagneticHeading(float degree) {
        // One decimal in the default locale, e.g. 270 becomes "270.0" where the locale uses a
        // period; returnResult sends this same text back.
        DecimalFormat df = new DecimalFormat("0.0");
        magneticDegreeText = df.format(degree);
        String dartDegree = this.getString(R.string.dart_degree_magnetic, magneticDegreeText);
        tvDistanceUnitValueDart.setText(dartDegree);
    }

    private String formatDistance(float distance, String unit) {
        String fmtDistance;
        // Below 100 one decimal is kept (42.36 gives "42.4" plus the unit); from 100 the value is
        // truncated, so 984.9 gives "984".
        if (distance < 100) {
            fmtDistance = String.format("%.1f %s", distance, unit);
        } else {
            fmtDistance = String.format("%d %s", (int) distance, unit);
        }
        return fmtDistance;
    }


    @Override
    public void onCameraIdle() {
        if (scaleBar != null) {
            refreshScaleBar();
        }
    }
}
