/*
 * Checks the locations provider through the application's ContentResolver. Each test starts from
 * DirectoryTest.freshDatabase, so the assertions expect row ids to start at 1. rows() reads the
 * whole table back as "id name code" strings. Inserts, updates and deletes are compared against
 * that text. Unknown URIs and whole-table update or delete are checked to throw
 * IllegalArgumentException. A picture shared through FileUtils.getShareUri must report its type
 * from its content.
 */
package lorrenia.com.gleawfamily.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lorrenia.com.gleawfamily.DirectoryTest;
import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * content://com.androidbook.lorreniaFree/locations over Room, and the pictures that share intents
 * attach through LorreniaContentProviderV4; the database calls run on the main thread here, as
 * the import and the screens make them.
 */
@RunWith(RobolectricTestRunner.class)
public class LorreniaContentProviderTest {
    /**
     * The collection URI; single rows are addressed by appending their id.
     */
    private static final Uri LOCATIONS = Uri.parse("content://com.androidbook.lorreniaFree/locations");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void setUp() throws Exception {
        DirectoryTest.freshDatabase();
    }

    @Test
    public void insertReturnsTheRowsUriAndQueryReturnsTheSavedRows() {
        Uri uri = resolver.insert(LOCATIONS, place("Clock Tower", "EO5ZHLLS"));
        resolver.insert(LOCATIONS, place("apple Market", "JZ9MC8B7"));

        // The first row in a fresh database gets id 1, so its URI is LOCATIONS plus "/1".
        assertEquals(LOCATIONS + "/1", uri.toString());
        assertEquals(Arrays.asList("1 Clock Tower EO5ZHLLS", "2 apple Market JZ9MC8B7"), rows());
    }

    @Test
    public void updateAndDeleteByIdChangeOnlyThatRow() {
        resolver.insert(LOCATIONS, place("Clock Tower", "EO5ZHLLS"));
        Uri harbour = resolver.insert(LOCATIONS, place("Harbour Gate", "JZ9MC8B7"));

        assertEquals(1, resolver.update(harbour, place("Harbour North Gate", "2AET8YO8"), null, null));
        // Updating an id that does not exist returns 0 instead of throwing.
        assertEquals(0, resolver.update(Uri.withAppendedPath(LOCATIONS, "99"), place("Nowhere", "EO5ZHLLS"), null, null));
        assertEquals(Arrays.asList("1 Clock Tower EO5ZHLLS", "2 Harbour North Gate 2AET8YO8"), rows());

        assertEquals(1, resolver.delete(Uri.withAppendedPath(LOCATIONS, "1"), null, null));
        // Deleting the same id twice returns 0 the second time, so deletes by id are not repeated
        // on other rows.
        assertEquals(0, resolver.delete(Uri.withAppendedPath(LOCATIONS, "1"), null, null));
        assertEquals(Arrays.asList("2 Harbour North Gate 2AET8YO8"), rows());
    }

    @Test
    public void unknownUrisAreRefused() {
        Uri other = Uri.parse("content://com.androidbook.lorreniaFree/groups");
        // query answers an unknown URI with null, while insert, update, delete and getType throw.
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals("vnd.android.cursor.dir/com.androidbook.lorreniaFree.locations", resolver.getType(LOCATIONS));
        refused(() -> resolver.insert(other, place("Clock Tower", "EO5ZHLLS")));
        // Update and delete on the whole collection URI are refused, so they accept only URIs with
        // an id.
        refused(() -> resolver.update(LOCATIONS, place("Clock Tower", "EO5ZHLLS"), null, null));
        refused(() -> resolver.delete(LOCATIONS, null, null));
        refused(() -> resolver.getType(other));
        // None of the refused calls may have written a row.
        assertEquals(0, DatabaseFactory.getInstance().getAll().blockingGet().size());
    }

    @Test
    public void sharedPictureIsServedWithTheTypeItsHeaderNames() throws Exception {
        // FileProvider keeps a static cache of its path settings; clearing it keeps an earlier
        // test's application from being reused here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The file name has no extension, so the expected "image/png" cannot come from the name.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "CLOCK_TOWER");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0x7f, 0x7f, 0x7f, 0x7f};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png);
        }

        // The content URI that share intents attach for this picture; getType is resolved through
        // it.
        Uri shared = FileUtils.getShareUri(picture.getAbsolutePath(), RuntimeEnvironment.getApplication());
        assertEquals("image/png", resolver.getType(shared));
    }

    /**
     * Column names match those rows() reads back from the cursor.
     */
    private static ContentValues place(String name, String code) {
        ContentValues values = new ContentValues();
        values.put("Location_Name", name);
        values.put("Lorrenia_Code", code);
        return values;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // The cursor is closed after reading. Rows come back in id order, as the assertions
        // expect.
        try (Cursor cursor = resolver.query(LOCATIONS, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getInt(cursor.getColumnIndex("_id")) + " " + cursor.getString(cursor.getColumnIndex("Location_Name"))
                        + " " + cursor.getString(cursor.getColumnIndex("Lorrenia_Code")));
            }
        }
        return rows;
    }

    /**
     * Passes only when the call throws IllegalArgumentException. A normal return fails, and any
     * other exception propagates.
     */
    private static void refused(Runnable call) {
        try {
            call.run();
            fail("accepted an unknown URI");
        } catch (IllegalArgumentException expected) {
            // Unknown URI
        }
    }
}
