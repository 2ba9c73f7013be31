/*
 * Converts a code between a plain and a privatized form, using an offset the user types, and
 * animates a swap of which form is the input. A tap on btn_convert runs convertCode, which decodes
 * the upper field to a LatLng, re-encodes it with the offset moved to the other side, and writes
 * the upper-cased result into the read-only lower field. A tap on the switch row disables the row
 * and plays a 400 ms animation. After the same delay it flips isLorreniaCodeShown, clears both
 * fields and swaps the two titles. convertCode picks its direction by reading the top title's
 * text.
 */
package lorrenia.com.gleawfamily;

import android.animation.Animator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;
import lorrenia.com.gleawfamily.widgets.EditDrawableText;
import lorrenia.com.gleawfamily.widgets.LorreniaAutoCompleteEditText;

import java.util.concurrent.TimeUnit;

public class LorreniaToPrivateActivity extends BaseActivity {

    /**
     * True while the top field holds a plain code. onSwitchFinished flips it and sets the titles
     * to match.
     */
    private boolean isLorreniaCodeShown = true;
    /**
     * Length in milliseconds of the icon rotation and of the full translation there and back; each
     * half of the translation takes 200 ms. delayBoolean waits the whole 400 ms.
     */
    private static int animDuration = 400;

    ImageView ivLorreniaBackground;
    TextView tvTitleGLEWCode;
    LorreniaAutoCompleteEditText etFromLorreniaCode;
    ImageView ivGlewDialog;
    TextView tvTitleOffset;
    EditDrawableText etOffset;
    LinearLayout llOffset;
    TextView tvSwitch;
    ImageView ivSwitch;
    RelativeLayout rlSwitch;
    TextView tvTitleGLEWCodePrivate;
    ClearAbleEditText tvFromLorreniaCodePrivate;
    ImageView ivGlewDialogPrivate;
    LinearLayout llLorreniaCodePrivate;
    Button btnConvert;
    LinearLayout llLorreniaCode;
    LinearLayout llroot;

    private void convertCode() {
        // With codeLength 10 in plain mode, a typed 9-character entry becomes 10 characters in the
        // next step, which then selects encodeLength 10.
        String lorrenia_code = etFromLorreniaCode.getText().toString();
        // A 9-character input in 10-character mode gets its leading "I" back
        if (isLorreniaCodeShown && codeLength == 10 && lorrenia_code.length() == 9)
            lorrenia_code = "I" + lorrenia_code;
        LatLng latLng = null;
        // Output length follows the input: 8 for up to 8 characters and 10 for anything longer, so
        // an unpadded 9-character entry also encodes to 10.
        int encodeLength = 8;
        if (lorrenia_code.length() > 8) {
            encodeLength = 10;
        }
        // The direction is chosen from the title text, so this string must match the one
        // onSwitchFinished writes. With the privatized title on top the offset is removed;
        // otherwise it is added.
        if (tvTitleGLEWCode.getText().toString().contains("Privatized LORRENIA Code")) {
            // When tvTitleGLEWCode is privatized
            if (!StringUtils.isEmpty(lorrenia_code)) {
                if (Utility.isValidDgcCode(lorrenia_code)) {
                    // Decoding with the typed offset and re-encoding with an empty one gives the
                    // plain code.
                    latLng = decodeLatLng(lorrenia_code, etOffset.getText().toString());
                    String result = encodeCodeWithLength(Float.parseFloat(String.valueOf(latLng.latitude)), Float.parseFloat(String.valueOf(latLng.longitude)), "", encodeLength);

                    // A 10-character result keeps the input's first two characters: input
                    // "ABcdefghjk" with result "XYmnpqrstv" gives "ABMNPQRSTV".
                    if (result.length() == 10)
                        tvFromLorreniaCodePrivate.setText(String.format("%s%s", lorrenia_code.substring(0, 2), result.substring(2, result.length())).toUpperCase());
                    else
                        tvFromLorreniaCodePrivate.setText(String.format(result.toUpperCase()));
                } else {
                    showMalformedCodeError();
                }
            }
        } else {
            // When tvTitleGLEWCode is LORRENIA_code
            if (lorrenia_code.length() < 8) {
                // Short plain entries are normalized first. If the normalized code is not empty,
                // the output length becomes its length, so a 6-character code encodes to 6.
                lorrenia_code = normalizeCode(lorrenia_code);
                if (!StringUtils.isEmpty(lorrenia_code)) {
                    encodeLength = lorrenia_code.length();
                }
            }
            // This direction decodes with no offset and re-encodes with the typed one.
            if (Utility.isValidDgcCode(lorrenia_code)) {
                latLng = decodeLatLng(lorrenia_code, "");
                String result = encodeCodeWithLength((float) latLng.latitude, (float) latLng.longitude, etOffset.getText().toString(), encodeLength);
                // A 10-character result keeps the input's first two characters. A shorter result
                // gets "II" in front when codeLength is 10, so an 8-character result becomes 10
                // characters.
                if (result.length() == 10)
                    tvFromLorreniaCodePrivate.setText(String.format("%s%s", lorrenia_code.substring(0, 2), result.substring(2, result.length())).toUpperCase());
                else
                    if (codeLength == 10)
                        tvFromLorreniaCodePrivate.setText("II" + result.toUpperCase());
                    else
                        tvFromLorreniaCodePrivate.setText(result.toUpperCase());

            } else {
                showMalformedCodeError();
            }
        }

    }

    /**
     * Opens the directory dialog for the typed code, or shows the empty-code error when the check
     * fails.
     */
    private void showDialogFromInput() {
        String code = etFromLorreniaCode.getText().toString();
        if (Utility.isValidDgcCode(code)) {
            showDirectoryDialog(code, true, true, true, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
        } else {
            showEmptyLorreniaCodeError();
        }

    }

    /**
     * Only convertCode fills the lower field, and every input edit or switch clears it, so before
     * a conversion the check below sees an empty string.
     */
    private void showDialogFromPrivate() {
        String code = tvFromLorreniaCodePrivate.getText().toString();
        if (Utility.isValidDgcCode(code)) {
            showDirectoryDialog(code, true, true, true, LorreniaDialogFragment.ShareMode.MAIN_SCREEN);
        } else {
            showEmptyLorreniaCodeError();
        }
    }

    /**
     * Runs on the main thread 400 ms after a switch tap. It re-enables the row that onClick
     * disabled, and it also makes both containers clickable whatever their state was.
     */
    private void onSwitchFinished(Boolean result){
        rlSwitch.setClickable(true);
        llLorreniaCode.setClickable(true);
        llLorreniaCodePrivate.setClickable(true);
        // Both fields are cleared because, after the flip, the old input and result would sit
        // under the wrong titles.
        etFromLorreniaCode.setText("");
        tvFromLorreniaCodePrivate.setText("");
        isLorreniaCodeShown = !isLorreniaCodeShown;
        if (isLorreniaCodeShown)
        {
            tvTitleGLEWCode.setText("LORRENIA Code");
            tvTitleGLEWCodePrivate.setText("Privatized LORRENIA Code");
        }
        else
        {
            tvTitleGLEWCodePrivate.setText("LORRENIA Code");
            tvTitleGLEWCode.setText("Privatized LORRENIA Code");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_convert:
                convertCode();
                break;
            case R.id.rl_Switch:
                // Stays disabled until onSwitchFinished, so a second tap cannot start another swap
                // while one is running.
                rlSwitch.setClickable(false);
                // animateViewsSwap starts the animation and returns true at once. delayBoolean
                // holds that value back 400 ms, so the state change lands when the views are back
                // in place.
                delayBoolean(animateViewsSwap(llLorreniaCode, llLorreniaCodePrivate, ivSwitch))
                        .subscribe(result -> onSwitchFinished(result));
                break;

            case R.id.iv_glew_dialog:
                showDialogFromInput();
                break;
            case R.id.iv_glew_dialog_private:
                showDialogFromPrivate();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_to_private);
        // Fills the view fields through LorreniaToPrivateActivity_ViewBinding; every step below
        // uses them.
        ButterKnife.bind(this);
        Drawable d = getResources().getDrawable(R.drawable.ic_dart_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so the clear icon is first
        // given a size of 35 by 35 pixels.
        d.setBounds(0, 0, 35, 35);
        etOffset.setCompoundDrawables(null, null, d, null);
        // With TYPE_NULL the result field opens no keyboard, so the user cannot type into it.
        tvFromLorreniaCodePrivate.setInputType(InputType.TYPE_NULL);
        tvFromLorreniaCodePrivate.setCopyAllowedInDisable(true);
        etFromLorreniaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the input clears the old result, so the lower field never shows
                // output for text that is gone.
                if (tvFromLorreniaCodePrivate.getText().length() > 0) {
                    tvFromLorreniaCodePrivate.setText("");
                }
            }
        });
    }

    @Override
    protected boolean animateViewsSwap(final View textViewToMoveUp, final View textViewToMoveDown, View imageView) {
        // Cancelling first stops a new swap from stacking onto translations that are still
        // running.
        textViewToMoveUp.animate().cancel();
        textViewToMoveDown.animate().cancel();
        Rect rect1 = new Rect();
        Rect rect2 = new Rect();
        textViewToMoveUp.getGlobalVisibleRect(rect1);
        textViewToMoveDown.getGlobalVisibleRect(rect2);
        // Half the gap between the two top edges, computed in integer pixels: tops at 300 and 501
        // give 100, so each view moves to about the midpoint.
        float move = (rect2.top - rect1.top) / 2;

        if(imageView != null) {
            // Turns the icon half a turn around its centre over the full 400 ms.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnimation.setDuration(animDuration);
            imageView.startAnimation(rotateAnimation);
            imageView.animate().start();
        }

        // Both views slide toward each other for 200 ms. Only the lower view's animation carries
        // the listener that starts the way back.
        textViewToMoveUp.animate().translationY(move).setDuration(animDuration / 2).setInterpolator(new LinearInterpolator());
        textViewToMoveDown.animate().translationY(-move).setDuration(animDuration / 2).setInterpolator(new LinearInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The second 200 ms returns both views to translation 0, so they end where they
                // started; the visible swap comes from onSwitchFinished changing the titles.
                textViewToMoveUp.animate().translationY(0).translationX(0).setDuration(animDuration / 2).setInterpolator(new LinearInterpolator());
                // The listener is removed before the return animation so that its end does not
                // start another round.
                textViewToMoveDown.animate().setListener(null).translationY(0).translationX(0).setDuration(animDuration / 2).setInterpolator(new LinearInterpolator());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return true;
    }

    @Override
    protected Observable<Boolean> delayBoolean(boolean result) {
        // Emits the value after 400 ms on the computation scheduler and delivers it on the main
        // thread, where onSwitchFinished can touch the views.
        return Observable.just(result).delay(animDuration, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());

    }
}
