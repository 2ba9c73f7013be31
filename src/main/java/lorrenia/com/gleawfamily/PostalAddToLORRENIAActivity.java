/*
 * Converts between a postal address and a LORRENIA code through a location listener built on
 * ReactiveLocationProvider, doing lookups on the io scheduler and writing results on the main
 * thread. onCreate binds the views, sets the address-to-code mode and starts a text watcher. The
 * switch control flips the mode, and convert looks up coordinates or an address for whichever
 * field is the source. The directory and dialog actions read the code field. In-flight lookups and
 * the text watcher share one CompositeDisposable, which convert clears and onDestroy disposes.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.model.LatLng;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.services.LocationListener;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import java.util.List;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;
/**
 * Converts between a postal address and a LORRENIA code in either direction. When isSwitched is false
 * the address is the source and a code is produced. When it is true the code is the source and an
 * address is produced. Only the source field takes typing, and editing it empties the other field.
 */
public class PostalAddToLORRENIAActivity extends BaseActivity {


    Toolbar toolbar;
    TextView tvTitlePostalAdd;
    ClearAbleEditText etPostalAddress;
    LinearLayout llPostalAddress;
    TextView tvSwitch;
    ImageView ivSwitch;
    RelativeLayout rlSwitch;
    TextView tvTitleGLEWCode;
    LorreniaAutoCompleteEditText etFromLorreniaCode;
    LinearLayout llLorreniaCode;
    Button btnConvert;
    Button btnAddToDir;
    ImageView ivGlewDialog;
    ImageView ivLorreniaBackground;

    /**
     * Created during field initialisation with this activity as context, before onCreate runs;
     * locationListener wraps it together with the activity's lifecycle.
     */
    ReactiveLocationProvider locationProvider = new ReactiveLocationProvider(this);
    LocationListener locationListener = new LocationListener(locationProvider, getLifecycle());

    boolean isSwitched = false;
    /**
     * clear() cancels the current entries but leaves the container usable, while dispose() in
     * onDestroy makes any later add dispose its argument at once.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    // The pending mode switch, kept apart so that convert's clear cannot cancel it.
    private Disposable modeSwitch;
    private int requestCode = 2222;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout and binding must come before setMode, which reads and writes the
        // bound view fields.
        setContentView(R.layout.activity_postal_add_to_lorrenia);
        ButterKnife.bind(this);
        setMode(isSwitched);
        // isSwitched is still false here, so the first watcher observes the address field.
        watchTextChanges();

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending lookups and the watcher from writing to views after
        // teardown; modeSwitch stays null until the switch is first tapped.
        if (!disposables.isDisposed()) disposables.dispose();
        if (modeSwitch != null) modeSwitch.dispose();
        super.onDestroy();
    }

    /**
     * Normalises the code text before validating it, and passes the normalised form with the
     * current address to the directory screen. An invalid code shows the malformed-code error and
     * starts nothing.
     */
    private void addLorreniaCodeToDirectory() {
        String normalizedCode = normalizeCode(etFromLorreniaCode.getText().toString());
        if (Utility.isValidDgcCode(normalizedCode)) {
            final Intent intent = AddLorreniaDirectoryActivity.createIntent(2, this, new DirectoryItem(getPostalAddress(), normalizedCode));
            intent.putExtra("EXTRA_INTENT_FROM", "ADDITIONAL_FEATURE");
            startActivityForResult(intent, requestCode);
        } else {
            showMalformedCodeError();
        }
    }

    private void addToDirectory() {
        // Text of eight or more characters goes to the directory screen exactly as typed. Shorter
        // text whose normalised form is non-empty goes to addLorreniaCodeToDirectory, which
        // validates that form. For example, a six-character entry takes the second path, and an
        // entry that normalises to nothing shows the malformed-code error.
        if (etFromLorreniaCode.getText().toString().length() >= 8) {
            final Intent intent = AddLorreniaDirectoryActivity.createIntent(2, this, new DirectoryItem(getPostalAddress(), etFromLorreniaCode.getText().toString()));
            intent.putExtra("EXTRA_INTENT_FROM", "ADDITIONAL_FEATURE");
            startActivityForResult(intent, requestCode);
        } else if (!StringUtils.isEmpty(normalizeCode(etFromLorreniaCode.getText().toString())))
            addLorreniaCodeToDirectory();
        else showMalformedCodeError();
    }

    /**
     * Returns "" whenever StringUtils.isEmpty rejects the field text, and the text as typed
     * otherwise.
     */
    private String getPostalAddress() {
        if (StringUtils.isEmpty(etPostalAddress.getText().toString())) {
            return "";
        } else {
            return etPostalAddress.getText().toString();
        }
    }

    /**
     * Validates and reverse-geocodes the normalised form of the code field, not its raw text.
     */
    private void resolveFromLorreniaCode() {
        String normalizedCode = normalizeCode(etFromLorreniaCode.getText().toString());
        if (Utility.isValidDgcCode(normalizedCode)) {
            reverseGeocodeCode(normalizedCode);
        } else {
            showMalformedCodeError();
        }
    }

    /**
     * Watches only the field that is the source in the current mode. skip(1) drops the value
     * RxTextView emits on subscription, so starting a watcher does not wipe a freshly written
     * result. Each call adds another subscription, and the callers here clear disposables before
     * the mode changes.
     */
    private void watchTextChanges() {
        if (isSwitched) {
            disposables.add(RxTextView.textChanges(etFromLorreniaCode).skip(1).doOnEach(event -> {
                if (etPostalAddress.getText().length() > 0) {
                    etPostalAddress.setText("");
                }
            }).subscribe());
        } else {
            disposables.add(RxTextView.textChanges(etPostalAddress).skip(1).doOnEach(event -> {
                if (etFromLorreniaCode.getText().length() > 0) {
                    etFromLorreniaCode.setText("");
                }
            }).subscribe());
        }
    }

    /**
     * Clears both fields first, so no text carries over between modes. Only the source field is
     * then made focusable with a cursor, and the target gets TYPE_NULL so the keyboard cannot type
     * into it. The clear icon goes on the source field only.
     */
    private void setMode(Boolean mode) {
        etPostalAddress.setText("");
        etFromLorreniaCode.setText("");
        isSwitched = mode;
        // rlSwitch becomes clickable again here after onClick disabled it for the duration of the
        // swap.
        rlSwitch.setClickable(true);
        llLorreniaCode.setClickable(true);
        llPostalAddress.setClickable(true);
        etPostalAddress.setCopyAllowedInDisable(true);
        etPostalAddress.setCursorVisible(!mode);
        etPostalAddress.setFocusable(!mode);
        etFromLorreniaCode.setCopyAllowedInDisable(true);
        etFromLorreniaCode.setCursorVisible(mode);
        etFromLorreniaCode.setFocusable(mode);

        // setCompoundDrawables draws with the drawable's own bounds, unlike its
        // WithIntrinsicBounds variant, so the bounds are set explicitly to a 35 by 35 pixel box.
        final Drawable d = getResources().getDrawable(R.drawable.ic_dart_clear);
        d.setBounds(0, 0, 35, 35);

        if (mode) {
            etPostalAddress.setCompoundDrawables(null, null, null, null);
            etFromLorreniaCode.setCompoundDrawables(null, null, d, null);
            etFromLorreniaCode.setFocusableInTouchMode(true);
            tvTitleGLEWCode.setText("From LORRENIA Code");
            tvTitlePostalAdd.setText("To Postal Address");
            etFromLorreniaCode.requestFocus();
            etPostalAddress.setInputType(InputType.TYPE_NULL);
            etFromLorreniaCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            Utility.showKeyboard(this, etFromLorreniaCode);
        } else {
            etFromLorreniaCode.setCompoundDrawables(null, null, null, null);
            etPostalAddress.setCompoundDrawables(null, null, d, null);
            tvTitleGLEWCode.setText("To LORRENIA Code");
            tvTitlePostalAdd.setText("From Postal Address");
            etPostalAddress.setFocusableInTouchMode(true);
            etPostalAddress.setInputType(InputType.TYPE_CLASS_TEXT);
            etPostalAddress.requestFocus();
            etFromLorreniaCode.setInputType(InputType.TYPE_NULL);
            Utility.showKeyboard(this, etPostalAddress);
        }
    }

    private void reverseGeocodeCode(String validLorreniaCode) {
        try {
            // An exception from decoding or building the request shows the same malformed-code
            // error as a failed lookup, so both failures look alike to the user.
            final LatLng latLng = decodeLatLng(validLorreniaCode, null);
            Location location = new Location("temp");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);

            // Added to disposables, so a later convert or onDestroy cancels this lookup if it is
            // still running.
            disposables.add(locationListener.reverseGeocode(location)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(address -> {
                                etPostalAddress.setText("");
                                if (address.getMaxAddressLineIndex() >= 0)
                                    etPostalAddress.setText(etPostalAddress.getText().toString() + address.getAddressLine(0));
                                // Restores the text watcher that convert cleared before starting
                                // this lookup.
                                watchTextChanges();
                            }, e -> {
                                e.printStackTrace();
                                showMalformedCodeError();
                            }
                    ));
        } catch (Exception e) {
            e.printStackTrace();
            showMalformedCodeError();
        }
    }

    private void showLorreniaDialog() {
        // Checks the raw code text, not its normalised form. When the code is invalid, the message
        // depends on the mode: the empty-code error when the code is the source, and the
        // invalid-address error when the address is.
        String lorreniaCode = etFromLorreniaCode.getText().toString();
        if (Utility.isValidDgcCode(lorreniaCode))
            showDirectoryDialog(lorreniaCode, true, true, true, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
        else if (isSwitched) showEmptyLorreniaCodeError();
        else showInvalidAddressError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; the result of the directory screen started with
        // requestCode is not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches on view id; any other id does nothing.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.rl_Switch) {
            // Disables the switch so taps during the swap are ignored until setMode makes it
            // clickable again.
            rlSwitch.setClickable(false);
            // isSwitched takes the negation of animateViewsSwap's result at once, before setMode
            // runs, so the watcher started next already follows the new mode.
            isSwitched = !animateViewsSwap(llPostalAddress, llLorreniaCode, ivSwitch);
            // Drops the old mode's watcher and any running lookup before the new watcher is added.
            disposables.clear();
            watchTextChanges();
            // setMode runs when delayBoolean emits, receiving the isSwitched value captured now,
            // and then clears both fields and resets focus and input types.
            modeSwitch = delayBoolean(isSwitched)
                    .subscribe(switched -> setMode(switched));
        } else if (view.getId() == R.id.btn_convert) {
            convert();
        } else if (view.getId() == R.id.btn_add_to_dir) {
            addToDirectory();
        } else if (view.getId() == R.id.iv_glew_dialog) {
            Utility.hideKeyboard(this);
            showLorreniaDialog();
        }

    }

    private void convert() {
        // Cancels any earlier lookup and the text watcher; only the success paths below start the
        // watcher again.
        disposables.clear();
        if (isSwitched) {
            String lorreniaCode = etFromLorreniaCode.getText().toString();
            // The raw code is tried first. If only getCurrentLorreniaCode() gives a valid code,
            // resolveFromLorreniaCode reads the field again and validates its normalised form.
            if (Utility.isValidDgcCode(lorreniaCode)) {
                reverseGeocodeCode(lorreniaCode);
            } else if (Utility.isValidDgcCode(getCurrentLorreniaCode()))
                resolveFromLorreniaCode();
            else
                showMalformedCodeError();

        } else {
            // Addresses shorter than two characters are rejected before any lookup; for example
            // "A" shows the invalid-address error.
            if (etPostalAddress.getText().toString().length() >= 2) {
                locationListener.getAddressesFromName(etPostalAddress.getText().toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<Address>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The subscription is registered in onSubscribe, so a clear or
                                // onDestroy can cancel the lookup while it is running.
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(List<Address> addresses) {
                                // Only the first match is used. An empty list gives the
                                // invalid-address error, while a failed lookup shows the
                                // invalid-address dialog instead.
                                if (addresses.size() > 0) {
                                    // Passing each value through String.valueOf and
                                    // Float.parseFloat narrows the double to a float of about
                                    // seven significant digits; for example 51.50735123 becomes
                                    // roughly 51.50735 before encodeCode sees it.
                                    Float latitude = Float.parseFloat(String.valueOf(addresses.get(0).getLatitude()));
                                    Float longitude = Float.parseFloat(String.valueOf(addresses.get(0).getLongitude()));
                                    String generatedLorreniaCode = encodeCode(latitude, longitude, null);
                                    etFromLorreniaCode.setText(generatedLorreniaCode);
                                    // The watcher is restarted only after the code is written; in
                                    // this mode it observes the address field, so writing the code
                                    // clears nothing.
                                    watchTextChanges();
                                } else
                                    showInvalidAddressError();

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
            } else {
                showInvalidAddressError();
            }
        }
    }
}
