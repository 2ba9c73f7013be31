/*
 * Converts between a LORRENIA code and a latitude/longitude pair on one screen. The mode flag
 * decides which side the user types into and which side shows the result. setMode empties all
 * three fields, moves focus, input types and the clear icon to the input side, and attaches the
 * text watchers for that side. convert reads the input side and writes the result into the other
 * side with the watchers detached; after a successful conversion it attaches them again. A tap on
 * the switch row animates the two panels and applies the new mode when delayBoolean's stream
 * emits. The directory buttons pass the code and the coordinate text to
 * AddLorreniaDirectoryActivity.
 */
package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Converts between a LORRENIA code and a latitude/longitude pair in either direction. fromLorreniaCode
 * says which side is the editable input; the other side only shows the result.
 */
public class GLEWtoLatlngActivity extends BaseActivity {
    /**
     * Assigned from the layout by GLEWtoLatlngActivity_ViewBinding when onCreate calls
     * ButterKnife.bind, so these fields stay null until then.
     */
    Toolbar toolbar;
    LorreniaAutoCompleteEditText etFromLorreniaCode;
    LinearLayout llLorreniaCode;
    TextView tvSwitch;
    LinearLayout llToLatLan;
    RelativeLayout rlSwitch;
    Button btnConvert;
    Button btnAddToDir;
    ImageView ivSwitch;
    ClearAbleEditText etLat;
    ClearAbleEditText etLong;
    TextView tvTitileGLEWCode;
    TextView tvTitileLatLong;
    ImageView ivLorreniaBackground;

    /**
     * Holds the input watchers. It is cleared before results are written, so those writes cannot
     * fire the watchers.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    // The pending mode switch, kept apart from the watchers so that convert's clear cannot cancel it.
    private Disposable modeSwitch;

    /**
     * True while the code field is the input and latitude/longitude are the output. observeInputs,
     * convert and showLorreniaDialog all branch on it, and setMode is the only method that changes
     * it.
     */
    private boolean fromLorreniaCode = true;
    /**
     * Request code handed to startActivityForResult for AddLorreniaDirectoryActivity.
     * onActivityResult here passes every result straight to super without checking it.
     */
    private int requestCode = 1111;

    /**
     * Builds the label for a new DirectoryItem. It is empty only when both fields are empty;
     * otherwise both values are included even if one is blank, so lat "12.5" and long "" give
     * "Lat:12.5 Long:".
     */
    private String getLatLongText() {
        if (StringUtils.isEmpty(etLat.getText().toString()) && StringUtils.isEmpty(etLong.getText().toString())) {
            return "";
        } else {
            return "Lat:" + etLat.getText().toString() + " Long:" + etLong.getText().toString();
        }
    }

    // Clears the opposite side whenever the user edits the active input.
    private void observeInputs() {
        if (fromLorreniaCode) {
            // skip(1) drops the current text that textChanges emits as soon as it is subscribed,
            // so attaching the watcher does not wipe the output side; only later edits clear
            // latitude and longitude. The length checks avoid calling setText on fields that are
            // already empty.
            disposables.add(RxTextView.textChanges(etFromLorreniaCode).skip(1).doOnEach(notification -> {
                if (etLat.getText().length() > 0) {
                    etLat.setText("");
                }
                if (etLong.getText().length() > 0) {
                    etLong.setText("");
                }
            }).subscribe());
        } else {
            // In coordinates mode each coordinate field gets its own watcher, so editing either
            // one empties the code field.
            disposables.add(RxTextView.textChanges(etLat).skip(1).doOnEach(notification -> {
                if (etFromLorreniaCode.getText().length() > 0) {
                    etFromLorreniaCode.setText("");
                }
            }).subscribe());
            disposables.add(RxTextView.textChanges(etLong).skip(1).doOnEach(notification -> {
                if (etFromLorreniaCode.getText().length() > 0) {
                    etFromLorreniaCode.setText("");
                }
            }).subscribe());
        }
    }

    /**
     * Chooses between opening the code dialog and showing an error. With both coordinates filled,
     * the mode is not consulted and only isValidDgcCode on the raw text decides. Otherwise, in
     * code mode an empty field gives the empty-code error and a non-empty invalid one gives the
     * malformed error; in coordinates mode the empty lat/lng error is shown.
     */
    private void showLorreniaDialog() {
        String code = etFromLorreniaCode.getText().toString();
        if (etLat.getText().toString().length() > 0 && etLong.getText().toString().length() > 0) {

            if (Utility.isValidDgcCode(code)) {
                showDirectoryDialog(code, true, true,
                                         true,
                                         LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
            } else {
                showEmptyLorreniaCodeError();
            }
        } else {
            if (fromLorreniaCode) {
                if (!StringUtils.isEmpty(code)) {
                    if (Utility.isValidDgcCode(code)) {
                        showDirectoryDialog(code, true, true,
                                                 true,
                                                 LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
                    } else {
                        showMalformedCodeError();
                    }
                } else {
                    showEmptyLorreniaCodeError();
                }
            } else {
                showEmptyLatLngError();
            }
        }
    }

    /**
     * Validates the normalized code before building the directory entry, and an invalid code gets
     * the malformed error with no activity started. The entry carries getLatLongText as its label
     * and starts with request code 1111 and the ADDITIONAL_FEATURE origin extra.
     */
    private void addCodeToDirectory() {
        String code = normalizeCode(etFromLorreniaCode.getText().toString());
        if (Utility.isValidDgcCode(code)) {
            Intent intent = AddLorreniaDirectoryActivity.createIntent(2, this, new DirectoryItem(getLatLongText(), code));
            intent.putExtra("EXTRA_INTENT_FROM", "ADDITIONAL_FEATURE");
            startActivityForResult(intent, requestCode);
        } else {
            showMalformedCodeError();
        }
    }

    /**
     * Raw text of at least 8 characters, the shorter of the two lengths
     * LorreniaCodeResolutionActivity stores, goes straight to the directory screen without an
     * isValidDgcCode check. Shorter text is normalized, and if anything remains it is validated by
     * addCodeToDirectory; for example, a 6-character entry that normalizes to non-empty text
     * reaches that validity check.
     */
    private void addToDirectory() {
        if (etFromLorreniaCode.getText().toString().length() >= 8) {
            Intent intent = AddLorreniaDirectoryActivity.createIntent(2, this, new DirectoryItem(getLatLongText(), normalizeCode(etFromLorreniaCode.getText().toString())));
            intent.putExtra("EXTRA_INTENT_FROM", "ADDITIONAL_FEATURE");
            startActivityForResult(intent, requestCode);
        } else {
            if (!StringUtils.isEmpty(normalizeCode(etFromLorreniaCode.getText().toString()))) {
                addCodeToDirectory();
            } else {
                showMalformedCodeError();
            }
        }
    }

    /**
     * toCode true makes the code field the input. The fields are emptied before the flag changes
     * and the watchers are swapped, so no result from the previous mode survives. rlSwitch becomes
     * clickable again here after onClick disabled it for the swap.
     */
    private void setMode(boolean toCode) {
        rlSwitch.setClickable(true);
        llLorreniaCode.setClickable(true);
        llToLatLan.setClickable(true);
        etLat.setText("");
        etLong.setText("");
        etFromLorreniaCode.setText("");
        fromLorreniaCode = toCode;
        // The watchers of the previous mode are dropped and those of the new mode attached.
        disposables.clear();
        observeInputs();
        etLat.setCopyAllowedInDisable(true);
        // Cursor and focus follow the mode: they are on for the input side and off for the output
        // side.
        etLat.setCursorVisible(!toCode);
        etLat.setFocusable(!toCode);
        etLong.setCopyAllowedInDisable(true);
        etLong.setCursorVisible(!toCode);
        etLong.setFocusable(!toCode);
        etFromLorreniaCode.setCopyAllowedInDisable(true);
        etFromLorreniaCode.setCursorVisible(toCode);
        etFromLorreniaCode.setFocusable(toCode);
        // setCompoundDrawables draws a drawable at the bounds already set on it rather than at its
        // intrinsic size, so the icon needs this fixed 35 by 35 pixel box to show. It is attached
        // only to the input side.
        Drawable img = getResources().getDrawable(R.drawable.ic_dart_clear);
        //noinspection ConstantConditions
        img.setBounds(0, 0, 35, 35);

        if (toCode) {
            etLong.setCompoundDrawables(null, null, null, null);
            etLat.setCompoundDrawables(null, null, null, null);
            etFromLorreniaCode.setCompoundDrawables(null, null, img, null);
            etFromLorreniaCode.setFocusableInTouchMode(true);
            tvTitileGLEWCode.setText("From LORRENIA Code");
            tvTitileLatLong.setText("To Lat/Long");
            etFromLorreniaCode.requestFocus();
            // TYPE_NULL on the output fields keeps the soft keyboard from editing them, while the
            // code field asks for capital letters.
            etLat.setInputType(InputType.TYPE_NULL);
            etLong.setInputType(InputType.TYPE_NULL);
            etFromLorreniaCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            Utility.showKeyboard(this, etFromLorreniaCode);
        } else {
            etFromLorreniaCode.setCompoundDrawables(null, null, null, null);
            etLong.setCompoundDrawables(null, null, img, null);
            etLat.setCompoundDrawables(null, null, img, null);

            tvTitileGLEWCode.setText("To LORRENIA Code");
            tvTitileLatLong.setText("From Lat/Long");
            etLat.setFocusableInTouchMode(true);
            etLong.setFocusableInTouchMode(true);
            // Coordinates get a numeric keyboard that allows a decimal point.
            etLat.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etLong.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etLat.requestFocus();
            etFromLorreniaCode.setInputType(InputType.TYPE_NULL);
            Utility.showKeyboard(this, etLat);
        }
    }

    /**
     * In code mode the raw text is tried first and resolveLorreniaCode second. In coordinates mode
     * both fields must be non-empty before any parsing.
     */
    private void convert() {
        disposables.clear();
        if (fromLorreniaCode) {
            String code = etFromLorreniaCode.getText().toString();
            if (Utility.isValidDgcCode(code)) {
                convertToLatLng(code);
            } else {
                // When the raw text is not a valid code, falls back to getCurrentLorreniaCode and a
                // normalized form of the field text.
                if (Utility.isValidDgcCode(getCurrentLorreniaCode())) {
                    resolveLorreniaCode();
                } else {
                    showMalformedCodeError();
                }
            }
        } else {
            if (etLat.getText().toString().length() > 0 && etLong.getText().toString().length() > 0) {
                try {
                    // Both values are parsed with Float.parseFloat, so "12.5" works while "abc" or
                    // "-" throws NumberFormatException, which the catch below reports as the
                    // malformed lat/lng error. A float keeps about seven significant digits, so
                    // longer inputs are rounded during parsing.
                    etFromLorreniaCode.setText(encodeCode(Float.parseFloat(etLat.getText().toString()),
                            Float.parseFloat(etLong.getText().toString()), null));
                    // Restores the watchers cleared at the top of convert, now that the code has
                    // been written.
                    observeInputs();
                } catch (Exception e) {
                    // Any exception from parsing or encodeCode lands here before setText runs, so
                    // the code field keeps its previous text.
                    e.printStackTrace();
                    showMalformedLatLngError();
                }
            } else {
                showEmptyLatLngError();
            }
        }

    }

    /**
     * Second attempt, used when the raw text fails validation. The normalized text is decoded if
     * it is non-empty, and empty normalized text gives the malformed error. It is not validated
     * again here, so decodeLatLng failures surface through the catch in convertToLatLng.
     */
    private void resolveLorreniaCode() {
        String code = normalizeCode(etFromLorreniaCode.getText().toString());
        if (!StringUtils.isEmpty(code)) {
            convertToLatLng(code);
        } else {
            showMalformedCodeError();
        }
    }

    /**
     * Writes the decoded coordinates with String.valueOf, so a latitude of 12.5 appears as "12.5".
     * Any exception from decodeLatLng or from the writes is reported as a malformed code.
     */
    private void convertToLatLng(String code) {
        try {
            disposables.clear();
            LatLng latLng = decodeLatLng(code, null);
            etLat.setText(String.valueOf(latLng.latitude));
            etLong.setText(String.valueOf(latLng.longitude));
            observeInputs();

        } catch (Exception ex) {
            ex.printStackTrace();
            showMalformedCodeError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single click handler for the four views wired by GLEWtoLatlngActivity_ViewBinding,
     * dispatched by view id.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_Switch) {
            // rlSwitch stays unclickable until setMode runs, so a second tap cannot start another
            // swap during the animation. The watchers for the current mode are attached again for
            // the delay, and setMode then replaces them with the new mode's set.
            rlSwitch.setClickable(false);
            boolean toCode = animateViewsSwap(llLorreniaCode, llToLatLan, ivSwitch);
            disposables.clear();
            observeInputs();
            // Keeping this subscription in modeSwitch lets onDestroy cancel a switch that is still
            // waiting to fire.
            modeSwitch = delayBoolean(toCode).subscribe(b -> {
                setMode(b);
            });
        } else if (v.getId() == R.id.btn_convert) {
            convert();
        } else if (v.getId() == R.id.btn_add_to_dir) {
            addToDirectory();
        } else if (v.getId() == R.id.iv_glew_dialog) {
            Utility.hideKeyboard(this);
            showLorreniaDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glewto_latlng);
        // The views must be bound before setMode touches them. setMode(true) opens the screen in
        // code-to-coordinates mode, with the code field focused and the keyboard shown.
        ButterKnife.bind(this);
        setMode(true);
    }

    @Override
    protected void onDestroy() {
        // The composite is disposed rather than cleared, so anything added to it later is disposed
        // at once. modeSwitch is null when the switch was never tapped.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        if (modeSwitch != null) modeSwitch.dispose();

        super.onDestroy();
    }

}
