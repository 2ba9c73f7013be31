/*
 * Forwards text-to-speech progress from the engine to LorreniaVerbalActivity. onStart and onError
 * call the activity's speech-state hook directly, without switching threads. Listener
 * notifications and the error toast are posted to the UI thread.
 */
package lorrenia.com.gleawfamily;

import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

class LorreniaVerbalProgressListener extends UtteranceProgressListener {

    // Receives TTS progress callbacks from the engine.
    final LorreniaVerbalActivity activity;
    LorreniaVerbalProgressListener(LorreniaVerbalActivity activity) { this.activity = activity; }
    @Override
    public void onStart(final String utteranceId) {
        activity.onSpeechStateChanged();
        // The listener field is read inside the posted runnable, so a listener cleared before the
        // runnable runs is skipped.
        activity.runOnUiThread(() -> {
            if (activity.utteranceListener != null)
                activity.utteranceListener.onUtterance(utteranceId);
        });
    }

    @Override
    public void onDone(String utteranceId) {
        // onDone reports an empty id to the listener rather than the id of the finished utterance.
        activity.runOnUiThread(() -> {
            if (activity.utteranceListener != null)
                activity.utteranceListener.onUtterance("");
        });
    }
    @Override
    public void onError(String utteranceId) {
        activity.runOnUiThread(() -> Toast.makeText(activity.context, "Text to Speech Error...",
                Toast.LENGTH_SHORT).show());
        activity.onSpeechStateChanged();
    }

} // end of class LorreniaVerbalProgressListener
