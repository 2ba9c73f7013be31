package lorrenia.com.gleawfamily;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.androidbook.lorreniaFree.R;

import org.parceler.Parcels;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.StringUtils;
import lorrenia.com.gleawfamily.utils.Utility;

/**
 * Adds a place to the directory, or edits one when the item given carries an _id: a name, a
 * LORRENIA Code and, if wanted, a picture from the camera or the gallery. The picture is kept in the
 * app's pictures folder under the item's image name, where the directory list and the share dialog
 * look for it. Saving finishes with RESULT_OK.
 */
public class AddLorreniaDirectoryActivity extends BaseActivity {
    private static final String TAG = "AddLorreniaDirectory";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_DIRECTORY_ITEM = "EXTRA_DIRECTORY_ITEM";
    /** Only a code is known (Rescue DART, the share dialog); the name is left to the user. */
    private static final int MODE_ADD_CODE = 1;
    /** A converter's result: the code, and as name what was converted (lat/long or address). */
    private static final int MODE_ADD_CONVERTED = 2;
    private static final int REQUEST_CAMERA = 401;
    private static final int REQUEST_GALLERY = 402;
    /** Picked pictures wait in the cache folder under this prefix until the entry is saved. */
    private static final String PICK_PREFIX = "directory_pick_";
    private static final String STATE_PICTURE_PATH = "STATE_PICTURE_PATH";
    private static final String STATE_CAPTURE_PATH = "STATE_CAPTURE_PATH";

    AppCompatEditText etLocationName;
    AppCompatEditText etLorreniaCode;
    ImageView ivImage;

    private DirectoryItem item;
    /** The picture chosen on this screen, not yet copied to the pictures folder. */
    private File pictureFile;
    /** The file the camera app writes into, until its result arrives. */
    private File captureFile;

    /**
     * Mode 1 takes the item's code, mode 2 its name and code. An item with an _id is edited, and
     * all its fields are shown, whatever the mode.
     */
    public static Intent createIntent(int mode, Context context, DirectoryItem item) {
        Intent intent = new Intent(context, AddLorreniaDirectoryActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_DIRECTORY_ITEM, Parcels.wrap(item));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lorrenia_directory);
        item = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_DIRECTORY_ITEM));
        if (item == null) {
            item = new DirectoryItem();
        }
        if (isEditing()) {
            setTitle(R.string.title_edit_directory);
        }
        if (savedInstanceState == null) {
            int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_ADD_CODE);
            if (isEditing() || mode == MODE_ADD_CONVERTED) {
                etLocationName.setText(item.getLocationName());
            }
            etLorreniaCode.setText(item.getLorreniaCode());
        } else {
            // The fields restore themselves; the picture files are this screen's own state.
            String picturePath = savedInstanceState.getString(STATE_PICTURE_PATH);
            pictureFile = picturePath == null ? null : new File(picturePath);
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            captureFile = capturePath == null ? null : new File(capturePath);
        }
        showPicture();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureFile != null) {
            outState.putString(STATE_PICTURE_PATH, pictureFile.getAbsolutePath());
        }
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, captureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving without saving drops the picture that was waiting.
        if (isFinishing()) {
            if (pictureFile != null) {
                pictureFile.delete();
            }
            if (captureFile != null) {
                captureFile.delete();
            }
        }
        super.onDestroy();
    }

    private boolean isEditing() {
        return item.get_id() != null;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
            case R.id.iv_add_image:
                AddLorreniaDirectoryPermissions.requestPermissions(this);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    void onStorageCameraRetryGranted() {
        showPictureSourceDialog();
    }

    void onStorageCameraGranted() {
        showPictureSourceDialog();
    }

    void showStorageCameraNeverAskAgain() {
        Toast.makeText(this, R.string.permission_storage_camera_never_ask, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddLorreniaDirectoryPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showPictureSourceDialog() {
        CharSequence[] sources = {getString(R.string.picture_take), getString(R.string.picture_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setItems(sources, (dialog, which) -> {
            if (which == 0) {
                takePicture();
            } else {
                startGallery(REQUEST_GALLERY);
            }
        });
        builder.show();
    }

    /**
     * The camera app writes into a cache file, reached through the app's FileProvider.
     */
    private void takePicture() {
        File file = newPickFile("jpg");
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
                replacePicture(file);
            } else {
                file.delete();
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri source = data.getData();
            String extension = "image/png".equals(getContentResolver().getType(source)) ? "png" : "jpg";
            File file = newPickFile(extension);
            if (copyPicture(source, file)) {
                replacePicture(file);
            } else {
                file.delete();
                Toast.makeText(this, R.string.picture_not_saved, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A new name each time, so Glide never shows a cached earlier picture for the same path.
     */
    private File newPickFile(String extension) {
        return new File(getCacheDir(), PICK_PREFIX + System.currentTimeMillis() + "." + extension);
    }

    private void replacePicture(File file) {
        if (pictureFile != null) {
            pictureFile.delete();
        }
        pictureFile = file;
        showPicture();
    }

    /**
     * The picture chosen here, else the entry's saved picture (a file in the pictures folder, or
     * its URL for a downloaded entry), else the placeholder.
     */
    private void showPicture() {
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.bg_list).error(R.drawable.bg_list);
        if (pictureFile != null) {
            Glide.with(this).load(pictureFile).apply(options).into(ivImage);
        } else if (!StringUtils.isEmpty(item.getImageName())) {
            File saved = new File(FileUtils.getPicturesDir(this), FileUtils.getImageFileName(item, false));
            if (saved.exists()) {
                Glide.with(this).load(saved).apply(options).into(ivImage);
            } else if (item.getImageName().startsWith("http")) {
                Glide.with(this).load(item.getImageName()).apply(options).into(ivImage);
            }
        }
    }

    /**
     * A missing name is marked on its field; a missing or malformed code gets the app's error
     * dialog. A new picture is copied to the pictures folder first, then the entry is inserted, or
     * updated when editing.
     */
    private void save() {
        String name = etLocationName.getText().toString().trim();
        String code = etLorreniaCode.getText().toString().trim().toUpperCase(Locale.US);
        if (name.isEmpty()) {
            etLocationName.setError(getString(R.string.error_location_name_required));
            etLocationName.requestFocus();
            return;
        }
        if (code.isEmpty()) {
            showEmptyLorreniaCodeError();
            return;
        }
        if (!Utility.isValidDgcCode(code)) {
            showMalformedCodeError();
            return;
        }

        String oldImageName = item.getImageName();
        if (pictureFile != null && !storePicture(code)) {
            item.setImageName(oldImageName);
            Toast.makeText(this, R.string.picture_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        item.setLocationName(name);
        item.setLorreniaCode(code);

        DatabaseFactory database = getDatabaseFactory();
        if (isEditing()) {
            database.update(item);
            if (pictureFile != null) {
                deleteSavedPicture(oldImageName);
            }
        } else {
            database.insert(item);
        }
        if (pictureFile != null) {
            pictureFile.delete();
            pictureFile = null;
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Gives the item a new image name and copies the chosen picture to the pictures folder under
     * the file name FileUtils derives from it. False when the folder or the copy fails.
     */
    private boolean storePicture(String code) {
        File dir = FileUtils.getAppPicturesDir(this);
        if (dir == null) {
            return false;
        }
        String name = pictureFile.getName();
        item.setImageName(Utility.buildUniqueFileName(code, name.substring(name.lastIndexOf('.') + 1)));
        try {
            return FileUtils.copyFile(pictureFile, new File(dir, FileUtils.getImageFileName(item, false)));
        } catch (IOException e) {
            Log.e(TAG, "Picture copy failed", e);
            return false;
        }
    }

    /**
     * Deletes the picture file an edited entry no longer names. A URL names no local file.
     */
    private void deleteSavedPicture(String imageName) {
        if (StringUtils.isEmpty(imageName) || imageName.startsWith("http")) {
            return;
        }
        DirectoryItem old = new DirectoryItem();
        old.setImageName(imageName);
        new File(FileUtils.getPicturesDir(this), FileUtils.getImageFileName(old, false)).delete();
    }
}
