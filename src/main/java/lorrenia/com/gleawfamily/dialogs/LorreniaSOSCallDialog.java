/*
 * Runs the countdown in a dialog built entirely in the constructor, which binds the views, reads
 * the emergency number from preferences and starts an RxJava interval timer. Each tick updates the
 * seconds label on the main thread. The tick that shows 0 calls finishCall, which notifies the
 * CallListener, launches the call intent when callDirectly is set, disposes the timer and
 * dismisses. The timer is also disposed when the dialog leaves the window, so closing early stops
 * it.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Countdown dialog that, at zero, notifies the listener and either calls the stored emergency
 * number (or dials it, without the call permission) or does nothing more. Back and outside taps do not close it, so only the close button
 * stops it early.
 */
public class LorreniaSOSCallDialog extends Dialog {

    /**
     * Package-private so that LorreniaSOSCallDialog_ViewBinding can assign these views.
     */
    Button btnClose;
    TextView textView;
    TextView textView2;
    TextView tvSeconds;
    View view2;

    private Activity activity;
    private CallListener callListener;
    private boolean callDirectly;
    /**
     * Read once in the constructor, so a number changed while the dialog is open is not picked up.
     */
    private final String emergencyNumber;
    private Disposable timerDisposable;

    public LorreniaSOSCallDialog(Activity activity, CallListener callListener, boolean callDirectly) {
        super(activity, R.style.Theme_AppCompat_Dialog_Alert);

        this.callDirectly = callDirectly;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.activity = activity;
        this.callListener = callListener;
        getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_black_transparent_50));

        setContentView(R.layout.dialog_sos_call);
        // The dialog is both binding target and view source, so this must follow setContentView,
        // or the lookups find no views.
        ButterKnife.bind(this, this);
        emergencyNumber = PreferenceHelper.getStringOrDefault(activity, PreferenceHelper.PrefFile.EMERGENCY_PREF, PreferenceHelper.PrefKey.Number, "");
        // The countdown starts at construction, not when show is called.
        startCountdown();
    }

    // Counts down from 4 to 0 once per second, then finishes the call
    private void startCountdown() {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(4);
        list.add(3);
        list.add(2);
        list.add(1);
        list.add(0);
        // interval emits 0, 1, 2, and so on, and each tick is used as an index. The first label,
        // 4, appears after one second; tick 4 maps to 0 after five seconds, and take(5) then ends
        // the stream.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .map(tick -> list.get((int)(long)tick))
                .take(list.size())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    // The "0" prefix gives a two-digit label; for example 3 shows as "03".
                    tvSeconds.setText("0" + String.valueOf(seconds));
                    if (seconds == 0) {
                        finishCall();
                    }
                });
    }

    public void onClick() {
        // Dismissing detaches the window, and onDetachedFromWindow then disposes the timer, so the
        // zero tick never fires.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing here stops further ticks once the dialog is gone, however it was closed.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    private void finishCall() {
        if (callDirectly) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + emergencyNumber));
            // If CALL_PHONE is not granted, the dialler opens with the number for the user to call.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                intent.setAction(Intent.ACTION_DIAL);
            }
            if (callListener != null) {
                // The listener is notified before the intent starts.
                callListener.onCall();
            }

            activity.startActivity(intent);
            timerDisposable.dispose();
            dismiss();
        } else {
            if (callListener != null) {
                callListener.onCall();
            }
            timerDisposable.dispose();
            dismiss();
        }


    }

    // MARK: Callback
    public interface CallListener {
        void onCall();
    }
}
