/*
 * Shows a code passed in the launching intent, both as text and as a QR image, and can read it
 * aloud one character at a time. createIntent stores the code in the extras, and onCreate reads it
 * back and loads the QR image through Glide. The menu item opens a progress dialog and starts the
 * platform's speech-data check. Its result arrives in onActivityResult, which either builds the
 * TextToSpeech engine or sends the user to install voice data. The engine queues one utterance per
 * character, and SpeechProgressListener closes the dialog once speech starts or fails.
 */
package lorrenia.com.gleawfamily.pro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.BaseActivity;
import lorrenia.com.gleawfamily.utils.AppConstant;
import lorrenia.com.gleawfamily.utils.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class SecureVehicleMsgActivity extends BaseActivity {

    /**
     * Extra key shared by createIntent and onCreate, so writer and reader stay in step.
     */
    private static String EXTRA_LORRENIA_CODE = "glewCode";
    private TextToSpeech textToSpeech;
    private ProgressDialog progressDialog;
    /**
     * Stays empty when the intent has no extras; speech then queues nothing and closes the dialog
     * at once.
     */
    String lorreniaCode = "";

    Toolbar toolbar;

    ImageView ivLorreniaQRcode;

    AppCompatTextView tvLorreniaCode;

    /**
     * Package-private so SpeechProgressListener can call it, and it does nothing once the dialog
     * is gone or already closed.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("Preparing text to speech engine.");
        progressDialog.setTitle("Preparing...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Runs only after the speech-data check returns with request code 1234. The progress dialog
     * stays open until the first utterance starts, or closes at once when nothing will be spoken.
     */
    private void initTextToSpeech() {
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {

                textToSpeech.setLanguage(Locale.US);
                textToSpeech.setOnUtteranceProgressListener(new SpeechProgressListener(this));
                try {
                    // Delays queuing by one second on the thread that runs this callback.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Speak the code character by character
                int utteranceId = 0;
                // Each character is upper-cased and looked up in AppConstant.codeMap, and a
                // missing entry is spoken as Unknown Character. Ids are positions as text, so a
                // three-character code queues ids 0, 1 and 2.
                for (char ch : lorreniaCode.toCharArray()) {
                    if (AppConstant.codeMap.get(Character.toUpperCase(ch)) != null) {
                        speakText(AppConstant.codeMap.get(Character.toUpperCase(ch)), utteranceId + "");
                    } else {
                        speakText("Unknown Character", utteranceId + "");
                    }
                    utteranceId++;
                }
            }
            // Nothing is spoken when the engine failed or the code is empty, so no utterance
            // start will close the dialog.
            if (status != TextToSpeech.SUCCESS || lorreniaCode.isEmpty()) dismissProgressDialog();
        });
    }

    /**
     * QUEUE_ADD appends, so the characters play in order instead of each cutting off the last. The
     * id passed here is what SpeechProgressListener receives.
     */
    private void speakText(String text, String utteranceId) {
        HashMap<String, String> params = new HashMap();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 matches the check started from the options menu. A failed check or any other request
        // code offers to install speech data instead.
        if (requestCode == 1234 && resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            initTextToSpeech();
        } else {
            // Closes the dialog from the menu before handing over to the installer.
            dismissProgressDialog();
            Intent installIntent = new Intent();
            installIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_vehicle_msg);

        // Fills toolbar, ivLorreniaQRcode and tvLorreniaCode through
        // SecureVehicleMsgActivity_ViewBinding, and must follow setContentView so those views
        // exist.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            // The default gives an empty code when the extras lack the key.
            lorreniaCode = getIntent().getExtras().getString(EXTRA_LORRENIA_CODE, "");
            tvLorreniaCode.setText(lorreniaCode);
        }

        try {

            // Loads a QR image built from the code by Utility.generateQrCodeFile; a
            // WriterException or IOException is only printed and leaves the image empty.
            com.bumptech.glide.Glide.with(this)
                    .load(Utility.generateQrCodeFile(lorreniaCode))
                    .into(ivLorreniaQRcode);

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lorrenia_verbal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The check returns through onActivityResult with request code 1234, which either starts
        // speech or closes this dialog.
        if (item.getItemId() == R.id.menu_item_verbal_lorrenia) {
            showProgressDialog();
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(checkTTSIntent, 1234);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        // Cuts off speech in progress when the activity leaves the foreground.
        if (textToSpeech != null && textToSpeech.isSpeaking())
            textToSpeech.stop();
        super.onPause();
    }

    /**
     * Puts the code under the extra key that onCreate reads.
     */
    public static Intent createIntent(Activity activity, String lorreniaCode) {
        Intent intent = new Intent(activity, SecureVehicleMsgActivity.class);
        intent.putExtra(EXTRA_LORRENIA_CODE, lorreniaCode);
        return intent;
    }
}
