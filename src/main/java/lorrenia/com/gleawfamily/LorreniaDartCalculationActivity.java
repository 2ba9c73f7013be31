/*
 * Projects a location code from a base code, a distance and a bearing, and shows the result with
 * its coordinates. Each location fix updates latitude, longitude, altitude and
 * currentLorreniaCode. Those values then serve as the fallback base, the declination input and the
 * start point passed to the magnetic field screen. onCreate loads the background and starts
 * tracking. It then restores the locked base code, the locked privacy offset and the distance unit
 * from preferences, and only after that subscribes to text changes. Any later edit to the four
 * inputs collapses the result panel until the next calculation. The lock and unit toggles write
 * their state back to preferences, so the next launch restores it.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.widget.RxTextView;

import geo.CoordinateResult;
import io.reactivex.Observable;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.services.LocationListener;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;
import net.cachapa.expandablelayout.ExpandableLayout;

public class LorreniaDartCalculationActivity extends BaseActivity implements LorreniaDialogFragment.DismissListener {

    /**
     * Every view field below is assigned by the ButterKnife binding class during ButterKnife.bind
     * in onCreate, so none of them may be used before that call.
     */
    TextView tvCalculatedLocation;
    TextView tvCurrentLatLong;
    TextView tvCalculatedLocationDart;
    TextView tvCurrentLatLongDart;
    Button btnLorreniaMap;
    Button btnLorreniaDirectory;
    Button btnLorreniaShare;
    RelativeLayout llparent;
    ImageView ivCopyToClipBoard;
    ExpandableLayout llExplayout;
    ClearAbleEditText cetMagnetDegreeToTarget;
    ClearAbleEditText cetDistanceToTarget;
    LorreniaAutoCompleteEditText cetBaseLorreniaLocation;
    ClearAbleEditText cetPrivacyOffset;
    ImageView ivLorreniaBackground;
    ImageView ivBaseLorreniaLocation;
    ImageView ivPrivacyOffset;
    ImageView ivDistanceToTarget;
    /**
     * The coordinate fields stay 0.0 until the first location fix arrives. getMagneticDeclination
     * and openMagneticFieldActivity read them as they are.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * Stays null until onLocationReceived runs. It is the fallback base when the typed base code
     * is invalid, and it fills the empty base field when that field is locked.
     */
    private String currentLorreniaCode;
    private ReactiveLocationProvider rxLocationProvider;
    private LocationListener locationListener;
    /**
     * Matched in onActivityResult to pick out the magnetic field screen's reply.
     */
    private int magneticFieldRequestCode = 300;

    private void observeInputsReady() {
        // combineLatest emits only after all four sources have emitted. RxTextView change streams
        // emit the current text on subscription, so the panel collapses once at start and then
        // again on every edit to any field.
        Observable.combineLatest(
                RxTextView.textChangeEvents(cetBaseLorreniaLocation),
                RxTextView.textChangeEvents(cetDistanceToTarget),
                RxTextView.textChangeEvents(cetMagnetDegreeToTarget),
                RxTextView.textChangeEvents(cetPrivacyOffset),
                (baseLorreniaLocation, distanceToTarget, magnetDegreeToTarget, privacyOffset) -> true

        ).subscribe(isReady -> collapseResults());
    }

    private void expandResults() {
        // The duration is set on every call because the same layout animates both ways: 2000 ms to
        // open and 500 ms to close.
        llExplayout.setDuration(2000);
        llExplayout.expand(true);
    }

    private void collapseResults() {
        llExplayout.setDuration(500);
        llExplayout.collapse(true);
    }

    private void loadBackgroundImage() {
        String lorreniaBackground = PreferenceHelper.getString(this, PreferenceHelper.PrefFile.LORRENIA_BACKGROUND,
                PreferenceHelper.PrefKey.LORRENIA_BACKGROUND);
        // A stored background file path takes priority. Without one, the drawable depends on
        // FeatureFlags.isLimited.
        if (lorreniaBackground != null) {
            File backgroundImg = new File(lorreniaBackground);
            Glide.with(this).load(backgroundImg).into(ivLorreniaBackground);
        } else {
            if (FeatureFlags.isLimited()) {
                Glide.with(this).load(R.drawable.lorrenia_background_pro).into(ivLorreniaBackground);
            } else {
                Glide.with(this).load(R.drawable.lorrenia_background).into(ivLorreniaBackground);
            }
        }
    }

    private String getBaseLockedLocation() {
        String baseLock = PreferenceHelper.getString(this, PreferenceHelper.PrefFile.BASE_LOCK,
                PreferenceHelper.PrefKey.BASE_LOCK_STATE);
        // Maps a null or empty stored value to "", so callers only need an emptiness check.
        return StringUtils.isEmpty(baseLock) ? "" : baseLock;
    }

    private String getCalculatedDartLocation() {
        return tvCalculatedLocationDart.getText().toString();
    }

    private String getPrivacyOffsetLock() {
        String privacyOffsetLock = PreferenceHelper.getString(this, PreferenceHelper.PrefFile.PRIVACY_OFFSET_LOCK,
                PreferenceHelper.PrefKey.PRIVACY_OFFSET_LOCK_STATE);
        return StringUtils.isEmpty(privacyOffsetLock) ? "" : privacyOffsetLock;
    }

    private void initLocationTracking() {
        startLocationTracking();
    }

    private boolean isFeetUnit() {
        // Compares the tag set by setFeetUnit or setMeterUnit. restoreDistanceUnit sets it in
        // onCreate, before any click can reach this check.
        return ivDistanceToTarget.getTag().equals(getResources().getString(R.string.strFeetTag));
    }

    private boolean isMeterUnit() {
        return ivDistanceToTarget.getTag().equals(getResources().getString(R.string.strMeterTag));
    }

    private void openMagneticFieldActivity() {
        // Wraps the last fix in a Location with an empty provider name; before the first fix all
        // three values are 0.0. The chosen bearing comes back through onActivityResult.
        Location loc = new Location("");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAltitude(altitude);
        startActivityForResult(LorreniaDartMegneticFieldActivity.createIntent(this, loc),
                magneticFieldRequestCode);
    }

    /**
     * Saves the new unit so restoreDistanceUnit shows it next time. onClick converts the typed
     * value before calling this, because convertDistance reads the old unit.
     */
    private void toggleDistanceUnit() {
        if (isMeterUnit()) {
            setFeetUnit();
            PreferenceHelper.putString(this, PreferenceHelper.PrefFile.CONVERSIONTAGMEATERFEET,
                    PreferenceHelper.PrefKey.CONVERSIONTAGMEATERFEETVALUE,
                    getResources().getString(R.string.strFeetTag));
        } else if (isFeetUnit()) {
            setMeterUnit();
            PreferenceHelper.putString(this, PreferenceHelper.PrefFile.CONVERSIONTAGMEATERFEET,
                    PreferenceHelper.PrefKey.CONVERSIONTAGMEATERFEETVALUE,
                    getResources().getString(R.string.strMeterTag));
        }
    }

    private void setFeetUnit() {
        ivDistanceToTarget.setImageResource(R.drawable.ic_btn_feet);
        ivDistanceToTarget.setTag(getResources().getString(R.string.strFeetTag));
    }

    private void setMeterUnit() {
        ivDistanceToTarget.setImageResource(R.drawable.ic_btn_meater);
        ivDistanceToTarget.setTag(getResources().getString(R.string.strMeterTag));
    }

    private void restoreBaseLocationLock() {

        String baseLockedLocation = getBaseLockedLocation();

        // Unlocked only sets a hint. Locked restores the text, disables the field, hides the clear
        // icon and shows the closed lock.
        if (StringUtils.isEmpty(baseLockedLocation)) {
            cetBaseLorreniaLocation.setHint("Base LORRENIA Location");
        } else {
            cetBaseLorreniaLocation.setText(baseLockedLocation);
            cetBaseLorreniaLocation.setEnabled(false);
            cetBaseLorreniaLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ivBaseLorreniaLocation.setImageResource(R.drawable.ic_lock_close);
        }
    }

    private void restoreDistanceUnit() {
        // Defaults to the meter tag when nothing is stored; any other stored value selects feet.
        if (PreferenceHelper.getStringOrDefault(this, PreferenceHelper.PrefFile.CONVERSIONTAGMEATERFEET,
                PreferenceHelper.PrefKey.CONVERSIONTAGMEATERFEETVALUE, getResources().getString(R.string.strMeterTag))
                .equals(getResources().getString(R.string.strMeterTag))) {
            setMeterUnit();
        } else
            setFeetUnit();
    }

    private void restoreSavedState() {
        restorePrivacyOffsetLock();
        restoreBaseLocationLock();
        restoreDistanceUnit();

        // Runs after the restores, so the subscription picks up the restored field contents as its
        // initial values.
        observeInputsReady();
    }

    private void restorePrivacyOffsetLock() {
        String privacyOffsetLock = getPrivacyOffsetLock();
        if (StringUtils.isEmpty(privacyOffsetLock)) {
            cetPrivacyOffset.setHint(getString(R.string.privacy_offset));
        } else {
            cetPrivacyOffset.setText(privacyOffsetLock);
            cetPrivacyOffset.setEnabled(false);
            ivPrivacyOffset.setImageResource(R.drawable.ic_lock_close);
        }
    }

    private void toggleBaseLocationLock() {
        // A disabled field means locked. The clear icon is hidden while locked and shown again on
        // unlock.
        cetBaseLorreniaLocation.setEnabled(!cetBaseLorreniaLocation.isEnabled());
        if (!cetBaseLorreniaLocation.isEnabled()) {
            cetBaseLorreniaLocation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else
        {
            cetBaseLorreniaLocation.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_dart_clear), null);
        }

        ivBaseLorreniaLocation.setImageResource(cetBaseLorreniaLocation.isEnabled() ? R.drawable.ic_lock_open : R.drawable.ic_lock_close);
        // Locking stores the trimmed text and unlocking stores null, which getBaseLockedLocation
        // reads back as "".
        String baseLockValue = !cetBaseLorreniaLocation.isEnabled() ? cetBaseLorreniaLocation.getText().toString().trim() : null;

        PreferenceHelper.putString(this, PreferenceHelper.PrefFile.BASE_LOCK,
                PreferenceHelper.PrefKey.BASE_LOCK_STATE, baseLockValue);
    }

    private void togglePrivacyOffsetLock() {
        cetPrivacyOffset.setEnabled(!cetPrivacyOffset.isEnabled());
        ivPrivacyOffset.setImageResource(cetPrivacyOffset.isEnabled() ? R.drawable.ic_lock_open : R.drawable.ic_lock_close);

        // Same scheme as the base lock: the trimmed text is stored when locked and null when
        // unlocked.
        String privacyOffsetLockValue = cetPrivacyOffset.isEnabled() ? null
                : cetPrivacyOffset.getText().toString().trim();
        PreferenceHelper.putString(this, PreferenceHelper.PrefFile.PRIVACY_OFFSET_LOCK,
                PreferenceHelper.PrefKey.PRIVACY_OFFSET_LOCK_STATE, privacyOffsetLockValue);
    }

    private void calculateDartLocation(String distance, String magnetDegree, String baseLorreniaLocation, String privacyOffset) {

        String resolvedBaseLocation = baseLorreniaLocation;

        // Nothing happens until onLocationReceived has put a code into tvCalculatedLocation that
        // isCodeAvailable accepts.
        if (!isCodeAvailable(tvCalculatedLocation.getText().toString())) {
            return;
        }

        // The panel expands before validation, so it stays open even when the malformed-code error
        // ends the calculation below.
        expandResults();

        // An empty bearing counts as 0.0 degrees. Non-empty distance and bearing text must parse
        // as floats.
        magnetDegree = magnetDegree == null || magnetDegree.isEmpty() ? "0.0" : magnetDegree;
        float distanceToTarget = !StringUtils.isEmpty(distance) ? Float.parseFloat(distance) : 0f;
        // Feet are converted to meters by dividing by 3.2808; for example, 10 ft becomes 3.048 m.
        if (isFeetUnit()) {
            distanceToTarget = distanceToTarget / 3.2808f;
        }

        // A zero or empty distance becomes 0.0001 m. That value is within the 2.5 m threshold, so
        // it takes the keep-the-base branch.
        if (distanceToTarget == 0f)
            distanceToTarget = 0.0001f;

        // An invalid typed base falls back to the current code, and with neither valid no result
        // is written. baseLorreniaLocation keeps the typed text for the short-distance branch.
        if (!Utility.isValidLorreniaCode(baseLorreniaLocation)) {
            if (Utility.isValidLorreniaCode(currentLorreniaCode)) {
                resolvedBaseLocation = currentLorreniaCode;
            } else {
                showMalformedCodeError();
                return;
            }
        }

        final float ONE_METER_IN_LORRENIA = 1f;
        // usePair is 1 only when a privacy offset is entered, and it is passed to encode.
        int usePair = privacyOffset != null && !privacyOffset.isEmpty() ? 1 : 0;
        // Declination is computed at the device's last fix, not at the base location.
        float magneticDeg = getMagneticDeclination();

        // c holds the decoded base coordinates; the short-distance branch shows them unchanged.
        CoordinateResult c = getCodec().decode(resolvedBaseLocation,
                0, 1, "");

        // The threshold is ONE_METER_IN_LORRENIA + 1.5 = 2.5 m. For example, 10 ft (3.048 m) takes
        // this branch, 5 ft (1.524 m) does not. Negative distances also land here.
        if ((distanceToTarget <= 0) || (distanceToTarget > (ONE_METER_IN_LORRENIA + 1.5f))) {
            // Moves from the base by the distance in meters along the bearing, corrected by the
            // declination. The point is then re-encoded with the privacy offset.
            c = getCodec().destination((float) c.latitude, (float) c.longitude,
                    ONE_METER_IN_LORRENIA * distanceToTarget, Float.parseFloat(magnetDegree), magneticDeg);

            // c.latitude and c.longitude are shown as latitude and longitude.
            tvCurrentLatLongDart.setText(String.format("Lat: %7.8f    Lon: %8.8f", c.latitude, c.longitude));
            String dartLoc = getCodec().encode((float) c.latitude, (float) c.longitude,
                    1, usePair, privacyOffset, 10);
            tvCalculatedLocationDart.setText(dartLoc);
        } else {
            // Short distances keep the base code instead of projecting a new point
            if (!StringUtils.isEmpty(baseLorreniaLocation)) {
                // A typed base of 8 characters becomes "II" plus the resolved base, and 9 becomes
                // "I" plus it. Any other length under 10 takes the typed prefix followed by the
                // current code from that index on. For example, a 5-character entry and a
                // 12-character current code give the 5 typed characters plus characters 5 to 11 of
                // the current code.
                if (baseLorreniaLocation.length() < 10) {
                    if ((baseLorreniaLocation.length() == 8)) {
                        tvCalculatedLocationDart.setText(MessageFormat.format("II{0}", resolvedBaseLocation));
                    } else if ((baseLorreniaLocation.length() == 9)) {
                        tvCalculatedLocationDart.setText(MessageFormat.format("I{0}", resolvedBaseLocation));
                    } else {
                        tvCalculatedLocationDart.setText(baseLorreniaLocation + tvCalculatedLocation.getText().toString().substring(baseLorreniaLocation.length()));
                    }
                } else {
                    tvCalculatedLocationDart.setText(baseLorreniaLocation);
                }
            } else {
                // With an empty base field, the resolved base is shown as is.
                tvCalculatedLocationDart.setText(resolvedBaseLocation);
            }

            tvCurrentLatLongDart.setText(String.format("Lat: %7.8f    Lon: %8.8f", c.latitude, c.longitude));
        }
    }

    public float getMagneticDeclination() {
        // Android's model gives the declination in degrees east of true north, for the last fix
        // and the current time.
        GeomagneticField geomagneticField = new GeomagneticField((float) latitude, (float) longitude,
                (float) altitude, System.currentTimeMillis());
        return geomagneticField.getDeclination();
    }

    /**
     * The GPS warning does not stop tracking. Without location permission no updates arrive, so
     * coordinates stay 0.0 and currentLorreniaCode stays null.
     */
    public void startLocationTracking() {
        if (!isGpsEnabled()) {
            showGpsWarning(llparent);
        }
        if (Utility.hasLocationPermission(this)) {
            rxLocationProvider = new ReactiveLocationProvider(this);
            locationListener = new LocationListener(rxLocationProvider, getLifecycle());
            // The listener is tied to the activity lifecycle; each fix goes to onLocationReceived,
            // and errors are logged and shown as a toast.
            locationListener.getLocationObservable()
                    .subscribe(this::onLocationReceived, error -> {
                        Log.i("OnError", "Error : " + error.getMessage());
                        Toast.makeText(LorreniaDartCalculationActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == magneticFieldRequestCode) {
            // Only an OK reply fills the bearing field. Setting that text also collapses the
            // results through the change observer.
            if (resultCode == Activity.RESULT_OK) {
                cetMagnetDegreeToTarget.setText(data.getStringExtra("EXTRA_MEGNETIC_FIELD"));
            }
        }
    }

    public void onCalculateButtonClick() {
        calculateDartLocation(cetDistanceToTarget.getText().toString(), cetMagnetDegreeToTarget.getText().toString(),
                cetBaseLorreniaLocation.getText().toString(), cetPrivacyOffset.getText().toString());
    }

    /**
     * All icon clicks from the binding class arrive here and are dispatched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCopyToClipBoard:
                // Copies only a non-empty result, and also stores it in preferences under
                // CLIP_BOARD.
                if (!StringUtils.isEmpty(tvCalculatedLocationDart.getText().toString())) {
                    Utility.copyToClipboard(LorreniaDartCalculationActivity.this,
                            tvCalculatedLocationDart.getText().toString(), true);
                    PreferenceHelper.putString(LorreniaDartCalculationActivity.this,
                            PreferenceHelper.PrefFile.GLEAWTEXT

                            , PreferenceHelper.PrefKey.CLIP_BOARD, tvCalculatedLocationDart.getText().toString());
                }
                break;


            case R.id.iv_base_lorrenia_location:
                // An empty base field is filled with the current code first, so locking it saves
                // that code. A field that is already locked keeps its text and gets unlocked.
                if (StringUtils.isEmpty(cetBaseLorreniaLocation.getText().toString())) {
                    cetBaseLorreniaLocation.setText(currentLorreniaCode);
                }
                toggleBaseLocationLock();
                break;
            case R.id.iv_distance_to_target: {


                // Converts the typed number from the current unit before toggling. For example, 10
                // in meter mode becomes "32.8080" and the unit switches to feet.
                if (!StringUtils.isEmpty(cetDistanceToTarget.getText().toString())) {
                    String convertedValue = convertDistance(Double.valueOf(cetDistanceToTarget.getText().toString()));
                    cetDistanceToTarget.setText(convertedValue);
                }

                toggleDistanceUnit();
                break;
            }
            case R.id.iv_magnet_degree_to_target:
                openMagneticFieldActivity();
                break;
            case R.id.iv_privacy_offset:
                togglePrivacyOffsetLock();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_dart_calculation);

        // Binding must come first, because every following step touches bound views.
        ButterKnife.bind(this);

        loadBackgroundImage();
        initLocationTracking();
        restoreSavedState();
    }

    public void onMenuClicked(View view) {
        String lorreniaLocation = getCalculatedDartLocation();
        // Map and Share act only when isCodeAvailable accepts the shown result; the two buttons
        // are told apart by view id.
        if (isCodeAvailable(lorreniaLocation)) {
            {
                switch (view.getId()) {
                    case R.id.btnLorreniaMap:
                        showDirectoryDialogWithImage(lorreniaLocation,
                                false, false, false, LorreniaDialogFragment.ShareMode.MAIN_SCREEN, "");
                        break;
                    case R.id.btnLorreniaShare:
                        showDirectoryDialogWithCallback(lorreniaLocation, false, this, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
                        break;
                }
            }
        }
    }

    public void onMenuLorreniaDirectoryClick() {
        // Unlike onMenuClicked, this passes the result text without an isCodeAvailable check.
        startAddDirectory(getCalculatedDartLocation());
    }

    @Override
    public void onDismiss() {

    }

    private String convertDistance(Double distance) {
        String convertedValue = null;
        if (isMeterUnit()) {
            // Uses Locale.US and four decimals so the text has a '.' separator that Double.valueOf
            // parses back. For example, 1 m gives "3.2808" and 3.2808 ft gives "1.0000". Returns
            // null if the tag matches neither unit.
            convertedValue = String.format(Locale.US, "%.4f", distance * 3.2808);
        } else if (isFeetUnit()) {
            convertedValue = String.format(Locale.US, "%.4f", distance / 3.2808);
        }
        return convertedValue;

    }

    private void onLocationReceived(Location location) {

        // Stores the fix for declination and the magnetic field screen. The code set on
        // tvCalculatedLocation is what calculateDartLocation checks with isCodeAvailable.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        altitude = location.getAltitude();

        tvCurrentLatLong.setText(String.format("Lat: %7.8f    Lon: %8.8f", latitude, longitude));

        currentLorreniaCode = encodeCode((float) latitude, (float) longitude, "");
        tvCalculatedLocation.setText(currentLorreniaCode);
        // Saves the latest current code under CURRENT_LORRENIA_CODE in preferences.
        PreferenceHelper.putString(this, PreferenceHelper.PrefFile.CURRENT_LORRENIA_CODE
                , PreferenceHelper.PrefKey.CURRENT_LORRENIA_CODE, currentLorreniaCode);
    }
}
