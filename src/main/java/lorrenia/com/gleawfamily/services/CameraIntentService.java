package lorrenia.com.gleawfamily.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lorrenia.com.gleawfamily.utils.FileUtils;

/**
 * Takes one picture with the front camera (extra "Front_Request" true) or the back camera, with
 * no preview on screen, and saves it as a JPEG in the app's pictures folder. The result goes out
 * as a local broadcast "photo_taken" with extras "url" (the file's path), "is_fornt" (whether the
 * front camera was asked for) and "error" (null on success, else what went wrong).
 */
public class CameraIntentService extends IntentService {
    private static final String EXTRA_FRONT_REQUEST = "Front_Request";
    private static final String ACTION_PHOTO_TAKEN = "photo_taken";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IS_FRONT = "is_fornt";
    private static final String EXTRA_ERROR = "error";

    private static final String TAG = "CameraIntentService";
    /** How long to wait for the camera to deliver the picture. */
    private static final long CAPTURE_TIMEOUT_SECONDS = 15;
    /** Lets exposure settle after the preview starts. */
    private static final long EXPOSURE_DELAY_MS = 500;

    public CameraIntentService() {
        super(TAG);
    }

    /**
     * Whether the device has a front-facing camera.
     */
    public static boolean hasFrontCamera(Context context) {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    /** The id of the first camera facing that way, or -1. */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean front = intent != null && intent.getBooleanExtra(EXTRA_FRONT_REQUEST, false);
        String path = null;
        String error;
        try {
            path = takePicture(front);
            error = null;
        } catch (Exception e) {
            Log.e(TAG, "Picture not taken", e);
            // The receiver shows it followed by its own sentence.
            error = (e.getMessage() != null ? e.getMessage() : e.toString()) + ". ";
        }
        Intent result = new Intent(ACTION_PHOTO_TAKEN);
        result.putExtra(EXTRA_URL, path);
        result.putExtra(EXTRA_IS_FRONT, front);
        result.putExtra(EXTRA_ERROR, error);
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }

    /** Writes the JPEG bytes to the file; returns what went wrong, or null. */
    private static Exception writePicture(byte[] data, File file) {
        if (data == null) {
            return new IllegalStateException("The camera gave no picture");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    /**
     * Opens the camera on a thread of its own, so that its callbacks arrive while this worker
     * thread waits, takes the picture, writes it and returns the file's path.
     */
    private String takePicture(boolean front) throws Exception {
        final int cameraId = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        if (cameraId < 0) {
            throw new IllegalStateException(front ? "No front camera" : "No back camera");
        }
        File dir = FileUtils.getAppPicturesDir(this);
        if (dir == null) {
            throw new IllegalStateException("Storage is not available");
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        final File file = new File(dir, "SOS_" + (front ? "front_" : "back_") + stamp + ".jpg");

        final CountDownLatch done = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        final Camera[] camera = new Camera[1];
        final SurfaceTexture texture = new SurfaceTexture(0);
        HandlerThread cameraThread = new HandlerThread("SosCamera");
        cameraThread.start();
        final Handler handler = new Handler(cameraThread.getLooper());
        try {
            handler.post(() -> {
                try {
                    camera[0] = Camera.open(cameraId);
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);
                    Camera.Parameters parameters = camera[0].getParameters();
                    // Upright for a phone held in its natural orientation.
                    parameters.setRotation(info.orientation);
                    camera[0].setParameters(parameters);
                    camera[0].setPreviewTexture(texture);
                    camera[0].startPreview();
                    Thread.sleep(EXPOSURE_DELAY_MS);
                    camera[0].takePicture(null, null, (data, cam) -> {
                        failure[0] = writePicture(data, file);
                        done.countDown();
                    });
                } catch (Exception e) {
                    failure[0] = e;
                    done.countDown();
                }
            });
            if (!done.await(CAPTURE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                throw new IllegalStateException("The camera did not answer");
            }
            if (failure[0] != null) {
                throw failure[0];
            }
            return file.getAbsolutePath();
        } finally {
            // The camera is released on the thread that opened it.
            handler.post(() -> {
                if (camera[0] != null) {
                    camera[0].release();
                }
                texture.release();
            });
            cameraThread.quitSafely();
        }
    }
}
