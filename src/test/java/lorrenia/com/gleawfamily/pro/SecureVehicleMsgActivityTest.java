/*
 * Opens the secure vehicle message screen from its own createIntent with one code. The first test
 * reads that code from the text view and scans the QR bitmap with ZXing. The second drives
 * text-to-speech by hand. The menu item starts a voice-data check for a result, which is answered
 * as passed. The engine's init and utterance callbacks are then fired from a separate thread, and
 * the main looper is idled after each. The test checks one spoken word per character, the dialog
 * closing on start, and a toast on error.
 */
package lorrenia.com.gleawfamily.pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The secure vehicle message screen, opened by its Intent: the code, its QR image, and the code spoken. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecureVehicleMsgActivityTest {

    /**
     * The plain Activity is only built, never set up; it serves as the Context createIntent needs.
     */
    private static SecureVehicleMsgActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).get();
        return Robolectric.buildActivity(SecureVehicleMsgActivity.class, SecureVehicleMsgActivity.createIntent(from, "EO5ZHLLS")).setup().get();
    }

    /**
     * Runs the callback on its own thread, as a speech engine would, joins it, then idles the main
     * looper so anything the activity posted from the callback has run before the assertions.
     */
    private static void fromEngine(Runnable callback) throws InterruptedException {
        Thread engine = new Thread(callback);
        engine.start();
        engine.join();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTheCodeAndAQrImageThatReadsAsTheCode() throws Exception {
        SecureVehicleMsgActivity a = open();
        assertEquals("EO5ZHLLS", ((TextView) a.findViewById(R.id.tvLorreniaCode)).getText().toString());
        ImageView qr = a.findViewById(R.id.ivLorreniaQRcode);
        // The QR image is set later, so this polls up to 500 times, 20 ms apart (about 10 s).
        for (int i = 0; i < 500 && qr.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ARGB pixels become luminance, HybridBinarizer turns them black and white, and
        // QRCodeReader decodes them, throwing if it finds no code.
        BinaryBitmap scan = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("EO5ZHLLS", new QRCodeReader().decode(scan).getText());
    }

    @Test
    public void speaksTheCodeAndShowsASpeechError() throws InterruptedException {
        SecureVehicleMsgActivity a = open();
        shadowOf(a).clickMenuItem(R.id.menu_item_verbal_lorrenia);
        // The menu item started an activity for result; answering CHECK_VOICE_DATA_PASS lets the
        // screen create its TextToSpeech instance.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        fromEngine(() -> shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS));
        // One utterance per character of "EO5ZHLLS", in order; the repeated L gives "Lima" twice.
        assertEquals(Arrays.asList("Echo", "Oscar", "Five", "Zulu", "Hotel", "Lima", "Lima", "Sierra"), shadowOf(tts).getSpokenTextList());
        fromEngine(() -> shadowOf(tts).getUtteranceProgressListener().onStart("0"));
        // After onStart, the most recent dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fromEngine(() -> shadowOf(tts).getUtteranceProgressListener().onError("1"));
        assertEquals("Text to Speech Error...", ShadowToast.getTextOfLatestToast());
    }
}
