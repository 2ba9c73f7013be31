package lorrenia.com.gleawfamily;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import com.androidbook.lorreniaFree.R;

import java.io.File;

import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

/**
 * Chooses the picture MainActivity and LorreniaDartCalculationActivity show as background, from the
 * gallery or from the camera. The picture is kept as a file in the app's pictures folder and its
 * path is stored under LORRENIA_BACKGROUND; this screen's own background shows the current one.
 */
public class SettingActivity extends BaseActivity {
    private static final int REQUEST_GALLERY = 301;
    private static final int REQUEST_CAMERA = 302;
    /**
     * Every background file this screen writes starts with this, so a replaced background is
     * deleted only when this screen made it.
     */
    private static final String BACKGROUND_PREFIX = "background_";
    /** The camera's file in the cache folder, before it is copied. */
    private static final String CAPTURE_PREFIX = "background_capture_";
    private static final String STATE_PENDING_ACTION = "STATE_PENDING_ACTION";
    private static final String STATE_CAPTURE_PATH = "STATE_CAPTURE_PATH";

    ImageView ivLorreniaBackground;

    /** The row tapped before the permission request (REQUEST_GALLERY or REQUEST_CAMERA), 0 if none. */
    private int pendingAction;
    /** The file the camera app writes into, until its result arrives. */
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        if (savedInstanceState != null) {
            // The camera app may outlive this activity, so the target file must survive recreation.
            pendingAction = savedInstanceState.getInt(STATE_PENDING_ACTION);
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            captureFile = capturePath == null ? null : new File(capturePath);
        }
        loadBackgroundImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PENDING_ACTION, pendingAction);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, captureFile.getAbsolutePath());
        }
    }

    /**
     * Both rows need camera and storage first; the chosen row runs once they are granted.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_background_image:
                pendingAction = REQUEST_GALLERY;
                break;
            case R.id.tv_take_picture:
                pendingAction = REQUEST_CAMERA;
                break;
            default:
                return;
        }
        SettingPermissions.requestPermissions(this);
    }

    void onStorageCameraRetryGranted() {
        startPendingAction();
    }

    void onStorageCameraGranted() {
        startPendingAction();
    }

    void showStorageCameraNeverAskAgain() {
        pendingAction = 0;
        Toast.makeText(this, R.string.permission_storage_camera_never_ask, Toast.LENGTH_LONG).show();
    }

    void showStorageCameraDenied() {
        pendingAction = 0;
        Toast.makeText(this, R.string.permission_camera_sms_storage_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SettingPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void startPendingAction() {
        int action = pendingAction;
        pendingAction = 0;
        if (action == REQUEST_GALLERY) {
            startGallery(REQUEST_GALLERY);
        } else if (action == REQUEST_CAMERA) {
            takePicture();
        }
    }

    /**
     * The camera app writes into a cache file, reached through the app's FileProvider; the picture
     * is copied to the pictures folder once it is taken.
     */
    private void takePicture() {
        File file = new File(getCacheDir(), CAPTURE_PREFIX + System.currentTimeMillis() + ".jpg");
        captureFile = file;
        if (!startCamera(file, REQUEST_CAMERA)) {
            captureFile = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            File file = captureFile;
            captureFile = null;
            if (file == null) {
                return;
            }
            if (resultCode == RESULT_OK && file.length() > 0) {
                keepAsBackground(Uri.fromFile(file), "jpg");
            }
            file.delete();
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri source = data.getData();
            keepAsBackground(source, "image/png".equals(getContentResolver().getType(source)) ? "png" : "jpg");
        }
    }

    /**
     * Copies the picture into the pictures folder, so the stored path stays valid whatever the
     * camera or gallery app does later, and makes the copy the background.
     */
    private void keepAsBackground(Uri source, String extension) {
        File file = newBackgroundFile(extension);
        if (file != null && copyPicture(source, file)) {
            useAsBackground(file);
        } else {
            if (file != null) {
                file.delete();
            }
            Toast.makeText(this, R.string.picture_not_saved, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new name each time, so Glide never shows a cached earlier picture for the same path. Null
     * when the pictures folder cannot be made.
     */
    private File newBackgroundFile(String extension) {
        File dir = FileUtils.getAppPicturesDir(this);
        if (dir == null) {
            return null;
        }
        return new File(dir, BACKGROUND_PREFIX + System.currentTimeMillis() + "." + extension);
    }

    /**
     * Stores the file's path, shows it, and deletes the background it replaces if this screen
     * made that one.
     */
    private void useAsBackground(File file) {
        String oldPath = PreferenceHelper.getString(this, PrefFile.LORRENIA_BACKGROUND, PrefKey.LORRENIA_BACKGROUND);
        PreferenceHelper.putString(this, PrefFile.LORRENIA_BACKGROUND, PrefKey.LORRENIA_BACKGROUND, file.getAbsolutePath());
        loadBackgroundImage();
        if (oldPath != null && !oldPath.equals(file.getAbsolutePath())) {
            File oldFile = new File(oldPath);
            if (oldFile.getName().startsWith(BACKGROUND_PREFIX)) {
                oldFile.delete();
            }
        }
    }

    /**
     * The same choice as MainActivity makes: the stored file, else the build's own drawable.
     */
    private void loadBackgroundImage() {
        String backgroundImagePath = PreferenceHelper.getString(this, PrefFile.LORRENIA_BACKGROUND, PrefKey.LORRENIA_BACKGROUND);
        if (backgroundImagePath != null) {
            Glide.with(this).load(new File(backgroundImagePath)).into(ivLorreniaBackground);
        } else if (FeatureFlags.isBeta()) {
            Glide.with(this).load(R.drawable.lorrenia_background_pro).into(ivLorreniaBackground);
        } else {
            Glide.with(this).load(R.drawable.lorrenia_background).into(ivLorreniaBackground);
        }
    }
}
