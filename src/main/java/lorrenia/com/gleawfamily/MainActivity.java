/*
 * Runs the main screen of a location-code app. Location fixes are turned into a code shown on
 * screen, and the user can type, lock, complete and convert a destination code or address, then
 * open map, verbal, share, DART and navigation screens from it. Location, text-change and ticker
 * subscriptions share one CompositeDisposable, which onPause clears and onResume refills through
 * setupInputState. The destination and offset fields keep their lock state in their buttons' tags
 * and in preferences, and both are restored on every resume. An SOS path runs from the SOS switch
 * through permission results to a call dialog, then an SMS on resume, then camera captures whose
 * broadcasts end in an emergency email. An import, requested from beta builds, copies files and
 * pulls directory rows from a content provider while touches are blocked.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import lorrenia.com.gleawfamily.adapter.LorreniaDrawerItemAdapter;
import lorrenia.com.gleawfamily.callbacks.BooleanTripleCallback;
import lorrenia.com.gleawfamily.callbacks.ValueCallback;
import lorrenia.com.gleawfamily.dialogs.DirectroyUserGuideFragment;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.dialogs.LorreniaSOSCallDialog;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.roomPersistent.GroupItem;
import lorrenia.com.gleawfamily.services.CameraIntentService;
import lorrenia.com.gleawfamily.services.LocationListener;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;
import lorrenia.com.gleawfamily.utils.SmsSender;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;
import lorrenia.com.gleawfamily.widgets.SosView;

import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Drawer taps arrive through accept, dialog dismissals through onDismiss, and flag state through
 * onStateChanged. The code length and the encode and decode helpers used throughout are not
 * declared here.
 */
public class MainActivity extends BaseActivity implements ValueCallback<Pair<String, Integer>>, LorreniaDialogFragment.DismissListener, BooleanTripleCallback {


    /**
     * ButterKnife.bind in onCreate fills all of these views, so they are null before that call and
     * must not be touched earlier.
     */
    @BindView(R.id.llparent)
    FrameLayout llparent;
    @BindView(R.id.tvCurrentLatLong)
    TextView tvCurrentLatLong;
    @BindView(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;
    @BindView(R.id.tvCalculatedLocation)
    TextView tvCalculatedLocation;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.cardProgress)
    CardView cardProgress;
    @BindView(R.id.rv_lorrenia_item)
    RecyclerView rvLorreniaItem;
    @BindView(R.id.iv_lorrenia_background)
    ImageView ivLorreniaBackground;
    @BindView(R.id.edtAddress)
    ClearAbleEditText edtAddress;
    @BindView(R.id.ibAddress)
    ImageButton ibAddress;
    @BindView(R.id.edtDestinationLorreniaCode)
    LorreniaAutoCompleteEditText edtDestinationLorreniaCode;
    @BindView(R.id.ibLorreniaCodeRemember)
    ImageButton ibLorreniaCodeRemember;
    @BindView(R.id.ibOffsetRemember)
    ImageButton ibOffsetRemember;
    @BindView(R.id.edtOffset)
    ClearAbleEditText edtOffset;
    @BindView(R.id.btnLorreniaVerbal)
    Button btnLorreniaVerbal;
    @BindView(R.id.btnLorreniaMap)
    Button btnLorreniaMap;
    @BindView(R.id.ivCircleIndicator)
    ImageView ivCircleIndicator;
    @BindView(R.id.btnLorreniaThisWay)
    Button btnLorreniaThisWay;
    @BindView(R.id.dl_lorrenia_navigation)
    DrawerLayout dlLorreniaNavigation;
    @BindView(R.id.btnLorreniaShare)
    Button btnLorreniaShare;
    @BindView(R.id.ibDownArrow)
    ImageButton ibDownArrow;
    @BindView(R.id.tvCurrentLocationTime)
    TextView tvCurrentLocationTime;
    @BindView(R.id.btnLorreniaDart)
    Button btnLorreniaDart;
    @BindView(R.id.btnLorreniaDirectory)
    Button btnLorreniaDirectory;
    @BindView(R.id.btnGetLorrenia)
    Button btnGetLorrenia;
    @BindView(R.id.SosView)
    SosView sosView;
    private static final String TAG = "MainActivity";
    /**
     * Tag values stored on the two lock buttons. The tag itself is the lock state, read by
     * isFieldLocked, by the destination watcher and by the address search.
     */
    private static String lockedTag = "locked";
    private static String unlockedTag = "unlocked";
    private TelephonyManager telephonyManager;
    /**
     * showSosDialog reads these from the emergency preferences. sendEmergencyEmail later splits
     * them on ';', so they must be set before any SOS email is built.
     */
    private String emailTo, emailCc;
    private InitialValueObservable<CharSequence> destinationTextChanges;
    private InitialValueObservable<CharSequence> addressTextChanges;
    /**
     * Code encoded from the latest location fix and null until the first one arrives. It
     * completes, suggests and fills the destination field and is passed to the DART screen.
     */
    private String calculatedLorreniaCode;
    private pl.charmas.android.reactivelocation2.ReactiveLocationProvider locationClient;
    private LocationListener locationListener;
    private BroadcastReceiver sosReceiver;
    private String emergencyNumber;
    private double latitude;
    private double longitude;
    /**
     * Redraws the field borders after each offset edit. The destination watcher does the same, so
     * the borders follow both fields.
     */
    private TextWatcher offsetWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFieldBorders();
        }
    };
    private TextWatcher destinationWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the tag is missing or locked, the suggestion list is hidden. When the field is
            // unlocked, each keystroke offers the current calculated code as the suggestion.
            if ((ibLorreniaCodeRemember.getTag() == null || ibLorreniaCodeRemember.getTag().equals(lockedTag))) {
                edtDestinationLorreniaCode.dismissDropDown();
            } else {
                edtDestinationLorreniaCode.setLorreniaCodeSuggesion(calculatedLorreniaCode);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateFieldBorders();
        }
    };
    /**
     * Wall-clock milliseconds of the last fix. refreshLocationTime subtracts this from the current
     * time to count elapsed minutes.
     */
    private long lastLocationTime;
    /**
     * File paths of the SOS pictures. startCallWithCamera resets them, the photo broadcast fills
     * them, and sendEmergencyEmail attaches each one that is not empty.
     */
    private String rearImageUrl = "";
    private String frontImageUrl = "";
    private LocalBroadcastManager localBroadcastManager;
    /**
     * These three carry SOS state from startCallWithCamera across the pause while the call dialog is up
     * into onResume.
     */
    private boolean pendingSosCall = false;
    private boolean hasCallingService = false;
    private boolean sendEmailFallback = false;
    /**
     * Holds the subscriptions made while the screen is visible. onPause only clears it, so it can
     * be reused. Only onDestroy disposes it, after which nothing added to it would run.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sets the import flag to false before the work starts. finishImport sets it back to true, and
     * onDestroy also calls finishImport, so closing the screen mid-import still marks the import
     * as done.
     */
    private void startImportProgress() {
        PreferenceHelper.putBoolean(MainActivity.this, PrefFile.ImportDataFromMini, PrefKey.IsDataImported, false);
        cardProgress.setVisibility(View.VISIBLE);
        // block touches while the import is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void startLocationTicker() {
        // The first tick fires immediately, then every 30 seconds, until onPause clears it.
        disposables.add(Observable.interval(0, 30, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    refreshLocationTime();
                }));
    }

    /**
     * The animation start is posted to the view's queue, so it runs after the view is laid out
     * rather than in the middle of setup.
     */
    private void startCircleAnimation() {
        ivCircleIndicator.setBackgroundResource(R.drawable.anim_lorrenia_circle_indicator);
        final AnimationDrawable circleAnimDrawable = (AnimationDrawable) ivCircleIndicator.getBackground();
        ivCircleIndicator.post(circleAnimDrawable::start);
    }

    /**
     * Switches between a compact state, where only the arrow shows, and an expanded state that
     * shows the coordinates and the age of the fix. Clicks on the container or on the code text
     * call this.
     */
    private void toggleLatLongVisibility() {
        if (tvCurrentLatLong.getVisibility() == View.GONE) {
            ibDownArrow.setVisibility(View.GONE);
            tvCurrentLatLong.setVisibility(View.VISIBLE);
            tvCurrentLocationTime.setVisibility(View.VISIBLE);
        } else {
            ibDownArrow.setVisibility(View.VISIBLE);
            tvCurrentLatLong.setVisibility(View.GONE);
            tvCurrentLocationTime.setVisibility(View.GONE);
        }
    }

    /**
     * Clears destination and address when the stored code resolution differs from the length of
     * the code on screen. Example: with resolution 10 stored and an 8-character code shown, both
     * fields are cleared. The default is 10 for limited builds and 8 otherwise. Nothing is cleared
     * while the placeholder text shows, or before any location listener exists.
     */
    private void resetInvalidCode() {
        int length = FeatureFlags.isLimited() ? 10 : 8;
        if (PreferenceHelper.getIntOrDefault(this, PrefFile.LORRENIA_PRO, PrefKey.LORRENIA_CODE_RESOLUTION, length) != tvCalculatedLocation.getText().toString().length() &&
                !tvCalculatedLocation.getText().toString().equals("Calculating Location") &&
                locationListener != null) {
            edtDestinationLorreniaCode.setText("");
            edtAddress.setText("");
        }

    }

    /**
     * Converts the address field into a destination code. The destination must be unlocked, and
     * addresses shorter than 2 characters get an error. Pasted text that already passes as a code
     * is copied straight across. Anything else is geocoded off the main thread, and the result is
     * written back on the main thread.
     */
    private void onAddressSearchClicked() {
        // getTag is read without a null check here, which relies on restoreDestinationField having
        // set the tag during onResume.
        if (ibLorreniaCodeRemember.getTag().equals(unlockedTag)) {
            if (edtAddress.getText().toString().length() >= 2) {
                if (edtAddress.isPasteRequested() && Utility.isValidDgcCode(edtAddress.getText().toString())) {
                    edtDestinationLorreniaCode.setText(edtAddress.getText().toString());
                    saveConvertValues(edtDestinationLorreniaCode.getText().toString(), edtAddress.getText().toString());
                } else {
                    // Built here when location permission has not produced a listener yet. It
                    // stays in the field, so resetInvalidCode can act afterwards as well.
                    if (locationListener == null) locationListener = new LocationListener(new pl.charmas.android.reactivelocation2.ReactiveLocationProvider(this), getLifecycle());
                    locationListener.getAddressesFromName(edtAddress.getText().toString())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<Address>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Added to the container so that onPause cancels a lookup that
                                    // is still running.
                                    disposables.add(d);
                                }

                                @Override
                                public void onNext(List<Address> addresses) {
                                    // Only the first match is used. Its coordinates pass through
                                    // String and Float before encoding, so they keep float
                                    // precision only.
                                    if (addresses.size() > 0) {
                                        Float addressLat = Float.parseFloat(String.valueOf(addresses.get(0).getLatitude()));
                                        Float addressLng = Float.parseFloat(String.valueOf(addresses.get(0).getLongitude()));
                                        String code = encodeCode(addressLat, addressLng, null);
                                        edtDestinationLorreniaCode.setText(code);
                                        saveConvertValues(edtDestinationLorreniaCode.getText().toString(), edtAddress.getText().toString());
                                    } else {
                                        // No match ends in the same invalid-address dialog that a
                                        // failed lookup shows.
                                        showInvalidAddressDialog();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showInvalidAddressDialog();
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

            } else {
                showInvalidAddressError();
            }

        } else {
            Toast.makeText(this, "The LORRENIA Code Destination field is locked and must be unlocked for the Destination Address to be used.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the provider's location rows and stores them as directory items under an UNCLASSIFIED
     * group. If the provider is missing, client is null, query throws, and the outer catch only
     * logs it. The cursor stays open through onSuccess, because doFinally runs its close and
     * release after the downstream callback returns. It also runs them when the lookup errors.
     */
    private void importGroupsFromProvider() {
        try {
            String authority = "com.androidbook.lorreniaFree".replace("Pro", "Free");
            Uri locationUri = Uri.parse("content://" + authority + "/locations");
            ContentProviderClient client = getContentResolver().acquireContentProviderClient(authority);
            Cursor cursor = client.query(locationUri, null, null, null, null);

            // The group is inserted before the lookup. onErrorReturnItem hands back this same
            // object when getGroupByName fails, so onSuccess still gets an index.
            GroupItem groupItem = new GroupItem("UNCLASSIFIED", "", String.valueOf(2), 1);
            getDatabaseFactory().insertGroup(groupItem);
            // The database keeps no group table, so the lookup finds none: the rows then go in
            // with the group as built here.
            getDatabaseFactory().getGroupByName("UNCLASSIFIED").onErrorReturnItem(groupItem).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    // Once the rows are read, or the lookup fails, the cursor and client are let go.
                    .doFinally(() -> {
                        if (cursor != null) cursor.close();
                        client.release();
                    }).subscribe(new SingleObserver<GroupItem>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(GroupItem groupItem) {
                    // The cursor is turned into JSON carrying the group's index. Gson then reads
                    // it back as a list of DirectoryItem, matching names to fields, and the list
                    // is inserted in one batch.
                    String result = Utility.cursorToJson(cursor, groupItem.getIndex()).toString();
                    Type type = new TypeToken<ArrayList<DirectoryItem>>() {
                    }.getType();
                    ArrayList<DirectoryItem> groupItems = new Gson().fromJson(result, type);
                    getDatabaseFactory().insertAll(groupItems);
                    Log.d(TAG, "data from content provider " + groupItems.size());
                }

                @Override
                public void onError(Throwable e) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes startImportProgress: touches are allowed again, the progress card hides, and the
     * import is recorded as done. Calling it with no import running is harmless apart from setting
     * that flag.
     */
    private void finishImport() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        cardProgress.setVisibility(View.GONE);
        PreferenceHelper.putBoolean(MainActivity.this, PrefFile.ImportDataFromMini, PrefKey.IsDataImported, true);
    }

    /**
     * A user-picked background file comes first. Without one, beta builds get the pro drawable and
     * all other builds the default. This runs on every resume, so a background changed in settings
     * shows on return.
     */
    private void loadBackgroundImage() {
        String backgroundImagePath = PreferenceHelper.getString(MainActivity.this, PrefFile.LORRENIA_BACKGROUND, PrefKey.LORRENIA_BACKGROUND);
        if (backgroundImagePath != null) {
            File file = new File(backgroundImagePath);
            Glide.with(this)
                    .load(file)
                    .into(ivLorreniaBackground);
        } else if (FeatureFlags.isBeta()) {
            Glide.with(this)
                    .load(R.drawable.lorrenia_background_pro)
                    .into(ivLorreniaBackground);
        } else {
            Glide.with(this)
                    .load(R.drawable.lorrenia_background)
                    .into(ivLorreniaBackground);
        }
    }

    /**
     * Completes a short typed destination with the tail of the shown code, from the typed length
     * onward, then adds the length prefix. Example: 3 typed characters and a 10-character shown
     * code give 3 + 7 = 10 characters and no prefix. With an 8-character shown code the result has
     * 8 characters, and it gets 'II' when codeLength is 10.
     */
    private String buildDestinationCode() {
        String calculatedLocation = tvCalculatedLocation.getText().toString();
        String destinationGLC = edtDestinationLorreniaCode.getText().toString();

        //appending lorreniaCode
        int typedCodeLength = destinationGLC.length();
        if (typedCodeLength < 8) destinationGLC += calculatedLocation.substring(typedCodeLength, calculatedLocation.length());

        // The same prefix rule appears in buildOffsetCode, openMap, openThisWay and
        // saveConvertValues: 8 characters get 'II' only when codeLength is 10, and 9 characters
        // get 'I' with no further condition.
        if (destinationGLC.length() == 8 && (codeLength == 10))
            destinationGLC = "II" + destinationGLC;
        else if (destinationGLC.length() == 9)
            destinationGLC = "I" + destinationGLC;
        return destinationGLC;
    }

    /**
     * Returns the code the offset points to, or the shown code when no valid destination results.
     * A typed destination is completed only from a valid shown code. With an offset, the
     * destination is decoded to a point and re-encoded with the offset text at the destination's
     * length. The first two characters of the destination are then joined to the re-encoded code
     * from index 2. Example: a 10-character destination keeps characters 0–1, and the rest comes
     * from the re-encoded code, uppercased.
     */
    private String buildOffsetCode() {
        String offsetComment = edtOffset.getText().toString();
        String glc = tvCalculatedLocation.getText().toString();
        String destinationGLC = edtDestinationLorreniaCode.getText().toString();
        String strOffsetLorreniaCode = "";

        //appending lorreniaCode
        int typedCodeLength = destinationGLC.length();
        if (typedCodeLength < 8 && Utility.isValidDgcCode(glc))
            destinationGLC += glc.substring(typedCodeLength, glc.length());

        if (destinationGLC.length() == 8 && (codeLength == 10))
            destinationGLC = "II" + destinationGLC;
        else if (destinationGLC.length() == 9)
            destinationGLC = "I" + destinationGLC;

        if (Utility.isValidDgcCode(destinationGLC)) {
            if (!offsetComment.isEmpty()) {
                LatLng latLng = decodeLatLng(destinationGLC, "");
                String offsetText = encodeCodeWithLength(Float.parseFloat(String.valueOf(latLng.latitude)), Float.parseFloat(String.valueOf(latLng.longitude)), offsetComment, destinationGLC.length());
                String offsetPrefix = destinationGLC.substring(0, 2);
                String offsetSuffix = offsetText.substring(2, offsetText.length());
                strOffsetLorreniaCode = String.format("%s%s", offsetPrefix, offsetSuffix).toUpperCase();
            } else {
                strOffsetLorreniaCode = destinationGLC;
            }
        }

        if (!strOffsetLorreniaCode.isEmpty()) {
            glc = strOffsetLorreniaCode;
        }
        return glc;
    }

    /**
     * Borders show that an offset applies. With a non-empty offset, the offset field gets a
     * border, and the destination gets one only if it has text. With no offset, both borders are
     * cleared. Text is trimmed first, so whitespace alone counts as empty.
     */
    private void updateFieldBorders() {
        String destination = edtDestinationLorreniaCode.getText().toString().trim();
        String offset = edtOffset.getText().toString().trim();

        boolean isDestinationEmpty = StringUtils.isEmpty(destination);
        boolean isOffsetEmpty = StringUtils.isEmpty(offset);

        if (!isOffsetEmpty) {
            edtOffset.setBackgroundResource(R.drawable.offset_border);
            edtDestinationLorreniaCode.setBackgroundResource(isDestinationEmpty ? android.R.color.transparent : R.drawable.offset_border);
        } else {
            edtDestinationLorreniaCode.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            edtOffset.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * When the STARTUPLICENCE flag is true, which is also its default when unset, the license
     * dialog shows and nothing else happens here. Otherwise a beta build whose import flag is
     * false requests storage and camera, and granting them starts onStorageCameraGranted. Non-beta
     * builds treat the import as already done.
     */
    private void checkLicense() {
        boolean isLicenseAccepted = PreferenceHelper.getBoolean(this, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, true);
        // check if import data is already done
        boolean isImported = FeatureFlags.isBeta() ? PreferenceHelper.getBoolean(this, PrefFile.ImportDataFromMini, PrefKey.IsDataImported, true) : true;
        if (isLicenseAccepted)
            showWebBuilderDialog(WebBuilderDialogFragment.DialogType.LICENSE_AGREMENT);
        else if (!isImported) {
            MainActivityPermissions.requestStorageCamera(this);
        }
    }

    /**
     * A stored destination is shown in upper case and locked, with a border when an offset is also
     * stored. With nothing stored, the field is unlocked. Both branches set the lock button's tag,
     * which the address search and isFieldLocked need.
     */
    private void restoreDestinationField() {
        String currentLorreniaText = PreferenceHelper.getString(MainActivity.this, PrefFile.GLEAWTEXT, PrefKey.GLEAWTEXT);
        String offsetTextCode = PreferenceHelper.getString(this, PrefFile.GLEAWOFFSET, PrefKey.GLEAWOFFSET);
        if (!TextUtils.isEmpty(currentLorreniaText)) {
            if (!TextUtils.isEmpty(offsetTextCode))
                edtDestinationLorreniaCode.setBackgroundResource(R.drawable.offset_border);
            edtDestinationLorreniaCode.setText(currentLorreniaText.toUpperCase());
            lockField(edtDestinationLorreniaCode, ibLorreniaCodeRemember);
        } else {
            unlockField(edtDestinationLorreniaCode, ibLorreniaCodeRemember);
        }

    }

    /**
     * The field locks when offset text is stored or the lock flag is set, so an empty offset can
     * stay locked across launches. The border is only added when there is text.
     */
    private void restoreOffsetField() {
        String offsetTextCode = PreferenceHelper.getString(this, PrefFile.GLEAWOFFSET, PrefKey.GLEAWOFFSET);
        if (!TextUtils.isEmpty(offsetTextCode) || PreferenceHelper.getBoolean(this, PrefFile.GLEAWOFFSET, PrefKey.LORRENIA_OFFSET_LOCK, false)) {
            edtOffset.setText(offsetTextCode);
            lockField(edtOffset, ibOffsetRemember);
            if (!TextUtils.isEmpty(offsetTextCode)) edtOffset.setBackgroundResource(R.drawable.offset_border);
        } else {
            unlockField(edtOffset, ibOffsetRemember);
        }
    }

    /**
     * The keyboard's Done action hides the suggestion list but returns false, so default handling
     * continues. A hardware Enter press hides the list and is consumed.
     */
    private void setEditorListeners() {
        edtDestinationLorreniaCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                edtDestinationLorreniaCode.dismissDropDown();

            return false;
        });

        edtDestinationLorreniaCode.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                edtDestinationLorreniaCode.dismissDropDown();
                return true;
            }
            return false;
        });
    }

    /**
     * The stored fields are restored before the watchers are attached, so the watchers do not see
     * the restored text. The Rx streams still start from it, because RxTextView emits the current
     * text on subscribe. combineLatest therefore fires once right away, then again on each change
     * to either field.
     */
    private void bindInputObservables() {
        restoreDestinationField();
        restoreOffsetField();

        edtDestinationLorreniaCode.addTextChangedListener(destinationWatcher);
        edtOffset.addTextChangedListener(offsetWatcher);
        destinationTextChanges = RxTextView.textChanges(edtDestinationLorreniaCode);
        addressTextChanges = RxTextView.textChanges(edtAddress);
        // only the destination text is passed on; the address stream just triggers a re-check
        disposables.add(Observable.combineLatest(destinationTextChanges, addressTextChanges, (destination, address) -> destination)
                .subscribe(destination -> {
                    // The address icon turns red while there is address text to convert, and white
                    // when the field is empty.
                    if (edtAddress.getText().toString().length() > 0)
                        ibAddress.setColorFilter(Color.RED);
                    else
                        ibAddress.setColorFilter(Color.WHITE);

                    // When either the destination or the shown code is empty there is nothing to
                    // convert, so the stored conversion is blanked.
                    if (!(edtDestinationLorreniaCode.getText().toString().length() > 0) || !(tvCalculatedLocation.getText().toString().length() > 0)) {
                        saveConvertValues("", "");
                        return;
                    }
                    int length = edtDestinationLorreniaCode.getText().toString().length();

                    // A 9-character entry beside a 10-character shown code counts as partial and
                    // falls through to the completion branch. Nothing is saved for 11 or more
                    // characters, for 8 or 10 that fail validation, or for 9 beside a shown code
                    // that is neither 8 nor 10 long.
                    if (length >= 8 && !(length == 9 && tvCalculatedLocation.getText().toString().length() == 10)) {
                        if (length == 8 || length == 10) {
                            if (Utility.isValidDgcCode(edtDestinationLorreniaCode.getText().toString())) {
                                saveConvertValues(edtDestinationLorreniaCode.getText().toString(), edtAddress.getText().toString());
                            }
                        } else if (length == 9 && (tvCalculatedLocation.getText().toString().length() == 8)) {
                            saveConvertValues("", "");
                        }
                    } else {
                        // The shown code's tail is appended from the typed length. Example: 9
                        // typed characters beside a 10-character code append 1 character.
                        // saveConvertValues then sees more than 8 typed characters, uses the typed
                        // 9 instead, and prefixes 'I', so 10 characters are stored.
                        if (!tvCalculatedLocation.getText().toString().equals("Calculating Location"))
                            saveConvertValues(edtDestinationLorreniaCode.getText().toString() + tvCalculatedLocation.getText().toString().substring(length, tvCalculatedLocation.getText().toString().length()), "");
                        else
                            saveConvertValues("", "");
                    }
                }));
    }

    /**
     * The combining function of the destination and address text streams: the destination text is
     * passed on, the address only triggers the update.
     */
    static CharSequence append(CharSequence destination, CharSequence address) {
        return destination;
    }

    /**
     * Runs on every resume. The watchers are removed first because bindInputObservables adds the
     * same watcher objects again, and without the removal each resume would stack another copy.
     * The location permission request here is the route by which location updates come back after
     * onPause cleared them.
     */
    private void setupInputState() {
        startCircleAnimation();
        MainActivityPermissions.requestLocation(this);
        edtDestinationLorreniaCode.removeTextChangedListener(destinationWatcher);
        edtOffset.removeTextChangedListener(offsetWatcher);
        bindInputObservables();
        setEditorListeners();

        if (FeatureFlags.isDemo()) {
            MainActivityPermissions.requestStorage(this);
        }
    }

    /**
     * Unlocking forgets the stored destination. Locking stores the typed text, or the calculated
     * code if the field is empty. In that case the calculated code is also written into the field
     * with the watcher detached, so the write neither opens the suggestion list nor redraws the
     * borders.
     */
    private void toggleDestinationLock() {
        edtDestinationLorreniaCode.setEnabled(true);
        if (isFieldLocked(ibLorreniaCodeRemember)) {
            PreferenceHelper.putString(MainActivity.this, PrefFile.GLEAWTEXT, PrefKey.GLEAWTEXT, "");
            unlockField(edtDestinationLorreniaCode, ibLorreniaCodeRemember);
        } else {
            if (!StringUtils.isEmpty(edtDestinationLorreniaCode.getText().toString()))
                PreferenceHelper.putString(MainActivity.this, PrefFile.GLEAWTEXT, PrefKey.GLEAWTEXT, edtDestinationLorreniaCode.getText().toString());
            else
                PreferenceHelper.putString(MainActivity.this, PrefFile.GLEAWTEXT, PrefKey.GLEAWTEXT, calculatedLorreniaCode);

            lockField(edtDestinationLorreniaCode, ibLorreniaCodeRemember);
            if (!StringUtils.isEmpty(calculatedLorreniaCode) && edtDestinationLorreniaCode.getText().toString().trim().equals("")) {
                edtDestinationLorreniaCode.removeTextChangedListener(destinationWatcher);
                edtDestinationLorreniaCode.setText(calculatedLorreniaCode);
                edtDestinationLorreniaCode.dismissDropDown();
                edtDestinationLorreniaCode.addTextChangedListener(destinationWatcher);
            }
        }
    }

    /**
     * Locking stores the offset text together with a lock flag, and unlocking clears both.
     * restoreOffsetField reads the same pair on resume.
     */
    private void toggleOffsetLock() {
        if (isFieldLocked(ibOffsetRemember)) {
            PreferenceHelper.putString(MainActivity.this, PrefFile.GLEAWOFFSET, PrefKey.GLEAWOFFSET, "");
            PreferenceHelper.putBoolean(MainActivity.this, PrefFile.GLEAWOFFSET, PrefKey.LORRENIA_OFFSET_LOCK, false);
            unlockField(edtOffset, ibOffsetRemember);
        } else {
            PreferenceHelper.putString(MainActivity.this, PrefFile.GLEAWOFFSET, PrefKey.GLEAWOFFSET, edtOffset.getText().toString());
            PreferenceHelper.putBoolean(MainActivity.this, PrefFile.GLEAWOFFSET, PrefKey.LORRENIA_OFFSET_LOCK, true);
            lockField(edtOffset, ibOffsetRemember);
        }
    }

    /**
     * Passes the code from the last fix, not the destination field. The code is null before any
     * fix has arrived.
     */
    private void openDartCalculation() {
        Intent intent = new Intent(this, LorreniaDartCalculationActivity.class);
        intent.putExtra("EXTRA_LORRENIA_CODE", calculatedLorreniaCode);
        startActivity(intent);
    }

    /**
     * Passes whatever buildOffsetCode returns: the offset-adjusted destination, or the shown code
     * when no valid destination results.
     */
    private void openGetLorrenia() {
        Intent i = new Intent(this, LorreniaGetLorreniaActivity.class);
        i.putExtra("EXTRA_LORRENIA_CODE", buildOffsetCode());
        startActivity(i);
    }

    /**
     * Completes the destination from the last calculated code instead of the shown text, adds the
     * length prefix, and hands the offset text to the dialog separately.
     */
    private void openMap() {
        String glc = this.calculatedLorreniaCode;
        String userGLC, sharedLorreniaCode;

        userGLC = edtDestinationLorreniaCode.getText().toString();
        int textLengthGLC = userGLC.length();
        if (textLengthGLC < 8 && Utility.isValidDgcCode(glc)) {
            userGLC += glc.substring(textLengthGLC, glc.length());
        }
        if (userGLC.length() == 8 && (codeLength == 10)) {
            sharedLorreniaCode = "II" + userGLC;
        } else if (userGLC.length() == 9) {
            sharedLorreniaCode = "I" + userGLC;
        } else {
            sharedLorreniaCode = userGLC;
        }

        showDirectoryDialogWithImage(sharedLorreniaCode, false,false,false, LorreniaDialogFragment.ShareMode.MAIN_SCREEN, edtOffset.getText().toString());
    }

    /**
     * A typed destination is required. It is completed from the shown code, given its prefix and
     * validated before buildThisWayIntent builds the intent from the shown code, the destination
     * and the offset. A null intent starts nothing.
     */
    private void openThisWay() {
        String glc, userGLC, userOffset, sharedLorreniaCode;
        Intent intent;
        glc = tvCalculatedLocation.getText().toString();
        userGLC = edtDestinationLorreniaCode.getText().toString();

        if (StringUtils.isEmpty(userGLC)) {
            Toast.makeText(this, "Please enter destination LORRENIA code.", Toast.LENGTH_LONG).show();
        } else {
            int textLengthGLC = userGLC.length();
            if (textLengthGLC < 8) {
                userGLC += glc.substring(textLengthGLC, glc.length());
            }
            if (userGLC.length() == 8 && (codeLength == 10)) {
                sharedLorreniaCode = "II" + userGLC;
            } else if (userGLC.length() == 9) {
                sharedLorreniaCode = "I" + userGLC;
            } else {
                sharedLorreniaCode = userGLC;
            }
            if (Utility.isValidDgcCode(sharedLorreniaCode)) {
                userOffset = edtOffset.getText().toString();
                intent = buildThisWayIntent(glc, sharedLorreniaCode, userOffset, null);
                if (intent != null) startActivity(intent);
            } else {
                showMalformedCodeError();
            }
        }
    }

    /**
     * Same code source as openGetLorrenia, so the verbal screen gets the offset-adjusted
     * destination when one applies.
     */
    private void openVerbal() {
        Intent i = new Intent(this, LorreniaVerbalActivity.class);
        i.putExtra("EXTRA_LORRENIA_CODE", buildOffsetCode());
        startActivity(i);
    }

    /**
     * Beta builds show the SOS switch, and switching it opens showSosDialog. Demo builds show the
     * DART button with a trademark-styled label.
     */
    private void setupSosAndDartButtons() {
        FeatureFlags.isPremium();
        if (FeatureFlags.isBeta()) {
            sosView.setVisibility(View.VISIBLE);
            sosView.setOnSosSwitchedListner(() -> {
                showSosDialog(sosView);
            });
        }
        if (FeatureFlags.isDemo()) {
            btnLorreniaDart.setVisibility(View.VISIBLE);
            btnLorreniaDart.setText(Utility.applyTrademarkSpan("Rescue DART", 0.4f));
        }

    }

    /**
     * Takes a code left in the CLIP_BOARD preference and puts it into the destination field if the
     * field is unlocked. The preference is then emptied, so each code is pasted once. This runs on
     * resume and whenever a dialog is dismissed.
     */
    private void pasteClipboardCode() {
        String code = PreferenceHelper.getString(this, PrefFile.GLEAWTEXT, PrefKey.CLIP_BOARD);
        if (!StringUtils.isEmpty(code) && !isFieldLocked(ibLorreniaCodeRemember)) {
            edtDestinationLorreniaCode.setText(code);
            edtDestinationLorreniaCode.clearFocus();
            PreferenceHelper.putString(this, PrefFile.GLEAWTEXT, PrefKey.CLIP_BOARD, "");
        }
    }

    /**
     * Shows whole minutes since the last fix, unless the label still holds the gla_time_delta
     * text. toMinutes truncates, so 150,000 ms shows 2 and 59,000 ms shows 0.
     */
    private void refreshLocationTime() {
        if (!tvCurrentLocationTime.getText().toString().equals(getResources().getString(R.string.gla_time_delta))) {
            long diffInMillis = new Date().getTime() - lastLocationTime;
            showElapsedMinutes((TimeUnit.MILLISECONDS.toMinutes(diffInMillis) >= 1) ? TimeUnit.MILLISECONDS.toMinutes(diffInMillis) : 0);
        } else {
            tvCurrentLocationTime.setText(getResources().getString(R.string.gla_time_delta));
        }
    }

    /**
     * The adapter reports taps back to accept through this activity and is passed true for beta or
     * demo builds. The toggle ties the drawer to the toolbar icon and hides the keyboard whenever
     * the drawer opens.
     */
    private void setupNavigationDrawer() {

        boolean isDemo = FeatureFlags.isBeta() || FeatureFlags.isDemo();
        LorreniaDrawerItemAdapter drawerItemAdapter = new LorreniaDrawerItemAdapter(this, this, isDemo);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvLorreniaItem.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rvLorreniaItem.addItemDecoration(dividerItemDecoration);
        rvLorreniaItem.setLayoutManager(new LinearLayoutManager(this));
        rvLorreniaItem.setAdapter(drawerItemAdapter);

        android.support.v7.app.ActionBarDrawerToggle mDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, dlLorreniaNavigation, getToolbar(), R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View view) {
                Utility.hideKeyboard(MainActivity.this);
                super.onDrawerOpened(view);
            }
        };
        dlLorreniaNavigation.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        mDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    public void showCallNeverAskAgain() {

    }

    public void showCallCameraNeverAskAgain() {

    }

    public void onLocationPermissionNeverAskAgain() {

    }

    public void showStorageNeverAskAgain() {
    }

    void onStorageGranted() {
    }

    void onImportStoragePermissionDenied() {
    }

    void onImportStorageNeverAskAgain() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The overlay settings (7896) report no result: the rear capture starts once overlays are allowed.
        if ((requestCode == 7896) && android.provider.Settings.canDrawOverlays(this)) {
            MainActivityPermissions.requestCamera(this, false);
        }
    }

    /**
     * Shows the directory user guide as a dialog without a title bar, styled like the app's other
     * alerts.
     */
    void onStorageRetryGranted() {
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment guideDialog = DirectroyUserGuideFragment.newInstance();
        guideDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LorreniaAlertDialogStyle);
        guideDialog.show(fm, DirectroyUserGuideFragment.class.getSimpleName());
    }

    /**
     * The import runs with touches blocked by startImportProgress. Every exit path calls
     * finishImport, so the block is lifted whether copying succeeds, fails or throws. In the catch
     * path, rows are imported before the block is lifted rather than after.
     */
    void onStorageCameraGranted() {
        startImportProgress();
        try {
            String authority = "com.androidbook.lorreniaFree".replace("Pro", "Free");
            // When the provider cannot be reached, the import ends at once and the touch block is
            // lifted. The client only tells whether it can be reached.
            ContentProviderClient client = getContentResolver().acquireContentProviderClient(authority);
            if (client == null) {
                finishImport();
                return;
            }
            client.release();
            // The file copy runs off the main thread. Only after it ends are rows pulled from the
            // provider, and the touch block is lifted first.
            Observable.create(emitter -> {
                // The source folder is copied only if it exists. A missing source still completes,
                // so provider rows are imported anyway.
                if (FileUtils.getImportSourceFile(this).exists()) {
                    FileUtils.copyRecursively(FileUtils.getImportSourceFile(this), FileUtils.getImportTargetFile(this));
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object o) {
                }

                @Override
                public void onError(Throwable e) {
                    // A picture that fails to copy still lets the rows in and lifts the touch block.
                    finishImport();
                    importGroupsFromProvider();
                }

                @Override
                public void onComplete() {
                    finishImport();
                    importGroupsFromProvider();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            importGroupsFromProvider();
            finishImport();
        }
    }

    /**
     * Back closes an open drawer first. The screen is left only when no drawer is open.
     */
    @Override
    public void onBackPressed() {
        if (dlLorreniaNavigation.isDrawerOpen(Gravity.START)) {
            dlLorreniaNavigation.closeDrawers();
        } else {
            // finishing the app
            super.onBackPressed();
        }
    }

    /**
     * The request object holds the pending storage request. OK calls proceed to ask the system
     * again, and Cancel calls cancel to drop it.
     */
    void showStorageRationale(PermissionRequest request) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setMessage("Lorrenia Application require storage Permission to download file ");
        builder.setPositiveButton("OK", (dialog, which) -> {
            request.proceed();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            request.cancel();
        });
        builder.show();

    }

    void showCallRationale() {
        Toast.makeText(this, R.string.permission_call_rationale, Toast.LENGTH_SHORT).show();
    }

    void showCallDenied() {
        Toast.makeText(this, R.string.permission_CALL_denied, Toast.LENGTH_SHORT).show();
    }


    void showCallCameraRationale(PermissionRequest request) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setMessage(R.string.permission_camera_rationale);
        builder.setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed());
        builder.setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel());
        builder.show();

    }

    void showCallCameraDenied() {
        Toast.makeText(this, R.string.permission_camera_sms_storage_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Call permission alone: the SOS call runs with no picture capture and no email afterwards.
     */
    void onCallGranted() {
        startCallWithCamera(true, false);
    }

    /**
     * Call and camera together: after the call dialog, onResume starts the rear capture that leads
     * to the email.
     */
    void onCallCameraGranted() {
        startCallWithCamera(true, true);
    }


    void showLocationRationale(PermissionRequest request) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setMessage(R.string.permission_GPS_rationale);
        builder.setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed());
        builder.setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel());
        builder.show();

    }

    void showLocationDenied() {
        Toast.makeText(this, R.string.permission_GPS_denied, Toast.LENGTH_SHORT).show();
    }

    void showLocationNeverAskAgain() {
        Toast.makeText(this, R.string.permission_GPS_denied, Toast.LENGTH_SHORT).show();
    }

    void showStorageDenied() {
        Toast.makeText(this, R.string.permission_camera_sms_storage_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * codeLength is refreshed before subscribing, so fixes are encoded at the current resolution.
     * Without Google Play services no location subscription is made, but the ticker still starts
     * and keeps refreshing the age label. Stream errors are logged and shown as a long toast.
     */
    public void onLocationGranted() {
        updateCodeLength();
        if (!isGpsEnabled()) {
            showGpsWarning(llparent);
        }

        if (Utility.isGooglePlayAvailable(this)) {
            locationClient = new pl.charmas.android.reactivelocation2.ReactiveLocationProvider(this);
            locationListener = new LocationListener(locationClient, getLifecycle());
            disposables.add(
                    locationListener.getLocationObservable().subscribe(MainActivity.this::onLocationUpdated, error -> {
                        Log.i("OnError", "Error : " + error.getMessage());
                        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }));

        }

        startLocationTicker();
    }

    /**
     * Setup here happens once per activity. The input fields, location updates, background and
     * clipboard paste are handled in onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        setupNavigationDrawer();
        checkLicense();
        btnLorreniaThisWay.setText(Utility.applyTrademarkSpan("THIS\nWAY ", 0.3f));
        setupSosAndDartButtons();
    }


    /**
     * Lifts any touch block and marks the import done, removes the SOS receiver if one was
     * registered, and disposes the container for good before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        finishImport();
        if (localBroadcastManager != null && sosReceiver != null) {
            localBroadcastManager.unregisterReceiver(sosReceiver);
        }

        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onDestroy();
    }

    /**
     * Pastes any code waiting in the clipboard preference once a dialog closes.
     */
    @Override
    public void onDismiss() {
        pasteClipboardCode();
    }

    /**
     * Each action runs when the completed destination is a valid code or the shown code is
     * available. THIS WAY instead needs both codes to be available. Share passes the
     * offset-adjusted code, and DART runs with no check.
     */
    public void onMenuClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLorreniaVerbal:
                if (Utility.isValidDgcCode(buildDestinationCode()) || isCodeAvailable(tvCalculatedLocation.getText().toString())) {
                    openVerbal();
                }
                break;
            case R.id.btnLorreniaMap:
                if (Utility.isValidDgcCode(buildDestinationCode()) || isCodeAvailable(tvCalculatedLocation.getText().toString())) {
                    openMap();
                }
                break;
            case R.id.btnLorreniaDart:
                openDartCalculation();
                break;
            case R.id.btnLorreniaThisWay:
                if (isCodeAvailable(buildDestinationCode()) && isCodeAvailable(tvCalculatedLocation.getText().toString()))
                    openThisWay();
                break;
            case R.id.btnGetLorrenia:
                if (Utility.isValidDgcCode(buildDestinationCode()) || isCodeAvailable(calculatedLorreniaCode))
                    openGetLorrenia();
                break;
            case R.id.btnLorreniaShare:
                if (Utility.isValidDgcCode(buildDestinationCode()) || isCodeAvailable(tvCalculatedLocation.getText().toString()))
                    showDirectoryDialogWithCallback(buildOffsetCode(), false, this, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
                break;
            default:
                break;
        }
    }

    public void openDirectory() {

            Intent intent = new Intent(this, DirectoryListTabActivity.class);
            startActivity(intent);

    }

    /**
     * Drawer entry for the directory, which opens the same list screen as openDirectory.
     */
    public void onMenuLorreniaDirectoryClick() {
        openDirectory();
    }

    public void sendEmergencyEmail() {
        // Unregisters first, so each registered receiver leads to at most one email. This relies
        // on openCamera having set both fields.
        localBroadcastManager.unregisterReceiver(sosReceiver);
        String lorreniaCode = tvCalculatedLocation.getText().toString();
        // The body holds the shown code and its map link. The user's stored message follows after
        // a blank line, because the body already ends with a newline.
        String emailBody = getString(R.string.email_message_first) + "\n" + lorreniaCode + " I am in distress and my LORRENIA code location is :" + "\n" + Utility.buildMapUrl(lorreniaCode) + "\n";
        String userMessage = PreferenceHelper.getString(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_MESSAGE);
        String emailSubject = getString(R.string.email_subject);
        ArrayList<Uri> imageUris = new ArrayList<>();

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        if (!TextUtils.isEmpty(frontImageUrl)) {
            imageUris.add(FileUtils.getShareUri(frontImageUrl, this));
        }
        if (!TextUtils.isEmpty(rearImageUrl)) {
            imageUris.add(FileUtils.getShareUri(rearImageUrl, this));
        }
        // Recipients are separated by ';'. An empty To or Cc field splits into a one-element array
        // holding an empty string.
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emailTo.split(";"));
        sendIntent.putExtra(Intent.EXTRA_CC, emailCc.split(";"));
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        sendIntent.putExtra(Intent.EXTRA_TEXT, emailBody + "\n" + userMessage);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission is granted so the chosen mail app can open the attached picture URIs.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(Intent.createChooser(sendIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clearing cancels the ticker, the location updates, any address lookup and the text streams,
     * while the container stays usable for onResume.
     */
    @Override
    protected void onPause() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
        // onPause cleared the old container, which disposed every subscription made while visible,
        // including location updates. They are rebuilt below through setupInputState.
        // Clearing again drops what a permission result started while paused, so location runs once.
        disposables.clear();
        setupInputState();
        // The keyboard is shown here but hidden again at the end of this method, and the soft
        // input mode then keeps it hidden.
        Utility.showKeyboard(this, edtDestinationLorreniaCode);
        resetInvalidCode();
        loadBackgroundImage();
        pasteClipboardCode();
        // This completes an SOS started by startCallWithCamera. The SMS is sent when the screen comes
        // back, then rear image capture begins if email was allowed.
        if (pendingSosCall && hasCallingService) {
            sendSosMessage(emergencyNumber);
            // Cleared right after sending, so a later resume does not text the number again.
            pendingSosCall = false;
            if (sendEmailFallback) {
                MainActivityPermissions.requestCamera(this,false);
            }
        }
        // isAnyEmpty is given a one-element array, so only a missing or empty API token triggers
        // refreshApiToken.
        if (StringUtils.isAnyEmpty(new String[]{PreferenceHelper
                .getStringOrDefault(this,
                        PrefFile.LORRENIA_PREFERENCE,
                        PrefKey.API_TOKEN, "")})) {
            refreshApiToken();
        }
        Utility.hideKeyboard(MainActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        edtDestinationLorreniaCode.clearFocus();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class sees the result first. The generated helper then routes it to the
        // matching granted, denied or never-ask method here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling
        MainActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Click handler for the code area and the three field buttons. A click on the code area
     * expands or collapses details, and the buttons toggle locks or start the address search.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rlContainer:
            case R.id.tvCalculatedLocation:
                toggleLatLongVisibility();
                break;
            case R.id.ibLorreniaCodeRemember:
                toggleDestinationLock();
                break;
            case R.id.ibAddress:
                onAddressSearchClicked();
                break;
            case R.id.ibOffsetRemember:
                toggleOffsetLock();
                break;
        }
    }

    /**
     * A number shorter than 10 characters counts as missing. One well-formed address anywhere in
     * To or Cc counts as email. Example: a To field holding one malformed and one well-formed
     * entry turns email on. With neither number nor email, a snackbar links to the emergency
     * settings; otherwise call and camera permissions are requested with the two flags.
     */
    private void showSosDialog(View v) {
        emergencyNumber = PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PreferenceHelper.PrefKey.Number, "");
        emailTo = PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PreferenceHelper.PrefKey.EMAIL_TO, "");
        emailCc = PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PreferenceHelper.PrefKey.EMAIL_CC, "");
        boolean isEmailEmpty = true;
        for (String emailString : emailTo.split(";")) {
            if (Patterns.EMAIL_ADDRESS.matcher(emailString.trim()).matches()) {
                isEmailEmpty = false;
                break;
            }
        }

        for (String emailString : emailCc.split(";")) {
            if (Patterns.EMAIL_ADDRESS.matcher(emailString.trim()).matches()) {
                isEmailEmpty = false;
                break;
            }
        }

        boolean isEmptyNumber = emergencyNumber.length() < 10;
        if (isEmptyNumber && isEmailEmpty) {
            Snackbar.make(v, "Please specify the emergency number in settings", Snackbar.LENGTH_LONG)
                    .setAction("Setting", view -> {
                        Intent intent = new Intent(MainActivity.this, EmergencyContactActivity.class);
                        startActivity(intent);
                    }).show();
        } else
            MainActivityPermissions.requestCallCamera(this,!isEmptyNumber,!isEmailEmpty);
    }

    /**
     * Texts the shown code and its map link to the given number through SmsSender. It is sent from
     * onResume after the SOS call dialog.
     */
    public void sendSosMessage(final String number) {
        String lorreniaCode = tvCalculatedLocation.getText().toString();
        String message = lorreniaCode + " I am in distress and my LORRENIA code location is :" + "\n" + Utility.buildMapUrl(lorreniaCode);
        new SmsSender().sendSms(message, number, this);
    }

    /**
     * From API 23 on, capture needs the overlay permission, and without it only a toast shows.
     * Otherwise the previous receiver is removed, a new one is registered for photo_taken
     * broadcasts, and the camera service starts for the requested side.
     */
    public void openCamera(boolean isFromFront) {
        Log.d(TAG, "captureImagesForSosEmail() called with: isFromFront = [" + isFromFront + "]");
        if ((android.os.Build.VERSION.SDK_INT >= 23) && !checkOverlayPermission()) {
            Toast.makeText(this, "Application require overlay permission to capture image in background", Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "captureImagesForSosEmail() called with: isFromFront = [" + isFromFront + "]");
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            if (sosReceiver != null) localBroadcastManager.unregisterReceiver(sosReceiver);  // the rear picture's receiver
            sosReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // A broadcast that carries an error still sends the email, just without that
                    // picture.
                    String error = intent.getExtras().getString("error", null);
                    if (error == null) {
                        // The rear picture arrives first. A device with a front camera then
                        // requests the front capture, and that picture's arrival sends the email;
                        // without a front camera the email goes out after the rear picture.
                        if (intent.getBooleanExtra("is_fornt", false)) {
                            frontImageUrl = intent.getExtras().getString("url", "");
                            sendEmergencyEmail();
                        } else {
                            rearImageUrl = intent.getExtras().getString("url", "");
                            if (CameraIntentService.hasFrontCamera(MainActivity.this))
                                MainActivityPermissions.requestCamera(MainActivity.this, true);
                            else
                                sendEmergencyEmail();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, error + "Sending email without images", Toast.LENGTH_SHORT).show();
                        sendEmergencyEmail();
                    }
                }
            };
            localBroadcastManager.registerReceiver(sosReceiver, new IntentFilter("photo_taken"));
            Intent intent = new Intent(getApplication().getApplicationContext(), CameraIntentService.class);
            intent.putExtra("Front_Request", isFromFront);
            getApplication().getApplicationContext().startService(intent);
        }
    }

    /**
     * Stores the permission flags for onResume and clears old picture paths. On a phone-capable
     * device with call permission, the dialog's callback sets pendingSosCall, and onResume then
     * texts the number and starts the rear capture if the camera was allowed. In every other case
     * the dialog's callback starts the rear capture directly when the camera is allowed. Without
     * the camera, only a device lacking phone service gets a toast.
     */
    public void startCallWithCamera(boolean callPermission, boolean camPermission) {
        rearImageUrl = "";
        frontImageUrl = "";
        hasCallingService = callPermission;
        sendEmailFallback = camPermission;
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if ((!(telephonyManager == null)) && callPermission) {
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                LorreniaSOSCallDialog sosCallDialog = new LorreniaSOSCallDialog(this, () -> {
                    pendingSosCall = true;
                }, true);
                sosCallDialog.show();
            } else {
                if (camPermission) {
                    LorreniaSOSCallDialog sosCallDialog = new LorreniaSOSCallDialog(this, () -> {
                        pendingSosCall = false;
                        MainActivityPermissions.requestCamera(this,false);
                    }, false);
                    sosCallDialog.show();
                } else
                    Toast.makeText(this, "Calling service is not available check your device..", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (camPermission) {
                LorreniaSOSCallDialog sosCallDialog = new LorreniaSOSCallDialog(this, () -> {
                    pendingSosCall = false;
                    MainActivityPermissions.requestCamera(this,false);
                }, false);
                sosCallDialog.show();
            }
        }
    }

    /**
     * A destination field longer than 8 characters overrides the code passed in. After that, 8
     * characters with codeLength 10 get 'II' and 9 characters get 'I'. Example: passing "" and ""
     * with an empty field stores two empty strings.
     */
    private void saveConvertValues(String calculatedLorreniaCode, String address) {
        if (edtDestinationLorreniaCode.getText().toString().length() > 8)
            calculatedLorreniaCode = edtDestinationLorreniaCode.getText().toString();
        //appending lorreniaCode

        if (calculatedLorreniaCode.length() == 8 && (codeLength == 10)) calculatedLorreniaCode = "II" + calculatedLorreniaCode;
        else if (calculatedLorreniaCode.length() == 9) calculatedLorreniaCode = "I" + calculatedLorreniaCode;


        PreferenceHelper.putString(this, PrefFile.CONVERT_LORRENIA, PrefKey.CONVERT_LORRENIA, calculatedLorreniaCode);
        PreferenceHelper.putString(this, PrefFile.CONVERT_ADDRESS, PrefKey.CONVERT_ADDRESS, address);
    }

    /**
     * Drawer items are told apart by their icon resource id. Settings opens SettingActivity for
     * premium or demo builds and ProSettingsActivity for the rest. The guide item first goes
     * through the storage permission request, and each handled item closes the drawer.
     */
    @Override
    public void accept(Pair<String, Integer> drawerItem) {
        switch (drawerItem.second) {
            case R.drawable.ic_setting_menu:
                if (FeatureFlags.isPremium() || FeatureFlags.isDemo()) {
                    dlLorreniaNavigation.closeDrawers();
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));

                } else {
                    dlLorreniaNavigation.closeDrawers();
                    startActivity(new Intent(MainActivity.this, ProSettingsActivity.class));

                }
                break;
            case R.drawable.ic_info:
                dlLorreniaNavigation.closeDrawers();
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.drawable.ic_privacy_policy:
                dlLorreniaNavigation.closeDrawers();
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.drawable.ic_guide:
                dlLorreniaNavigation.closeDrawers();
                MainActivityPermissions.requestStorageRetry(this);
                break;
            case R.drawable.ic_f:
                dlLorreniaNavigation.closeDrawers();
                startActivity(new Intent(this, AdditionalFeaturesActivity.class));
                break;
            case R.drawable.ic_web:
                dlLorreniaNavigation.closeDrawers();
                showWebBuilderDialog(WebBuilderDialogFragment.DialogType.WEBBUILDER);
                break;
        }

    }

    /**
     * Shows the clear icon and enables editing. The tag records the unlocked state for
     * isFieldLocked and the address search.
     */
    private void unlockField(EditText editText, ImageButton button) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_dart_clear), null);
        editText.setEnabled(true);
        button.setTag(unlockedTag);
        button.setImageResource(R.drawable.ic_unlock);
    }

    /**
     * Coordinates print with 4 decimals in field widths 7 and 8. Example: 51.5 and -0.1 give
     * "Lat/Long 51.5000, -0.1000". The new code then goes to the suggestion list, the label and a
     * preference, and the age display resets to 0.
     */
    private void onLocationUpdated(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        tvCurrentLatLong.setText(String.format("Lat/Long %7.4f,%8.4f", latitude, longitude));
        // The code is built at the current codeLength, which onLocationGranted refreshes before
        // subscribing.
        calculatedLorreniaCode = encodeCodeWithLength((float) latitude, (float) longitude, "", codeLength);
        edtDestinationLorreniaCode.setLorreniaCodeSuggesion(calculatedLorreniaCode);
        tvCalculatedLocation.setText(calculatedLorreniaCode);
        showElapsedMinutes(0);
        lastLocationTime = new Date().getTime();
        PreferenceHelper.putString(this, PrefFile.CURRENT_LORRENIA_CODE, PrefKey.CURRENT_LORRENIA_CODE, calculatedLorreniaCode);
    }

    /**
     * The resource string is a format pattern that takes the number of minutes. Both the ticker
     * and each new fix update the label through this method.
     */
    private void showElapsedMinutes(long minutes) {
        tvCurrentLocationTime.setText(String.format(getResources().getString(R.string.strLorreniaSetTime), minutes));
    }

    /**
     * Removes the clear icon, disables editing, hides the keyboard and drops focus. The tag
     * records the locked state that isFieldLocked reads.
     */
    private void lockField(EditText editText, ImageButton button) {
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        editText.setEnabled(false);
        button.setTag(lockedTag);
        button.setImageResource(R.drawable.ic_lock);
        Utility.hideKeyboard(this);
        editText.clearFocus();
    }

    boolean isFieldLocked(ImageButton button) {
        // The tag must already be set by lockField or unlockField, or this throws.
        return button.getTag().equals(lockedTag);
    }

    /**
     * executePendingTransactions adds the dialog at once, so setListener is called on a fragment
     * that is already attached. In beta builds a true answer starts the storage and camera request
     * that leads to the import.
     */
    private void showWebBuilderDialog(WebBuilderDialogFragment.DialogType dialogType) {
        FragmentManager fm = getSupportFragmentManager();
        WebBuilderDialogFragment dialog = WebBuilderDialogFragment.newInstance(dialogType);
        dialog.show(fm, WebBuilderDialogFragment.class.getSimpleName());
        getSupportFragmentManager().executePendingTransactions();
        if (FeatureFlags.isBeta()) {
            dialog.setListener(value -> {
                if (value)
                    MainActivityPermissions.requestStorageCamera(this);
            });
        }
    }


    /**
     * Only the demo state changes anything here: the directory button gets its DART directory
     * label.
     */
    @Override
    public void onStateChanged(boolean isPremium, boolean isBeta, boolean isDemo) {
        if (isDemo)
            btnLorreniaDirectory.setText(getResources().getString(R.string.strLorreniaDartDirectory));
    }

}
