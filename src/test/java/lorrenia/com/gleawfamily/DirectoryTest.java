/*
 * Robolectric tests that drive the directory screens the way a user would. Each test seeds or
 * reads the database through DatabaseFactory, builds real activities, clicks their views, and
 * checks either the list's drawn rows or the stored DirectoryItems. setUp resets the per-process
 * database and routes RxJava io work onto the calling thread, so database reads and writes finish
 * before the next line runs. The click, rows and errorDialogText helpers drain the main looper
 * themselves, so each assertion sees the settled UI. BetaFlavour and FreeEditionProvider replace a
 * feature flag and the free edition's provider for the import test.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import lorrenia.com.gleawfamily.dialogs.LorreniaDialogFragment;
import lorrenia.com.gleawfamily.roomPersistent.AppDatabase;
import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.utils.FeatureFlags;
import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The directory: the list opened from the main screen, the add/edit screen opened from a converter,
 * and the import of the free edition's saved places.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * Order matters: tests compare it as a list against the activity's request, and its length of
     * three matches the int[] results passed back.
     */
    private static final String[] STORAGE_CAMERA = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    /** Room and DatabaseFactory keep one instance per process; each test opens a fresh database. */
    public static void freshDatabase() throws Exception {
        // Room's cached instance has to go first, or the next factory would reopen the old
        // database with the previous test's rows.
        AppDatabase.Companion.destroyInstance();
        // The factory's static singleton field is nulled by reflection, so the next getInstance
        // builds a new factory over the new database; set(null, ...) only works because the field
        // is static.
        Field field = DatabaseFactory.class.getDeclaredField("databaseFactory");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        freshDatabase();
        // The trampoline scheduler runs io work at once on the caller's thread, so saved()'s
        // blockingGet and the screens' loads complete synchronously; without it assertions would
        // race the database.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The startup-licence flag is written as false before any activity is built, so every test
        // starts from the same stored value.
        PreferenceHelper.putBoolean(app, PreferenceHelper.PrefFile.STARTUPLICENCE, PreferenceHelper.PrefKey.STARTUPLICENCE, false);
    }

    @After
    public void tearDown() {
        // Queued main-looper work is run before the scheduler hook is removed, so nothing left
        // over from this test executes under the reset plugins.
        shadowOf(getMainLooper()).idle();
        RxJavaPlugins.reset();
    }

    @Test
    public void directoryButtonListsSavedPlacesUnderTheirGroup() {
        save("Harbour Gate", "JZ9MC8B7");
        save("apple Market", "EO5ZHLLS");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup may already have queued started activities; clearing them makes the next read
        // return the one the directory button started.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.btnLorreniaDirectory);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DirectoryListTabActivity.class.getName(), intent.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(DirectoryListTabActivity.class, intent).setup().get();
        // 'apple Market' is expected before 'Harbour Gate'. A case-sensitive comparison would
        // reverse them, because 'H' (0x48) sorts before 'a' (0x61), so the list's order must
        // ignore case. Both places fall under the single UNCLASSIFIED group row.
        assertEquals(Arrays.asList("UNCLASSIFIED", "apple Market", "EO5ZHLLS", "Harbour Gate", "JZ9MC8B7"), rows(list));
        // The group's arrow is expected turned 180 degrees when the list opens with its rows
        // shown.
        assertEquals(180f, list.findViewById(R.id.iv_dropDown).getRotation(), 0f);
        assertEquals(View.GONE, list.findViewById(R.id.tvNoDataFound).getVisibility());
    }

    @Test
    public void filterKeepsRowsWhoseCodeOrNameHoldsTheText() {
        save("Harbour Gate", "JZ9MC8B7");
        save("apple Market", "EO5ZHLLS");
        Activity list = Robolectric.buildActivity(DirectoryListTabActivity.class).setup().get();
        EditText filter = list.findViewById(R.id.edtDirectoryFilter);

        // "HARB" matches the name 'Harbour Gate' only when case is ignored.
        filter.setText("HARB");
        assertEquals(Arrays.asList("UNCLASSIFIED", "Harbour Gate", "JZ9MC8B7"), rows(list));
        // "5zh" matches no name but does match the code EO5ZHLLS, case ignored, so codes are
        // filtered too.
        filter.setText("5zh");
        assertEquals(Arrays.asList("UNCLASSIFIED", "apple Market", "EO5ZHLLS"), rows(list));
        filter.setText("nowhere");
        // With no match, even the group row disappears, leaving no text at all.
        assertEquals(new ArrayList<String>(), rows(list));
    }

    @Test
    public void destinationButtonOpensMapDialogInDirectoryListMode() {
        save("Harbour Gate", "JZ9MC8B7");
        DirectoryListTabActivity list = Robolectric.buildActivity(DirectoryListTabActivity.class).setup().get();
        // Laying out the recycler creates the row views; the destination button lives inside a row
        // and would not be found before this.
        rows(list);
        list.findViewById(R.id.ib_directory_lorrenia_destination).performClick();
        shadowOf(getMainLooper()).idle();

        // The map dialog is looked up by MainActivity's simple name as its fragment tag, even
        // though the list activity shows it.
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName());
        assertTrue(dialog instanceof LorreniaDialogFragment);
        assertEquals(LorreniaDialogFragment.ShareMode.DIRECTORY_LIST, dialog.getArguments().getSerializable("ARG_SHARE_TYPE"));
    }

    @Test
    public void listShowsPlaceSavedAMomentAgo() {
        // Opened on an empty database, the list shows its no-data text.
        ActivityController<DirectoryListTabActivity> list = Robolectric.buildActivity(DirectoryListTabActivity.class).setup();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.tvNoDataFound).getVisibility());
        // The list is paused and stopped so the add screen can run in front of it, as it would on
        // a device.
        list.pause().stop();

        AddLorreniaDirectoryActivity add = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class,
                AddLorreniaDirectoryActivity.createIntent(1, app, new DirectoryItem("EO5ZHLLS"))).setup().get();
        ((EditText) add.findViewById(R.id.et_location_name)).setText("Clock Tower");
        click(add, R.id.btn_save);
        // Bringing the list back must reload from the database, because the new place was only
        // saved while the list was stopped.
        list.restart().resume();
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("UNCLASSIFIED", "Clock Tower", "EO5ZHLLS"), rows(list.get()));
        assertEquals(View.GONE, list.get().findViewById(R.id.tvNoDataFound).getVisibility());
    }

    @Test
    public void converterAddButtonOpensAddScreenPrefilledAndSaveInsertsThePlace() {
        Activity converter = Robolectric.buildActivity(GLEWtoLatlngActivity.class).setup().get();
        ((EditText) converter.findViewById(R.id.et_from_lorrenia_code)).setText("EO5ZHLLS");
        // The code has to be converted before the add button is pressed; the add screen is started
        // for a result.
        click(converter, R.id.btn_convert);
        click(converter, R.id.btn_add_to_dir);
        Intent intent = shadowOf(converter).getNextStartedActivityForResult().intent;

        AddLorreniaDirectoryActivity add = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class, intent).setup().get();
        String name = text(add, R.id.et_location_name);
        // Only the prefix of the prefilled name is checked; the rest comes from the converter's
        // output.
        assertTrue(name, name.startsWith("Lat:12.97"));
        assertEquals("EO5ZHLLS", text(add, R.id.et_lorrenia_code));
        click(add, R.id.btn_save);

        // A successful save finishes the add screen with RESULT_OK and stores exactly the
        // prefilled name and code.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        List<DirectoryItem> saved = saved();
        assertEquals(1, saved.size());
        assertEquals(name, saved.get(0).getLocationName());
        assertEquals("EO5ZHLLS", saved.get(0).getLorreniaCode());
    }

    @Test
    public void entryWithIdIsShownAndSaveUpdatesIt() {
        save("Harbour Gate", "JZ9MC8B7");
        // The stored item carries its database id, which is what the edit screen receives.
        DirectoryItem item = saved().get(0);
        AddLorreniaDirectoryActivity edit = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class,
                AddLorreniaDirectoryActivity.createIntent(1, app, item)).setup().get();
        assertEquals("Harbour Gate", text(edit, R.id.et_location_name));

        ((EditText) edit.findViewById(R.id.et_location_name)).setText("Harbour North Gate");
        click(edit, R.id.btn_save);

        List<DirectoryItem> saved = saved();
        assertEquals(1, saved.size());
        // Same id and a count of one show that saving an item with an id updates it instead of
        // inserting a second row.
        assertEquals(item.get_id(), saved.get(0).get_id());
        assertEquals("Harbour North Gate", saved.get(0).getLocationName());
    }

    @Test
    public void saveRefusesMissingNameAndEmptyOrMalformedCode() {
        AddLorreniaDirectoryActivity add = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class,
                AddLorreniaDirectoryActivity.createIntent(1, app, new DirectoryItem(""))).setup().get();
        EditText name = add.findViewById(R.id.et_location_name);
        EditText code = add.findViewById(R.id.et_lorrenia_code);

        // Checks run in order: the missing name is reported as an error on its field, before the
        // code is looked at.
        click(add, R.id.btn_save);
        assertEquals(app.getString(R.string.error_location_name_required), name.getError().toString());
        name.setText("Clock Tower");
        click(add, R.id.btn_save);
        // With a name present, the empty code is reported in the error dialog instead.
        assertEquals(app.getString(R.string.empty_lorrenia_code_error), errorDialogText(add));
        // A four-character code is rejected as malformed rather than empty.
        code.setText("EO5Z");
        click(add, R.id.btn_save);
        assertEquals(app.getString(R.string.malformed_lorrenia_code_error), errorDialogText(add));

        // After every refusal the screen stays open and nothing is stored.
        assertFalse(add.isFinishing());
        assertTrue(saved().isEmpty());
    }

    @Test
    public void pictureFromGalleryAfterPermissionIsKeptWithTheEntry() {
        // External storage is mounted so the pictures folder can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddLorreniaDirectoryActivity add = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class,
                AddLorreniaDirectoryActivity.createIntent(1, app, new DirectoryItem("EO5ZHLLS"))).setup().get();
        click(add, R.id.iv_add_image);
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE_CAMERA), Arrays.asList(request.requestedPermissions));

        shadowOf(app).grantPermissions(STORAGE_CAMERA);
        // Zero is PackageManager.PERMISSION_GRANTED for each of the three permissions.
        add.onRequestPermissionsResult(request.requestCode, STORAGE_CAMERA, new int[]{0, 0, 0});
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picture-source dialog lists the gallery choice at position 1.
        assertEquals(app.getString(R.string.picture_from_gallery), sources.getListView().getAdapter().getItem(1));
        sources.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri picture = Uri.parse("content://com.example.gallery/pictures/7");
        // The resolver serves three bytes for the picked URI, so the stored file's length of three
        // shows the picture was copied.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ((EditText) add.findViewById(R.id.et_location_name)).setText("Clock Tower");
        click(add, R.id.btn_save);

        DirectoryItem saved = saved().get(0);
        File kept = new File(FileUtils.getPicturesDir(app), FileUtils.getImageFileName(saved, false));
        // The kept image name starts with the place's code and an underscore.
        assertTrue(saved.getImageName(), saved.getImageName().startsWith("EO5ZHLLS_"));
        assertEquals(3, kept.length());
    }

    @Test
    public void deniedPermissionTellsHowToTurnItOnAndRationaleAsksAgain() {
        AddLorreniaDirectoryActivity add = Robolectric.buildActivity(AddLorreniaDirectoryActivity.class,
                AddLorreniaDirectoryActivity.createIntent(1, app, new DirectoryItem("EO5ZHLLS"))).setup().get();
        click(add, R.id.iv_image);
        // Minus one is PERMISSION_DENIED; with no rationale to show, the screen only tells the
        // user how to turn permissions on in a toast.
        add.onRequestPermissionsResult(1, STORAGE_CAMERA, new int[]{-1, -1, -1});
        assertEquals(app.getString(R.string.permission_storage_camera_never_ask), ShadowToast.getTextOfLatestToast());

        ShadowActivity.PermissionsRequest first = shadowOf(add).getLastRequestedPermission();
        // Once a rationale is due for CAMERA, the next tap shows an explanation dialog instead of
        // asking again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(add, R.id.iv_image);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same request object shows that no new permission request was made before the dialog
        // was answered.
        assertSame(first, shadowOf(add).getLastRequestedPermission());
        // Confirming the rationale asks again with request code 1 and the same three permissions.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(add).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(1, again.requestCode);
        assertEquals(Arrays.asList(STORAGE_CAMERA), Arrays.asList(again.requestedPermissions));
    }

    /** The beta flavour, whose pictures folder is not the free edition's. */
    @Implements(FeatureFlags.class)
    public static class BetaFlavour {
        /**
         * Making isBeta report true sends pictures to the beta folder, so the import has to copy
         * files across from the free edition's folder.
         */
        @Implementation
        protected static boolean isBeta() { return true; }
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the app's utils package is
     * instrumented for BetaFlavour to replace FeatureFlags.
     */
    @Test
    @Config(instrumentedPackages = "lorrenia.com.gleawfamily.utils", shadows = BetaFlavour.class)
    public void importOfFreeEditionPlacesAddsTheProviderRowsAndTheirPicturesToTheDirectory() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File freePictures = FileUtils.getDefaultImageFile(app);
        // mkdirs must create the folder now, proving it did not already exist.
        assertTrue(freePictures.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(freePictures, "CLOCK.png"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The provider is registered under the free edition's authority, which is where the import
        // queries.
        Robolectric.setupContentProvider(FreeEditionProvider.class, "com.androidbook.lorreniaFree");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(STORAGE_CAMERA);

        // With the permissions already granted, the request leads straight into the import.
        MainActivityPermissions.requestStorageCamera(main);
        shadowOf(getMainLooper()).idle();

        List<DirectoryItem> saved = saved();
        // Both provider rows are imported in the provider's order; the picture is copied into this
        // edition's folder, and a null image name stays null.
        assertEquals(2, saved.size());
        assertEquals("Clock Tower", saved.get(0).getLocationName());
        assertEquals("EO5ZHLLS", saved.get(0).getLorreniaCode());
        assertEquals("CLOCK.png", saved.get(0).getImageName());
        assertEquals(3, new File(FileUtils.getPicturesDir(app), saved.get(0).getImageName()).length());
        assertEquals("Harbour Gate", saved.get(1).getLocationName());
        assertNull(saved.get(1).getImageName());
    }

    /** The free edition's provider, as the import reads it: two saved places. */
    public static class FreeEditionProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The import reads these column names; the _id and modification_time values are not
            // checked after import.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "Location_Name", "Lorrenia_Code", "Image_Name", "modification_time"});
            cursor.addRow(new Object[]{4, "Clock Tower", "EO5ZHLLS", "CLOCK.png", null});
            cursor.addRow(new Object[]{9, "Harbour Gate", "JZ9MC8B7", null, null});
            return cursor;
        }

        /**
         * The remaining overrides return empty defaults; these tests only use query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void save(String name, String code) {
        // Inserts directly through the factory, without going through any screen.
        DatabaseFactory.getInstance().insert(new DirectoryItem(name, code));
    }

    private static List<DirectoryItem> saved() {
        // blockingGet waits for the query. Tests read index 0 as the first place saved or
        // imported.
        return DatabaseFactory.getInstance().getAll().blockingGet();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes the next click only once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after every click also lets work posted by the click finish before the test
        // checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    private static String errorDialogText(AddLorreniaDirectoryActivity add) {
        // If no error dialog was shown, the lookup returns null and the test fails with a
        // NullPointerException.
        Fragment dialog = add.getSupportFragmentManager().findFragmentByTag("errorDialog");
        String message = ((TextView) dialog.getView().findViewById(R.id.tvErrorMessage)).getText().toString();
        ((android.support.v4.app.DialogFragment) dialog).dismissAllowingStateLoss();
        shadowOf(getMainLooper()).idle();
        return message;
    }

    /** The texts of the list's rows, top to bottom: a group's name, then each place's name and code. */
    private static List<String> rows(Activity list) {
        // Idling first lets a pending load or filter reach the adapter.
        shadowOf(getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.rv_directory_list);
        // Robolectric does not lay views out on its own; measuring and laying out at 480 by 1600
        // pixels makes the recycler create its row views. Only rows that fit in that height are
        // read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) collectTexts(recycler.getChildAt(i), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view and its whole subtree are skipped, so collapsed or gone views add no text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out, so blank labels don't create empty entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
