/*
 * Robolectric tests that walk through the SOS flow on the main screen while the test controls Rx
 * time and the Android services. setUp routes RxJava's computation scheduler to a TestScheduler,
 * so the countdown moves only when seconds() advances it, and tearDown resets the plugins. Each
 * test first stores the emergency contacts; startSos then opens MainActivity, feeds it a GPS fix
 * and invokes the private showSosDialog by reflection. From there the flow is driven step by step:
 * the countdown ends in a call, and resuming after the call brings the SMS and the overlay
 * request. takePicture then runs CameraIntentService for the back camera and then the front one,
 * and the resulting broadcast ends in the mail chooser.
 */
package lorrenia.com.gleawfamily;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lorrenia.com.gleawfamily.dialogs.LorreniaSOSCallDialog;
import lorrenia.com.gleawfamily.services.CameraIntentService;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SOS from the main screen: the call countdown, the SMS after the call, and the email with the
 * pictures CameraIntentService takes. The SOS switch shows only in beta builds; its listener calls
 * MainActivity.showSosDialog, which the tests call the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class SosTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setUp's scheduler handler returns this instance, and time on it stands still until
     * advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Kept so the test can pause and resume the activity, as happens when the user returns from
     * the call.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Any computation scheduler requested after this line is the TestScheduler, so this must
        // run before MainActivity is built.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        PreferenceHelper.putBoolean(app, PrefFile.STARTUPLICENCE, PrefKey.STARTUPLICENCE, false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a phone, the public Pictures folder lies in external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        // RxJavaPlugins is global, so without this reset the handler from setUp would carry over
        // into other tests run in the same process.
        RxJavaPlugins.reset();
    }

    /**
     * Writes the number, the mail to and cc addresses, and the extra message into the emergency
     * preferences; an empty number means no call, as the email-only test checks.
     */
    private static void contacts(String number, String to, String cc) {
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.Number, number);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_TO, to);
        // Several cc addresses share one string separated by ';', and the mail intent splits them
        // into an array, as the main SOS test asserts.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_CC, cc);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_MESSAGE, "Blue car");
    }

    /** Opens the main screen at 12.9716, 77.5946 (code EO5ZHLLS) and switches SOS on. */
    private void startSos() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.9716);
        location.setLongitude(77.5946);
        location.setTime(System.currentTimeMillis());
        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling delivers the fix to the activity before SOS starts, so the SMS and the mail can
        // carry the code and the coordinates.
        shadowOf(getMainLooper()).idle();
        // Reflection needs the exact parameter type, View.class, to find the method.
        Method showSosDialog = MainActivity.class.getDeclaredMethod("showSosDialog", View.class);
        showSosDialog.setAccessible(true);
        showSosDialog.invoke(main, main.findViewById(R.id.SosView));
        shadowOf(getMainLooper()).idle();
    }

    private void seconds(long count) {
        // Advances only the TestScheduler, so the dialog's countdown ticks once per second
        // advanced; the idle then lets the posted UI updates run.
        clock.advanceTimeBy(count, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the picture service the screen started last and delivers its broadcast. */
    private void takePicture(boolean front) {
        // Each call consumes one started service intent, so successive calls see successive
        // picture requests.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(CameraIntentService.class.getName(), request.getComponent().getClassName());
        // The default is the opposite of front, so a missing Front_Request extra fails the check
        // whichever camera is expected.
        assertEquals(front, request.getBooleanExtra("Front_Request", !front));
        // handleIntent runs the service's work on the test thread, so the picture is taken and its
        // broadcast sent before the looper idles.
        Robolectric.buildIntentService(CameraIntentService.class, request).create().handleIntent();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Registers a camera with ShadowCamera; a test that adds none leaves the service without a
     * back camera, as in the email-only test.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; it returns
     * null when nothing matches, for example when the snackbar is absent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void withoutContactsASnackbarLeadsToTheContactsScreen() throws Exception {
        // With these contacts SOS shows the snackbar instead of the call dialog, as the assertions
        // below show.
        contacts("12345", "not an email", "");
        startSos();
        View root = main.getWindow().getDecorView();
        assertTrue(find(root, "Please specify the emergency number in settings") != null);
        find(root, "Setting").performClick();
        assertEquals(EmergencyContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No dialog means the countdown never started for these contacts.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sosCallsThenTextsThenMailsThePictures() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        contacts("0123456789", "to@mail.example", "cc1@mail.example;cc2@mail.example");
        startSos();
        LorreniaSOSCallDialog dialog = (LorreniaSOSCallDialog) ShadowDialog.getLatestDialog();
        TextView countdown = dialog.findViewById(R.id.tvSeconds);
        // One second in, the countdown reads 04; after five seconds in total it reads 00, and the
        // dialog closes and places the call.
        seconds(1);
        assertEquals("04", countdown.getText().toString());
        seconds(4);
        assertEquals("00", countdown.getText().toString());
        assertFalse(dialog.isShowing());
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:0123456789"), call.getData());

        // Back from the call: the SMS, then drawing over other apps is asked for the pictures.
        controller.pause().resume();
        // Pausing and resuming plays the return from the phone app, and the activity answers it
        // with the SMS and the overlay request.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadowOf(main).getNextStartedActivity();  // the same overlay settings, started last
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("sms:0123456789"), sms.getData());
        String message = sms.getStringExtra("sms_body");
        // Only the start of the message is fixed: the code, the text and a map link beginning with
        // 12.97, so any further coordinate digits do not matter.
        assertTrue(message, message.startsWith("EO5ZHLLS I am in distress and my LORRENIA code location is :\nhttps://maps.google.com/?q=12.97"));
        ShadowSettings.setCanDrawOverlays(true);
        // Overlays are allowed just before the canceled result arrives, and the flow still goes
        // on; the first service asked for after it is the back camera.
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);

        takePicture(false);
        takePicture(true);
        // The front picture's broadcast opens the chooser, and the send intent itself sits in the
        // chooser's EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"to@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"cc1@mail.example", "cc2@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("EO5ZHLLS I am in distress") && body.endsWith("\nBlue car"));
        ArrayList<Uri> pictures = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, pictures.size());
        // The front picture comes first in the stream list even though it was taken second; both
        // pictures are content URIs under the provider's pictures path.
        assertTrue(pictures.get(0).toString(), pictures.get(0).toString().startsWith("content://com.androidbook.lorreniaFree.provider/pictures/Lorrenia/SOS_front_"));
        assertTrue(pictures.get(1).toString().contains("/SOS_back_"));

        // No receiver is left: a late picture starts nothing more.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("photo_taken").putExtra("url", "late.jpg"));
        shadowOf(getMainLooper()).idle();
        // Both queues must be empty, because a receiver still registered would start another
        // service or activity.
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withEmailOnlyAndNoCameraTheMailGoesWithoutPictures() throws Exception {
        // Overlays are allowed up front, so the picture service starts without the permission
        // screen.
        ShadowSettings.setCanDrawOverlays(true);
        contacts("", "to@mail.example", "");
        startSos();
        seconds(5);
        // With an empty number the countdown ends without an ACTION_CALL.
        assertNull(shadowOf(main).getNextStartedActivity());  // no call

        // No camera was added, so the back request finds none, shows the toast and sends the mail
        // at once.
        takePicture(false);
        assertEquals("No back camera. Sending email without images", ShadowToast.getTextOfLatestToast());
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"to@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The stream extra is present but empty, not missing.
        assertTrue(mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).isEmpty());
    }
}
