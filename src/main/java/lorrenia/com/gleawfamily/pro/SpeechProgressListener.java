/*
 * Closes the activity's progress dialog when an utterance starts or fails; on failure it also
 * shows a toast.
 */
package lorrenia.com.gleawfamily.pro;

import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

class SpeechProgressListener extends UtteranceProgressListener {

    final SecureVehicleMsgActivity activity;

    SpeechProgressListener(SecureVehicleMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String utteranceId) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onDone(String utteranceId) {

    }

    @Override
    public void onError(String utteranceId) {
        // runOnUiThread lets the toast show even when the engine calls back on another thread.
        activity.runOnUiThread(() -> Toast.makeText(activity, "Text to Speech Error...", Toast.LENGTH_SHORT).show());
        activity.dismissProgressDialog();
    }
}
