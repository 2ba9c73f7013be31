/*
 * Drives a light-control screen that uses the back flash or a full-screen colour as a light, with
 * five modes picked from buttons in a circular layout plus a power button. Every tap ends in
 * setMode, which first tears down what the last mode started (flash timer, SOS worker, lit torch)
 * and then starts the new mode, and a mode only gives light while powerOn is true. The torch is
 * switched through CameraManager.setTorchMode on API 23 and up, and through an opened legacy
 * Camera with FLASH_MODE_TORCH below that, so camera is only non-null on the older path. The
 * blinking flash ticks on an RxJava interval handled on the main thread, while SOS steps run on a
 * computation Worker, and releaseCamera in onStop and onDestroy turns both off before the camera
 * is let go.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;
import com.google.android.gms.dynamic.LifecycleDelegate;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import lorrenia.com.gleawfamily.widgets.CircularLayout;

import java.util.concurrent.TimeUnit;

/**
 * Acts as its own seek bar listener, so moving the slider restarts the flash timer at the new
 * speed; the LifecycleDelegate view callbacks below are empty or return null.
 */
public class LightsControlActivity extends BaseActivity implements LifecycleDelegate, SeekBar.OnSeekBarChangeListener {

    /**
     * Filled by the generated view binding during ButterKnife.bind in onCreate, so none of these
     * may be touched before that call.
     */
    ImageView ivPower;
    ImageView ivTorch;
    ImageView ivSos;
    ImageView ivFlash;
    ImageView ivWhiteScreen;
    ImageView ivRedScreen;
    CircularLayout circularLayout;
    ConstraintLayout llLorreniaCodeContainer;
    ImageView ivLorreniaBackground;
    AppCompatTextView tvSlow;
    AppCompatTextView tvFast;
    AppCompatSeekBar sbFlashTimer;
    RelativeLayout rlRoot;


    private static final String TAG = "LightsControlActivity";
    Toolbar toolbar;

    // CAMERA
    private Camera camera;
    /**
     * Last state this class asked the torch to take, not read back from the hardware; toggleTorch
     * decides between on and off from this field alone.
     */
    private boolean torchOn;
    private Camera.Parameters cameraParameters;


    // 1 torch, 2 SOS, 3 red screen, 4 white screen, 5 flash
    private int mode = -1;
    /**
     * An empty state set; passing it to setImageState drops the activated state so the button
     * shows its default look.
     */
    int[] stateNormal = {};
    int[] stateActivated = {android.R.attr.state_activated};


    // SOS
    //All times below represent multiples of t, the base unit of time.
    // T is the basic time unit
    private Scheduler scheduler;
    /**
     * Created fresh each time SOS starts; it is disposed wherever scheduler is non-null, because
     * applySosMode sets both together.
     */
    private Scheduler.Worker sosWorker;

    /**
     * Pattern values are in these units and are scaled by 2000 in scheduleSosStep, so baseUnit .05
     * becomes 100 ms, dashLength 300 ms, longPause 600 ms, shortPause 200 ms and wordPause 500 ms.
     */
    double baseUnit = .05;
    double dashLength = 3 * baseUnit;
    double longPause = 2 * dashLength;
    double shortPause = 2 * baseUnit;
    double wordPause = 5 * baseUnit;

    /**
     * Works out to 0.25 + 4 × 0.3 = 1.45, which is 2900 ms of darkness before the pattern starts
     * over.
     */
    double longSosCyclePause = wordPause + 4 * longPause; // to join the beginning and end
    private boolean powerOn = false;
    private io.reactivex.disposables.Disposable flashTimerDisposable;
    /**
     * Holds the raw seek bar progress, used as a period of 1000 - flashInterval ms between
     * toggles; the default 500 gives a toggle every 500 ms, one second per on-off blink.
     */
    private long flashInterval = 500;

    /**
     * Alternating waits: the torch is lit before the first wait and each wait ends in one toggle,
     * so even indices are lit time and odd indices dark time. The 18 entries are an even count, so
     * that parity holds after the wrap back to index 0. wordPause + baseUnit / 2 gives 550 ms.
     */
    double[] sosPattern = {
            dashLength, shortPause,
            dashLength, shortPause,
            dashLength, wordPause + baseUnit / 2,
            longPause, shortPause,
            longPause, shortPause,
            longPause, wordPause + baseUnit / 2,
            dashLength, shortPause,
            dashLength, shortPause,
            dashLength, longSosCyclePause,
    };
    private int sosIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lights_control);
        ButterKnife.bind(this);

        // initCamera enables or disables the bound buttons, so it must follow bind; the slider
        // stays hidden until mode 5 is chosen.
        initCamera();
        setFlashTimerVisible(false);
        sbFlashTimer.setOnSeekBarChangeListener(this);

    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The live interval is disposed first because startFlashTimer builds a new one only when
        // none is running; with power off, startFlashTimer goes to cancelFlashTimer instead.
        flashInterval = progress;
        Log.d(TAG, "onProgressChanged: " + flashInterval );

        if(flashTimerDisposable!=null && !flashTimerDisposable.isDisposed())
            this.flashTimerDisposable.dispose();

        startFlashTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LightsControlPermissions.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    public void onResume() {
        // Reopens the legacy camera that onStop released, so coming back from the background can
        // light the torch again; on API 23 and up openCamera does nothing.
        openCamera();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop() {
        // Turns off any lit torch and stops the timers as the screen leaves view, and frees the
        // legacy camera.
        releaseCamera();
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {

    }

    void applyStatusBarColor(int color) {
        // setStatusBarColor exists only from Lollipop and takes effect only with the translucent
        // flag cleared and system bar drawing on; older devices keep their status bar as it is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Tears down first, then sets up. Since this.mode already holds the new value,
     * setFlashTimerVisible(false) leaves the slider shown when switching into 5, and the early
     * applySosMode stops any SOS worker when the new mode is not 2. togglePower calls this with
     * the current mode to apply a power change.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setFlashTimerVisible(false);
        applySosMode();
        turnOffFlash();

        // Clears the activated look on every mode button in the circle, skipping power, whose look
        // follows powerOn instead.
        for (int i = 0; i < circularLayout.getChildCount(); i++) {
            View vChild = circularLayout.getChildAt(i);
            if (vChild instanceof ImageView && vChild.getId() != R.id.iv_power) {
                ImageView btnChild = (ImageView) vChild;
                btnChild.setImageState(stateNormal, false);
            }
        }

        // Each case gives light only if powerOn; with power off it just marks the button. The
        // start value -1 matches no case, so nothing is marked.
        switch (mode) {
            case 1:
                ivTorch.setImageState(stateActivated, false);
                applyTorchMode();
                break;
            case 2:
                ivSos.setImageState(stateActivated, false);
                applySosMode();
                break;
            case 5:
                ivFlash.setImageState(stateActivated, false);
                setFlashTimerVisible(true);
                startFlashTimer();
                break;
            case 4:
                ivWhiteScreen.setImageState(stateActivated, false);
                applyWhiteScreen();
                break;
            case 3:
                ivRedScreen.setImageState(stateActivated, false);
                applyRedScreen();
                break;
        }
    }

    private void turnOffFlash() {
        // cancelFlashTimer acts only while power is off, so the next check disposes a timer that
        // is still running with power on.
        cancelFlashTimer();

        if(flashTimerDisposable!=null && !flashTimerDisposable.isDisposed())
            this.flashTimerDisposable.dispose();

        // scheduler and sosWorker are set together, so a non-null scheduler means a worker exists;
        // disposing one that is already disposed has no further effect.
        if(scheduler != null)
            sosWorker.dispose();

        // Failures on the legacy path are ignored, and torchOn is set false either way.
        if (Build.VERSION.SDK_INT >= 23) {
            setTorchModeAll(false);
        } else {
            try {
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                camera.startPreview();
            } catch (Exception ex) {
            }
        }
        torchOn = false;
    }

    private void cancelFlashTimer() {
        // Acts only with power off: the timer is stopped, the torch forced off and the slider
        // hidden unless mode is 5.
        if (flashTimerDisposable != null && !powerOn) {
            flashTimerDisposable.dispose();
            setTorch(false);
            setFlashTimerVisible(false);
        }
    }

    private void openCamera() {
        // Only the legacy API needs an open Camera. If opening fails, camera stays null and the
        // torch methods return early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (camera == null) {
                try {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                } catch (RuntimeException e) {
                    Log.e("Camera Error", ". Failed to Open. Error: " + e.getMessage());
                }
            }
        }
    }

    private void togglePower() {
        // Flips power and redraws the power button, then reruns setMode with the same mode so that
        // mode starts or stops its light.
        powerOn = !powerOn;
        if (powerOn) {
            ivPower.setImageState(stateActivated, false);
        } else {
            ivPower.setImageState(stateNormal, false);
        }
        // reapply the current mode
        setMode(mode);
    }

    private void applySosMode() {
        // With power on, SOS restarts from index 0 on a new computation worker, lights the torch
        // and schedules the first wait. Every other case only disposes an existing worker.
        if (mode == 2 && powerOn) {
            sosIndex = 0;
            this.scheduler = io.reactivex.schedulers.Schedulers.computation();
            this.sosWorker = scheduler.createWorker();
             // turn on the torch the first time through.
            setTorch(true);
            scheduleSosStep();
        } else if( (mode == 2) && !powerOn) {
            if(scheduler != null)
                sosWorker.dispose();
        } else {
            if(scheduler != null)
                sosWorker.dispose();
        }
    }

    private void applyWhiteScreen() {
        // Only mode 4 with power on turns the whole screen white, hiding the controls and toolbar
        // and matching the status bar; otherwise the normal layout and a black status bar come
        // back.
        if (powerOn && mode == 4) {
            rlRoot.setBackgroundColor(Color.WHITE);
            ivLorreniaBackground.setVisibility(View.INVISIBLE);
            circularLayout.setVisibility(View.INVISIBLE);
            applyStatusBarColor(Color.WHITE);
            toolbar.setVisibility(View.INVISIBLE);
            llLorreniaCodeContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rlRoot.setBackgroundColor(Color.TRANSPARENT);
            ivLorreniaBackground.setVisibility(View.VISIBLE);
            circularLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            applyStatusBarColor(Color.BLACK);
            llLorreniaCodeContainer.setBackground(getResources().getDrawable(R.drawable.cell_hs_large));
        }

    }

    private void applyRedScreen() {
        // Same steps as applyWhiteScreen, with red for mode 3.
        if (powerOn && mode == 3) {
            rlRoot.setBackgroundColor(Color.RED);
            ivLorreniaBackground.setVisibility(View.INVISIBLE);
            circularLayout.setVisibility(View.INVISIBLE);
            toolbar.setVisibility(View.INVISIBLE);
            applyStatusBarColor(Color.RED);
            llLorreniaCodeContainer.setBackgroundColor(Color.TRANSPARENT);
        } else {
            rlRoot.setBackgroundColor(Color.TRANSPARENT);
            ivLorreniaBackground.setVisibility(View.VISIBLE);
            circularLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            applyStatusBarColor(Color.BLACK);
            llLorreniaCodeContainer.setBackground(getResources().getDrawable(R.drawable.cell_hs_large));
        }
    }

    private void applyTorchMode() {
        // Lights the torch only for mode 1 with power on and the torch still off; every other case
        // sends off.
        if (mode == 1 && powerOn && !torchOn) {
            setTorch(true);
        } else {
            if (mode != 1) {
                setTorch(false);
            } else {
                setTorch(false);
            }
        }
    }

    private void startFlashTimer() {
        // With power on, starts an interval of 1000 - flashInterval ms, for example 300 ms at
        // progress 700, ticking on a computation thread and handled on the main thread. A timer
        // that is still live is kept as is.
        if (powerOn) {
            if (flashTimerDisposable == null || flashTimerDisposable.isDisposed()) {
                flashTimerDisposable = Observable.interval(1000 - flashInterval, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(

                        l -> {
                            Log.d(TAG, "toggleFlashmode: onNext");

                            // A tick that finds the mode changed away from 5 disposes the timer
                            // and hides the slider, then still makes this one last toggle.
                            if (mode != 5) {
                                if (!flashTimerDisposable.isDisposed()) {
                                    flashTimerDisposable.dispose();
                                    setFlashTimerVisible(false);
                                }
                            }

                            toggleTorch();
                        },

                        error -> {

                        },

                        () -> {

                        },
                        d -> { }
                );
            }
        } else if (!powerOn) {
            cancelFlashTimer();
        }
    }

    private void toggleTorch() {
        try {
            // Below M there is nothing to switch without an opened camera. torchOn is updated only
            // after the switch succeeds, so an exception leaves it at its old value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                    (camera == null || cameraParameters == null)) {
                return;
            }
            if (!torchOn) {
                if (Build.VERSION.SDK_INT >= 23) {
                    setTorchModeAll(true);
                } else {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                }
                torchOn = true;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    setTorchModeAll(false);
                } else {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                }
                torchOn = false;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sets an absolute state instead of flipping; the parameter shadows the field, so the field is
     * written through this.
     */
    private void setTorch(boolean torchOn) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                    (camera == null || cameraParameters == null)) {
                return;
            }
            if (torchOn) {
                if (Build.VERSION.SDK_INT >= 23) {
                    setTorchModeAll(true);
                } else {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                }
                this.torchOn = true;
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    setTorchModeAll(false);
                } else {
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    camera.startPreview();
                }
                this.torchOn = false;
            }
        } catch (Exception ex) {
            // reopen the camera after a failure
            ex.printStackTrace();
            // Releases and drops the camera and tries to open again. On API 23+ openCamera opens
            // nothing, so only the legacy path reopens here.
            if (camera != null) camera.release();
            camera = null;
            openCamera();
        }
    }

    void scheduleSosStep() {
        // Each wait is the pattern value times 2000 ms, so index 0, dashLength 0.15, waits 300 ms.
        Log.d(TAG, "createSosTimer: 1 " + (long) (sosPattern[sosIndex] * 2000));

        // Runs on the computation worker: toggles, advances the index with a wrap from 17 to 0,
        // and schedules the next step, so the chain ends only when sosWorker is disposed.
        sosWorker.schedule(() -> {
            toggleTorch();
            if(sosIndex == sosPattern.length-1)
                sosIndex = 0;
            else
                sosIndex++;
            scheduleSosStep();
        }, (long) (sosPattern[sosIndex] * 2000), TimeUnit.MILLISECONDS);
    }



    /**
     * A tap on the mode already active is ignored, so only a new mode or the power button reaches
     * setMode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_power:
                togglePower();
                break;
            case R.id.iv_Torch:
                if (mode != 1) {
                    setMode(1);
                }
                break;
            case R.id.iv_sos:
                if (mode != 2) {
                    setMode(2);
                }
                break;
            case R.id.iv_flash:
                if (mode != 5) {
                    setMode(5);
                }
                break;
            case R.id.iv_white_screen:
                if (mode != 4) {
                    setMode(4);
                }
                break;
            case R.id.iv_red_screen:
                if (mode != 3) {
                    setMode(3);
                }
                break;
        }
    }

    void disableControls() {
        ivFlash.setEnabled(false);
        // Dims each flash-based button to alpha 100 out of 255 along with disabling it.
        ivFlash.getDrawable().setAlpha(100);

        ivSos.setEnabled(false);
        ivSos.getDrawable().setAlpha(100);

        ivTorch.setEnabled(false);
        ivTorch.getDrawable().setAlpha(100);

        // put the function into the red screen mode since that will work without camera
        ivRedScreen.performClick();
    }

    void releaseCamera() {
        // setTorchModeAll is synchronized on the same object, so its camera2 calls and this
        // release do not overlap.
        synchronized (this) {
            turnOffFlash();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    void enableControls() {
        ivFlash.setEnabled(true);
        ivSos.setEnabled(true);
        ivTorch.setEnabled(true);
    }

    public void initCamera() {
        // Devices without a flash get the flash buttons disabled and are moved into red screen
        // mode.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            openCamera();
            enableControls();
        } else
        {
            disableControls();
        }
    }

    public void onCameraPermissionGranted() {
    }

    void showCameraPermissionDenied() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
        disableControls();
    }

    void showCameraNeverAskAgain() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
        disableControls();
    }

    /**
     * Switches every back-facing camera that reports a flash; front cameras and ones without
     * FLASH_INFO_AVAILABLE are skipped, and the null checks cover keys a device may leave unset. A
     * CameraAccessException stops the loop at that camera.
     */
    synchronized void setTorchModeAll(boolean enable) {
        final CameraManager manager =
                (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics chars = manager.getCameraCharacteristics(id);
                Integer lensFacing = chars.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    Boolean flashAvailable = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flashAvailable != null && flashAvailable) {
                        manager.setTorchMode(id, enable);
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding is skipped while mode is 5, so teardown calls made during setMode(5), or with power
     * off in mode 5, keep the slider on screen.
     */
    void setFlashTimerVisible(boolean visible) {
        if (visible) {
            sbFlashTimer.setVisibility(View.VISIBLE);
            tvFast.setVisibility(View.VISIBLE);
            tvSlow.setVisibility(View.VISIBLE);
        } else {
            if (mode != 5) {
                sbFlashTimer.setVisibility(View.GONE);
                tvFast.setVisibility(View.GONE);
                tvSlow.setVisibility(View.GONE);
            }
        }
    }


}
