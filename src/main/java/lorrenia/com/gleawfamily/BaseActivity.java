/*
 * Shared base for the app's screens. When a layout is set it binds views, sets up the toolbar,
 * credentials and the code codec, and it re-reads the code length from the feature flags on each
 * resume. It also offers helpers to encode and decode location codes, fetch and cache an API
 * token, and show error dialogs, snackbars and directory dialogs. Further helpers build the
 * navigation intent, animate a swap of two views and start camera or gallery picks.
 * setContentView(int) must run before any encode or decode call, since it is the only place the
 * codec is assigned. Tokens come from requestApiToken on an IO thread, are stored in preferences
 * by refreshApiToken and are read back by getApiToken.
 */
package lorrenia.com.gleawfamily;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.google.gson.JsonObject;
import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.norletix.awscongnitodevsetup.CredentialsHolder;
import com.google.android.gms.maps.model.LatLng;

import lorrenia.LorreniaCodec;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lorrenia.com.gleawfamily.callbacks.BooleanTripleCallback;
import lorrenia.com.gleawfamily.dialogs.ErrorDialogFragment;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.networking.ApiClient;
import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import geo.CoordinateResult;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Starts at 10 when FeatureFlags.isLimited() and 8 otherwise. updateCodeLength runs on every
     * resume and may replace it, so the length used by encodeCode can change while the screen is
     * alive.
     */
    public int codeLength = FeatureFlags.isLimited() ? 10 : 8;

    /**
     * Null until setContentView(int) runs; getCodec and every encode or decode helper read it
     * without a check.
     */
    private LorreniaCodec codec;

    /**
     * Bound by ButterKnife as an optional view, so it stays null on layouts without R.id.toolbar.
     */
    Toolbar mToolbar;

    @Override
    protected void onPause() {
        // The soft keyboard is hidden whenever the screen pauses, before the framework's own pause
        // handling.
        Utility.hideKeyboard(this);
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a change to the demo or beta flags or to the stored
        // resolution takes effect when the user returns to the screen.
        updateCodeLength();
    }

    public LorreniaCodec getCodec() {
        return codec;
    }


    protected String getCurrentLorreniaCode() {

        // normalizeCode maps a null result from this lookup to the empty string.
        return PreferenceHelper.getString(BaseActivity.this, PrefFile.CURRENT_LORRENIA_CODE,
                PrefKey.CURRENT_LORRENIA_CODE);
    }

    public boolean isCodeAvailable(String code) {
        boolean isCodeAvailable = false;
        // A code counts as available only when it is non-null and differs from the loc_gla string
        // resource; otherwise the user gets a toast and false.
        if (code != null && !code.equals(getResources().getString(R.string.loc_gla))) {
            isCodeAvailable = true;
        } else {
            Toast.makeText(this, "LORRENIA Code not available.", Toast.LENGTH_SHORT).show();
        }
        return isCodeAvailable;
    }

    public void startAddDirectory(String lorreniaCode) {
        DirectoryItem item = new DirectoryItem(lorreniaCode);
        Intent intent = AddLorreniaDirectoryActivity.createIntent(1, this, item);
        intent.putExtra("EXTRA_INTENT_FROM", "DART");
        startActivity(intent);
    }

    public boolean checkOverlayPermission() {
        // true if drawing over other apps is allowed. Otherwise, false.
        boolean overlayAllowed;

        // From Android M onward the overlay right is granted at runtime; older versions always
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean settingsCanDrawOverlays = Settings.canDrawOverlays(this);
            // If the draw over permission is not available open the settings screen
            // to grant the permission.

            if (!settingsCanDrawOverlays) {
                Toast.makeText(this,
                        "To send email from background please grant permission so LorreNia can capture images in sos. "
                        , Toast.LENGTH_LONG).show();
                // The settings screen is started for result with request code 7896 and this call
                // still returns false, so the caller learns of a later grant only by calling again
                // after the user comes back.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 7896);
                overlayAllowed = settingsCanDrawOverlays;
            } else {
                overlayAllowed = true;
            }
        } else
            overlayAllowed = true;
        return overlayAllowed;
    }

    /**
     * Each error helper shows an ErrorDialogFragment under the same "errorDialog" tag and differs
     * only in its string resource.
     */
    public void showInvalidAddressError() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.invalidAddress));
        fragment.show(getSupportFragmentManager(), "errorDialog");
    }

    public void showInvalidAddressDialog() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.invalidAddres));
        fragment.show(getSupportFragmentManager(), "errorDialog");

    }


    public void showMalformedCodeError() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.malformed_lorrenia_code_error));
        fragment.show(getSupportFragmentManager(), "errorDialog");
    }

    public void showEmptyLatLngError() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.empty_lat_lng_error));
        fragment.show(getSupportFragmentManager(), "errorDialog");
    }

    public void showEmptyLorreniaCodeError() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.empty_lorrenia_code_error));
        fragment.show(getSupportFragmentManager(), "errorDialog");
    }


    public void showMalformedLatLngError() {
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(getResources().getString(R.string.malformed_lat_lng_error));
        fragment.show(getSupportFragmentManager(), "errorDialog");
    }


    public void showSnackbar(String title, View view, String actionTitle, SnackbarAction action) {
        // With no anchor given, the first child of the content frame is used, so a layout must
        // already be set.
        if (view == null) {
            view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed, which is why the action
        // receives the snackbar itself.
        Snackbar snackbar = Snackbar.make(view, title, Snackbar.LENGTH_INDEFINITE);
        // With a title but a null action the button still shows, and a click then calls nothing;
        // with no title there is no button.
        if (actionTitle != null) {
            snackbar.setAction(actionTitle, v -> {
                if (action != null) {
                    action.onAction(snackbar);
                }
            });
        }
        snackbar.show();
    }

    public void showGpsWarning(View view) {
        // The bar is dismissed before the system location settings open.
        showSnackbar("GPS is Disabled", view, "Enable", (snackbar) -> {
            snackbar.dismiss();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Order matters: the layout must be inflated before ButterKnife binds mToolbar, and
        // mToolbar must be bound before it becomes the support action bar.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        // Credentials and the codec are set up only in this overload, so a screen that sets its
        // layout any other way has no codec.
        CredentialsHolder.initialize(getApplicationContext());
        codec = LorreniaCodec.getInstance();

        // A null mToolbar is passed through as is when the layout has no toolbar.
        setSupportActionBar(mToolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            // The up arrow runs onBackPressed, so a screen that overrides back handling, as
            // EmergencyContactActivity does, gets the same path from the toolbar.
            if (mToolbar != null) {
                mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            }
        }

        // Screens that implement BooleanTripleCallback receive the premium, beta and demo flags
        // once, right after their layout is set up.
        if (this instanceof BooleanTripleCallback) {
            ((BooleanTripleCallback) this).onStateChanged(FeatureFlags.isPremium(), FeatureFlags.isBeta(), FeatureFlags.isDemo());
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
    public AlertDialog.Builder createAlertDialogBuilder(int title, int message) {
        // Title and message are string resource ids; the caller adds buttons and shows the
        // builder.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        return dialogBuilder;
    }

    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on still gives false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Fire-and-forget. The token arrives asynchronously and is written to LORRENIA_PREFERENCE under
     * API_TOKEN. Failures are only logged and there is no retry. The subscription is not kept, so
     * it cannot be cancelled.
     */
    protected void refreshApiToken() {
        requestApiToken().subscribe(new SingleObserver<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(JsonObject response) {
                // The response must carry a string "token" member for this read to succeed.
                PreferenceHelper.putString(LorreniaApplication.getInstance(), PrefFile.LORRENIA_PREFERENCE,
                        PrefKey.API_TOKEN, response.get("token").getAsString());
            }

            @Override
            public void onError(Throwable e) {
                Log.d("Tokenerror", e.getMessage());
            }
        });

    }

    public String getApiToken() {
        // Returns what is stored now, possibly the empty default. When that is empty, a refresh
        // starts in the background and this call still returns "", so the new token is seen only
        // by a later call.
        String token = PreferenceHelper.getStringOrDefault(BaseActivity.this, PrefFile.LORRENIA_PREFERENCE,
                PrefKey.API_TOKEN, "");
        Log.d("BaseActivity", "getToken() called");
        if (StringUtils.isAnyNullOrEmpty(token)) {
            refreshApiToken();
        }
        return token;
    }

    public Single<JsonObject> requestApiToken() {
        String deviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String apiKey = "API_KEY_PLACEHOLDER";
        // The request is subscribed on the IO scheduler and its result is delivered on the main
        // thread, so observers may touch views.
        return ApiClient.getDirectoryService().getApiToken(apiKey, deviceID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public String encodeCode(float latitude, float longitude, String address) {
        // The fourth argument is 1 when the address is non-empty and 0 otherwise, and a null
        // address is passed as "". For example, "12 Main St" gives flag 1, while null gives flag 0
        // with "". The length comes from codeLength, so the result follows the current flag state.
        return getCodec().encode(latitude, longitude, 1, (address != null && address.length() > 0) ? 1 : 0, address == null ? "" : address, codeLength);
    }

    protected Observable<Boolean> delayBoolean(boolean initialBoolean) {
        // Emits the given value once, 800 ms later, on the main thread; that is the same 800 ms
        // that animateViewsSwap uses for its slide.
        return Observable.just(initialBoolean).delay(800, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public String encodeCodeWithLength(float latitude, float longitude, String address, int length) {
        // Same as encodeCode but with an explicit length; buildThisWayIntent passes the length of
        // an existing code so the new code matches it.
        return getCodec().encode(latitude, longitude, 1, (address != null && address.length() > 0) ? 1 : 0, address == null ? "" : address, length);
    }

    public LatLng decodeLatLng(String lorreniaCode, String address) {
        // Unlike encode, the address flag is the second argument here and the constant 1 the
        // third. A null result from the codec is returned as null.
        CoordinateResult possibleCoords = getCodec().decode(lorreniaCode, (address != null && address.length() > 0) ? 1 : 0, 1, address == null ? "" : address);
        if (possibleCoords != null) {
            return new LatLng(possibleCoords.latitude, possibleCoords.longitude);
        }

        return null;
    }

    protected String normalizeCode(String originalCode) {
        String currentCode = getCurrentLorreniaCode();
        if (currentCode == null) {
            currentCode = "";
        }
        String result = originalCode.isEmpty() ? currentCode : originalCode;
        // Fills out a short typed prefix from the stored current code. With current "ABCDEFGH" and
        // original "xy", the result is "xy" plus "CDEFGH", upper-cased to "XYCDEFGH". An empty
        // original gives the current code, and one at least as long as the current code is only
        // upper-cased. originalCode must not be null.
        if (!currentCode.isEmpty() && originalCode.length() < currentCode.length()) {
            result = String.format(Locale.getDefault(), "%s%s", originalCode, currentCode.substring(originalCode.length(), currentCode.length()));
        }
        return result.toUpperCase();
    }

    public void showDirectoryDialog(String lorreniaCode, boolean isHome, boolean isFirstLorrenia, boolean showThisWay, LorreniaDialogFragment.ShareMode shareMode) {
        DirectoryItem directory = new DirectoryItem(lorreniaCode);
        FragmentManager fragmentManager = getSupportFragmentManager();
        LorreniaDialogFragment lorreniaFragment = LorreniaDialogFragment.newInstance(directory, isHome, isFirstLorrenia, showThisWay, shareMode);
        // Every directory dialog is shown under the tag of MainActivity's simple name, whichever
        // activity shows it.
        lorreniaFragment.show(fragmentManager, MainActivity.class.getSimpleName());

    }

    public void showDirectoryDialogWithImage(String lorreniaCode, boolean isHome, boolean isFirstLorrenia, boolean showThisWay, LorreniaDialogFragment.ShareMode shareMode,String imageUrl) {
        DirectoryItem directory = new DirectoryItem(lorreniaCode);
        FragmentManager fragmentManager = getSupportFragmentManager();
        LorreniaDialogFragment lorreniaFragment = LorreniaDialogFragment.newInstance(directory, isHome, isFirstLorrenia, showThisWay, shareMode,imageUrl);
        lorreniaFragment.show(fragmentManager, MainActivity.class.getSimpleName());


    }
    public LorreniaDialogFragment createDirectoryDialog(DirectoryItem directory, boolean isHome, boolean isFirstLorrenia, boolean showThisWay, LorreniaDialogFragment.ShareMode shareMode) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        LorreniaDialogFragment lorreniaFragment = LorreniaDialogFragment.newInstance(directory, isHome, isFirstLorrenia, showThisWay, shareMode);
        lorreniaFragment.show(fragmentManager, MainActivity.class.getSimpleName());
        // The shown fragment is returned so the caller can keep a handle to it.
        return lorreniaFragment;
    }


    /**
     * Uses the shorter newInstance without isFirstLorrenia or showThisWay. The dismiss listener is
     * attached after show(), and only when one is given.
     */
    public void showDirectoryDialogWithCallback(String lorreniaCode, boolean isHome, LorreniaDialogFragment.DismissListener listener, LorreniaDialogFragment.ShareMode shareMode) {
        DirectoryItem directory = new DirectoryItem(lorreniaCode);
        FragmentManager fragmentManager = getSupportFragmentManager();
        LorreniaDialogFragment lorreniaFragment = LorreniaDialogFragment.newInstance(directory, isHome, shareMode);
        lorreniaFragment.show(fragmentManager, MainActivity.class.getSimpleName());
        if (listener != null) {
            lorreniaFragment.setDismissListener(listener);
        }
    }

    /**
     * Builds the intent for LorreniaThisWayActivity. Each location extra is added only when its code
     * passes isValidDgcCode. decodeLatLng results are used without a null check, so a valid code
     * is assumed to decode.
     */
    public Intent buildThisWayIntent(String fromLorreniaCode, String toLorreniaCode, String address,String imgUrl) {
        String lorreniaCode = "";
        Location currentLocation = null;
        Location targetLocation = null;

        // The start location is decoded without an address; an invalid from code leaves
        // EXTRA_CURRENT_LOCATION out.
        if (Utility.isValidDgcCode(fromLorreniaCode)) {
            LatLng latLng = decodeLatLng(fromLorreniaCode, "");
            currentLocation = new Location("current");
            currentLocation.setLatitude(latLng.latitude);
            currentLocation.setLongitude(latLng.longitude);
        }

        // With an address, the destination's coordinates are re-encoded with that address at the
        // same length, and the first two characters are then taken from toLorreniaCode. For example,
        // toLorreniaCode "AB…" with encoded "QR345678" gives "AB345678".
        if (!StringUtils.isNullOrEmpty(address)) {
            if (Utility.isValidDgcCode(toLorreniaCode)) {
                LatLng latLng = decodeLatLng(toLorreniaCode, "");
                String encodedCode = encodeCodeWithLength(Float.parseFloat(String.valueOf(latLng.latitude)), Float.parseFloat(String.valueOf(latLng.longitude)), address, toLorreniaCode.length());
                // Keep the first two characters of the original code, take the rest from the address-bearing code
                lorreniaCode = String.format("%s%s", toLorreniaCode.substring(0, 2), encodedCode.substring(2, encodedCode.length())).toUpperCase();

                if (Utility.isValidDgcCode(lorreniaCode)) {
                    latLng = decodeLatLng(lorreniaCode, "");
                    targetLocation = new Location("destination");
                    targetLocation.setLatitude(latLng.latitude);
                    targetLocation.setLongitude(latLng.longitude);
                }
            } else {
                // With an address but an invalid destination code, an error dialog is shown and
                // the intent is still returned without a destination.
                showMalformedCodeError();
            }
        } else {
                // Without an address the destination code is decoded as it is, and decodeLatLng
                // maps a null address to "" with flag 0.
                if (Utility.isValidDgcCode(toLorreniaCode)) {
                    LatLng latLng = decodeLatLng(toLorreniaCode, address);
                    targetLocation = new Location("destination");
                    targetLocation.setLatitude(latLng.latitude);
                    targetLocation.setLongitude(latLng.longitude);
                }
        }

        Intent thisWayIntent = new Intent(this, LorreniaThisWayActivity.class);
        if (currentLocation != null) {
            thisWayIntent.putExtra("EXTRA_CURRENT_LOCATION", currentLocation);
        }
        if (targetLocation != null) {
            thisWayIntent.putExtra("EXTRA_DEST_LOCATION", targetLocation);
        }
        // EXTRA_LORRENIA_CODE holds the spliced code when one was built, and otherwise toLorreniaCode if
        // that is non-empty.
        if (lorreniaCode.isEmpty()) {
            if(!StringUtils.isNullOrEmpty(toLorreniaCode)) {
                thisWayIntent.putExtra("EXTRA_LORRENIA_CODE", toLorreniaCode);
            }
        } else if(!StringUtils.isNullOrEmpty(lorreniaCode)) {
                thisWayIntent.putExtra("EXTRA_LORRENIA_CODE", lorreniaCode);
            }
        if(!StringUtils.isNullOrEmpty(imgUrl)) {
            thisWayIntent.putExtra("EXTRA_DIRECTORY_IMAGE", imgUrl);
        }
        return thisWayIntent;
    }

    public DatabaseFactory getDatabaseFactory() {
        return DatabaseFactory.getInstance();
    }


    protected boolean animateViewsSwap(View viewA, View viewB, View clickableOverViewA) {
        // Running animations are cancelled so the positions read below are not mid-flight. Both
        // views, and the control over viewA, stop taking clicks, and nothing here makes them
        // clickable again.
        viewA.animate().cancel();
        viewB.animate().cancel();
        viewA.setClickable(false);
        viewB.setClickable(false);
        if (clickableOverViewA != null) clickableOverViewA.setClickable(false);

        Rect rectA = new Rect();
        Rect rectB = new Rect();
        viewA.getGlobalVisibleRect(rectA);
        viewB.getGlobalVisibleRect(rectB);
        // Global visible rects include the current translation, so after one swap the views report
        // their swapped positions.
        float viewDiff = rectB.top - rectA.top;
        if (clickableOverViewA != null) {
            // The control over viewA turns half a turn about its centre over 800 ms, the same time
            // as the slide.
            RotateAnimation animation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            animation.setDuration(800);
            clickableOverViewA.startAnimation(animation);
            animation.setZAdjustment(Animation.ZORDER_TOP);
            clickableOverViewA.animate().start();

        }
        // Example: A at top 100 and B at 300 gives a diff of 200, so A slides down 200, B slides
        // up 200 and false is returned. On the next call A reads 300 and B 100, so both slide back
        // to translation 0 and true is returned. False therefore means swapped, and true means
        // back in the original order.
        if (rectA.top < rectB.top) {
            viewA.animate().translationY(viewDiff).setDuration(800).setInterpolator(new LinearInterpolator());
            viewB.animate().translationY(-viewDiff).setDuration(800).setInterpolator(new LinearInterpolator());
            return false;
        } else {
            viewA.animate().translationY(0).setDuration(800).setInterpolator(new LinearInterpolator());
            viewB.animate().translationY(0).setDuration(800).setInterpolator(new LinearInterpolator());
            return true;
        }

    }

    public void updateCodeLength() {
        // Demo wins over beta and forces 10. Beta reads the stored resolution, defaulting to 10.
        // With neither flag, the value set at construction stays.
        if (FeatureFlags.isDemo()) {
            codeLength = 10;
        } else if (FeatureFlags.isBeta()) {
            codeLength = PreferenceHelper.getIntOrDefault(BaseActivity.this, PrefFile.LORRENIA_PRO, PrefKey.LORRENIA_CODE_RESOLUTION, 10);
        }
    }

    /**
     * The storage and camera rationale of the screens that take pictures: Allow asks again.
     */
    void showStorageCameraRationale(PermissionRequest request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setMessage(R.string.permission_storage_camera_rationale);
        builder.setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed());
        builder.setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel());
        builder.show();
    }

    /**
     * Starts the camera app writing its picture into the given file, which the app's FileProvider
     * shares with it. False, after a toast, when no camera app is there.
     */
    protected boolean startCamera(File file, int requestCode) {
        Uri uri = FileUtils.getShareUri(file.getAbsolutePath(), this);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Before Lollipop the write grant reaches the camera app only through the ClipData.
        intent.setClipData(ClipData.newRawUri("", uri));
        // The read and write grants reach whichever app handles the capture through the ClipData
        // set above.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return startForPicture(intent, requestCode);
    }

    /**
     * Starts a gallery app to pick a picture.
     */
    protected boolean startGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the choice to pickers whose result can
        // be opened as a stream, which copyPicture needs.
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return startForPicture(intent, requestCode);
    }

    /**
     * Starts a camera or gallery app for a result. False, after a toast, when there is none.
     */
    protected boolean startForPicture(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_picture_app, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Copies a picture another app handed over into the given file; false when it cannot be read
     * or written.
     */
    protected boolean copyPicture(Uri source, File target) {
        // Both streams are opened before the null check, so the target file already exists,
        // possibly empty, when false is returned there. Try-with-resources closes both in every
        // case.
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1, writing only the bytes actually read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Log.e("BaseActivity", "Picture copy failed", e);
            return false;
        }
    }

    public interface SnackbarAction {
        /**
         * Receives the snackbar it belongs to so the action can dismiss it, as showGpsWarning
         * does.
         */
        void onAction(Snackbar snackbar);
    }
}
