/*
 * Drives LorreniaVerbalActivity with the code EO5ZHLLS: the list of its characters with their
 * phonetic words, the speak item's check-data round trip, and the TextToSpeech callbacks that show
 * the preparing dialog, highlight the spoken row and report errors. speak answers the
 * ACTION_CHECK_TTS_DATA request by hand. fromEngine calls engine callbacks from a thread of their
 * own and then drains the main looper, so the screen's hand-off to the UI thread is exercised.
 */
package lorrenia.com.gleawfamily;

import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phonetic screen: the code's characters with their words, spoken by the menu item. */
@RunWith(RobolectricTestRunner.class)
public class LorreniaVerbalActivityTest {

    private static LorreniaVerbalActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LorreniaVerbalActivity.class).putExtra("EXTRA_LORRENIA_CODE", "EO5ZHLLS");
        return Robolectric.buildActivity(LorreniaVerbalActivity.class, intent).setup().get();
    }

    private static RecyclerView list(LorreniaVerbalActivity a) {
        RecyclerView rv = a.findViewById(R.id.rvLorreniaVerbal);
        // Robolectric gives views no real size, so the list is measured and laid out at an exact
        // 1080 x 4000 for its rows to be created as children, with child index i being row i.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * The character and its word, joined by one space, for example "E Echo".
     */
    private static String row(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tvLorreniaVerbalCode)).getText() + " "
                + ((TextView) rv.getChildAt(i).findViewById(R.id.tvLorreniaVerbalWord)).getText();
    }

    /**
     * A row counts as highlighted when its character text uses light_blue; the list is laid out
     * again first so rows rebound after a change are the ones read.
     */
    private static List<Integer> highlighted(LorreniaVerbalActivity a) {
        RecyclerView rv = list(a);
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tvLorreniaVerbalCode)).getCurrentTextColor() == a.getResources().getColor(R.color.light_blue)) rows.add(i);
        }
        return rows;
    }

    /** Taps speak and answers the speech data check with the given result. */
    private static void speak(LorreniaVerbalActivity a, int checkResult) {
        shadowOf(a).clickMenuItem(R.id.menu_item_verbal_lorrenia);
        // The screen starts the check for a result, and the test hands back the result code
        // directly, with no data.
        Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(a).receiveResult(check, checkResult, null);
    }

    /** Runs a speech engine callback on the engine's own thread, then lets the screen handle what it posted. */
    private static void fromEngine(Runnable callback) throws InterruptedException {
        // join makes the callback finish before the looper is drained, so anything it posted is
        // already queued when idle runs.
        Thread engine = new Thread(callback);
        engine.start();
        engine.join();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void oneRowPerCharacterWithItsWord() {
        RecyclerView rv = list(open());
        // One row per character: eight characters, eight rows, and row 2 holds the third
        // character, '5'.
        assertEquals(8, rv.getChildCount());
        assertEquals("E Echo", row(rv, 0));
        assertEquals("5 Five", row(rv, 2));
        assertEquals("S Sierra", row(rv, 7));
    }

    @Test
    public void speakSaysEachCharacterAndHighlightsTheSpokenRow() throws InterruptedException {
        LorreniaVerbalActivity a = open();
        speak(a, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        // The preparing dialog opens once the check passes and stays open until speech starts.
        Dialog preparing = ShadowDialog.getLatestDialog();
        assertTrue(preparing.isShowing());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A successful onInit queues one utterance per character, in order, so the repeated L is
        // spoken twice.
        fromEngine(() -> shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS));
        assertEquals(Arrays.asList("Echo", "Oscar", "Five", "Zulu", "Hotel", "Lima", "Lima", "Sierra"), shadowOf(tts).getSpokenTextList());

        UtteranceProgressListener progress = shadowOf(tts).getUtteranceProgressListener();
        // The utterance id "2" matches row 2: its start closes the dialog and highlights that row,
        // and its done clears the highlight.
        fromEngine(() -> progress.onStart("2"));
        assertFalse(preparing.isShowing());
        assertEquals(Arrays.asList(2), highlighted(a));
        fromEngine(() -> progress.onDone("2"));
        assertEquals(Arrays.asList(), highlighted(a));
    }

    @Test
    public void speechErrorIsShownOnTheScreen() throws InterruptedException {
        LorreniaVerbalActivity a = open();
        speak(a, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        fromEngine(() -> shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS));
        // An engine error shows the toast and closes the preparing dialog.
        fromEngine(() -> shadowOf(tts).getUtteranceProgressListener().onError("0"));
        assertEquals("Text to Speech Error...", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingSpeechDataOffersToInstallIt() {
        LorreniaVerbalActivity a = open();
        speak(a, TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA);
        // With speech data missing, no TextToSpeech is created; the screen starts the install
        // action instead and leaves the dialog closed.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(a).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
