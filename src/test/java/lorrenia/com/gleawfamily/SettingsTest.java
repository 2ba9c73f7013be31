/*
 * Robolectric tests that drive the settings screens with clicks and simulated activity results,
 * then check the stored background preference and the files it points to. setUp mounts external
 * storage, grants the camera and storage permissions, and empties the FileProvider's static path
 * cache so that each test resolves provider URIs against its own sandbox folders. The picture
 * tests share two helpers: greenPng writes a 40x30 green PNG into the cache and returns its bytes,
 * and background reads the saved background path. The gallery test then opens the main screen and
 * waits for that picture to be drawn.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.androidbook.lorreniaFree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu's rows, and the background picture chosen from the gallery or the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Storage state and permissions are set here, before any test builds an activity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The FileProvider keeps the first test's folders; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so reflection is the only way to reach it, and
        // setAccessible must come before get.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void proSettingsRowsOpenTheirScreens() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their click listeners are attached.
        Activity settings = Robolectric.buildActivity(ProSettingsActivity.class).setup().get();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so the
        // second row must open SettingActivity.
        int[] rows = {R.id.ll_lorrenia_code, R.id.ll_background_image, R.id.ll_emergency_call, R.id.ll_Lights_ctrl};
        Class<?>[] screens = {LorreniaCodeResolutionActivity.class, SettingActivity.class, EmergencyContactActivity.class, LightsControlActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Idling the main looper runs any work the click posted before the started intent is
            // read.
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass reads only the screen its
            // own click opened.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The file is written to the cache as green.png, which the gallery test later returns as the
     * picked file. The exact bytes are returned so the kept copy can be compared byte for byte.
     */
    private static byte[] greenPng() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoded pixel stays exactly
            // Color.GREEN.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /**
     * Reads the path stored as the background; the tests turn it into a File to check where the
     * copy lives and what it holds.
     */
    private static String background() {
        return PreferenceHelper.getString(RuntimeEnvironment.getApplication(), PrefFile.LORRENIA_BACKGROUND, PrefKey.LORRENIA_BACKGROUND);
    }

    @Test
    public void galleryPictureBecomesTheMainScreensBackground() throws Exception {
        byte[] picture = greenPng();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_change_background_image).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The result's data is a file URI to green.png in the cache, the file that greenPng wrote.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(setting.getCacheDir(), "green.png"))));

        File kept = new File(background());
        // The picture is copied out of the cache into Pictures/Lorrenia rather than used in place,
        // and the byte comparison below shows the copy is exact.
        assertTrue(kept.getParent().endsWith("Pictures/Lorrenia"));
        assertArrayEquals(picture, Files.readAllBytes(kept.toPath()));

        // The startup licence flag is stored as false before MainActivity is built; SosTest does
        // the same before it opens the main screen.
        PreferenceHelper.putBoolean(setting, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView shown = main.findViewById(R.id.iv_lorrenia_background);
        // The background arrives asynchronously, so the loop polls up to 100 times, 50 ms apart
        // (about 5 seconds), and idles the looper each time so posted work reaches the view.
        for (int i = 0; i < 100 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        Drawable drawable = shown.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Sampling the centre pixel, (20, 15) for a 40x30 bitmap, checks that the shown image is
        // the green picture even if it was scaled.
        assertEquals(Color.GREEN, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    @Test
    public void cameraPictureBecomesTheBackground() throws Exception {
        byte[] picture = greenPng();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_take_picture).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes the picture where EXTRA_OUTPUT says: a file in the app's cache.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a FileProvider content URI under the cache path, and its last segment is
        // the file name, which maps back to a file in getCacheDir().
        assertEquals("content://com.androidbook.lorreniaFree.provider/cache/" + output.getLastPathSegment(), output.toString());
        // Writing the picture there does what a camera app would do before it returns RESULT_OK
        // with no data.
        Files.write(new File(setting.getCacheDir(), output.getLastPathSegment()).toPath(), picture);
        shadowOf(setting).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertArrayEquals(picture, Files.readAllBytes(new File(background()).toPath()));
        // The camera's own file in the cache is gone.
        for (String name : setting.getCacheDir().list()) {
            // The check goes by prefix over every cache entry, because the activity chooses the
            // capture file's full name.
            assertFalse(name.startsWith("background_capture_"));
        }
    }
}
