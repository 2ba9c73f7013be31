package lorrenia.com.gleawfamily;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.adapter.LorreniaVerbalItemAdapter;
import lorrenia.com.gleawfamily.utils.AppConstant;

import java.util.HashMap;
import java.util.Locale;

/**
 * Speaks each character of the code passed in through text to speech.
 */
public class LorreniaVerbalActivity extends BaseActivity {

    RecyclerView rvLorreniaVerbal;
    LorreniaVerbalItemAdapter adapter;
    Context context;
    private String lorreniaCode;
    private TextToSpeech textToSpeech;
    private ProgressDialog progressDialog;

    /**
     * Told the id of the utterance being spoken, or "" when one has finished.
     */
    interface UtteranceListener {
        void onUtterance(String utteranceId);
    }

    /**
     * Highlights the row of the character being spoken.
     */
    final UtteranceListener utteranceListener = utteranceId -> {
        if (adapter != null)
            adapter.selectCode(utteranceId);
    };

    final void dismissProgress() {
        progressDialog.dismiss();
    }

    /**
     * Speaking has started or failed, so the preparing dialog is done.
     */
    final void onSpeechStateChanged() {
        dismissProgress();
    }

    private void setupRecyclerView() {
        adapter = new LorreniaVerbalItemAdapter(context, lorreniaCode);
        rvLorreniaVerbal.setLayoutManager(new LinearLayoutManager(this));
        rvLorreniaVerbal.setAdapter(adapter);
    }

    /**
     * Without the extra, lorreniaCode stays null.
     */
    private void readIntentAndSetup() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("EXTRA_LORRENIA_CODE"))
            lorreniaCode = bundle.getString("EXTRA_LORRENIA_CODE");
        setupRecyclerView();
    }

    private void showPreparingDialog(){
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
        progressDialog.setMessage("Preparing text to speech engine.");
        progressDialog.setTitle("Preparing...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();

    }

    private void initTextToSpeech() {
        // The engine is created anew on each run and is used only after SUCCESS. On any other
        // status nothing is queued and the preparing dialog closes.
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech.setLanguage(Locale.US);
                textToSpeech.setOnUtteranceProgressListener(new LorreniaVerbalProgressListener(this));
                try {
                    // Waits one second before anything is queued.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Utterance ids are the character positions "0", "1", "2" and so on, one per
                // character.
                int i = 0;
                for (char c : lorreniaCode.toCharArray()) {
                    // Lookups use the upper-cased character. A missing character still gets an
                    // utterance, so the ids stay aligned with positions.
                    if (AppConstant.charMap.get(Character.toUpperCase(c)) != null) {
                        speakText(AppConstant.charMap.get(Character.toUpperCase(c)),""+i);
                    } else {
                        speakText("Unknown Character",""+i);
                    }
                    i++;
                }
            } else {
                dismissProgress();
            }
        });
    }

    /**
     * Starts the text to speech engine for the speech data check request,
     * otherwise asks to install the speech data.
     *
     * @param requestCode 1 for the speech data check request
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The engine starts only when the check for request 1 found the speech data.
        if (requestCode == 1 && resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            initTextToSpeech();
        } else {
            dismissProgress();
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lorrenia_verbal);
        context = this;
        readIntentAndSetup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lorrenia_verbal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_verbal_lorrenia:
                // The adapter's selection is cleared before speaking starts.
                runOnUiThread(() -> {
                    if (adapter != null)
                        adapter.selectCode("");
                });
                showPreparingDialog();
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                // Request code 1 is the value onActivityResult tests for.
                startActivityForResult(intent, 1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shutting down releases the engine. Speaking again needs the menu action, which recreates
        // it.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    private void speakText(String text,String utteranceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        // QUEUE_ADD plays the characters in order instead of each one cutting off the last.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, map);
    }
}
