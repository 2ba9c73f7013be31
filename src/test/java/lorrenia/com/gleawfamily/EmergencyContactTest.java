/*
 * Robolectric tests of the SOS contact screen, driven through its Back button. Values stored in
 * EMERGENCY_PREF fill the fields when the screen opens. Contact picks come back through the
 * Contacts provider, which is registered at the contacts authority. On Back the fields are checked
 * and saved, the four SOS permissions are requested with code 2, and then the overlay setting with
 * code 7896. The screen leaves only when nothing needs asking or the user cancels.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SOS contacts screen: fields from prefs, contact picks, and Back's checks, save and permissions. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {
    /**
     * The order matches the request the screen makes; granted() builds exactly four results to
     * match.
     */
    private static final String[] SOS_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The contacts app's email rows: row 1 has an address, row 2 only a name. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.Contacts.DISPLAY_NAME});
            // Projection and selection are ignored; the single row depends only on the picked
            // URI's last segment, so any segment other than "1" yields a null address.
            c.addRow(uri.getLastPathSegment().equals("1") ? new Object[]{"ann@mail.example", "Ann"} : new Object[]{null, "Bob"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private EmergencyContactActivity open() {
        EmergencyContactActivity activity = Robolectric.buildActivity(EmergencyContactActivity.class).setup().get();
        // Work the activity posted while starting is run before any field is read.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String pref(PrefKey key) {
        // Returns null for a key that was never written, which the validation test relies on.
        return PreferenceHelper.getString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, key);
    }

    private static void fill(Activity activity, String phone, String to, String cc) {
        field(activity, R.id.et_phone).setText(phone);
        field(activity, R.id.et_To).setText(to);
        field(activity, R.id.et_Cc).setText(cc);
    }

    @Test
    public void showsTheSavedContacts() {
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.Number, "0123456789");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_TO, "a@mail.example");
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_MESSAGE, "Help");
        EmergencyContactActivity activity = open();

        assertEquals("0123456789", field(activity, R.id.et_phone).getText().toString());
        assertEquals("a@mail.example", field(activity, R.id.et_To).getText().toString());
        // A key that was never saved shows as an empty field.
        assertEquals("", field(activity, R.id.et_Cc).getText().toString());
        assertEquals("Help", field(activity, R.id.et_message).getText().toString());
    }

    @Test
    public void contactButtonsAppendThePickedEmailOrName() {
        // Registering at ContactsContract.AUTHORITY makes the screen's lookup of a picked URI
        // reach the Contacts provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        EmergencyContactActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.iv_contact_to).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Email.CONTENT_URI, pick.getData());
        // A URI ending in "1" resolves to Ann's address.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.iv_contact_cc).performClick();
        shadowOf(getMainLooper()).idle();
        // The Cc pick ends in "2", which has no address, so the display name is used.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "2")));

        // Each pick is appended with a trailing semicolon separator.
        assertEquals("ann@mail.example;", field(activity, R.id.et_To).getText().toString());
        assertEquals("Bob;", field(activity, R.id.et_Cc).getText().toString());
    }

    @Test
    public void backSavesAndAsksThePermissionsThenTheOverlay() {
        EmergencyContactActivity activity = open();
        fill(activity, "0123456789", "a@mail.example; b@mail.example", "c@mail.example");
        field(activity, R.id.et_message).setText("Come quickly");

        activity.onBackPressed();

        assertEquals("0123456789", pref(PrefKey.Number));
        // The To text is saved exactly as typed, spacing after the semicolon included.
        assertEquals("a@mail.example; b@mail.example", pref(PrefKey.EMAIL_TO));
        assertEquals("c@mail.example", pref(PrefKey.EMAIL_CC));
        assertEquals("Come quickly", pref(PrefKey.EMAIL_MESSAGE));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The save happens before permissions are asked, and the screen stays open while waiting
        // for the answer.
        assertEquals(2, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        assertFalse(activity.isFinishing());

        // Granted: drawing over other apps is asked next (request 7896); with it allowed, Back leaves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SOS_PERMISSIONS);
        // Once all four are granted, the next step is the draw-over-other-apps settings screen.
        activity.onRequestPermissionsResult(2, SOS_PERMISSIONS, granted(PackageManager.PERMISSION_GRANTED));
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(7896, overlay.requestCode);
        assertFalse(activity.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, a second Back has nothing left to ask and finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithNoContactsLeavesWithoutAsking() {
        EmergencyContactActivity activity = open();
        // With every field empty, Back finishes at once and asks for nothing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backShowsEachCheckOnItsFieldAndStays() {
        EmergencyContactActivity activity = open();
        // fill rewrites all three fields on each round, so only one field fails at a time; here
        // the five-digit number fails.
        fill(activity, "12345", "a@mail.example", "");
        activity.onBackPressed();
        assertEquals("Number should be 10 digit.", field(activity, R.id.et_phone).getError().toString());

        // One bad entry after a good one still fails the To field.
        fill(activity, "", "a@mail.example;not-an-email", "");
        activity.onBackPressed();
        assertEquals("Invalid email address.", field(activity, R.id.et_To).getError().toString());

        fill(activity, "", "", "c@mail.example;c at mail");
        activity.onBackPressed();
        assertEquals("Invalid email address.", field(activity, R.id.et_Cc).getError().toString());

        assertFalse(activity.isFinishing());
        // Nothing was saved and no permission was requested, so a failed check blocks both.
        assertNull(pref(PrefKey.EMAIL_CC));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionsOfferRetryOrCancel() {
        EmergencyContactActivity activity = open();
        // A phone number alone is enough to trigger the permission request.
        fill(activity, "0123456789", "", "");
        activity.onBackPressed();
        // Marking a rationale as due for every permission selects the retry-or-cancel dialog over
        // the toast.
        for (String permission : SOS_PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(2, SOS_PERMISSIONS, granted(PackageManager.PERMISSION_DENIED));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Cancel empties the fields and leaves, keeping no contact.
        assertEquals("", pref(PrefKey.Number));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsRefusedForGoodShowAToast() {
        EmergencyContactActivity activity = open();
        fill(activity, "0123456789", "", "");
        activity.onBackPressed();
        activity.onRequestPermissionsResult(2, SOS_PERMISSIONS, granted(PackageManager.PERMISSION_DENIED));
        assertEquals("You need to grant Camera, storage and phone permissions to enable SOS service", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    private static int[] granted(int result) {
        // Four copies, one for each entry of SOS_PERMISSIONS.
        return new int[]{result, result, result, result};
    }
}
