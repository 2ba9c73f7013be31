/*
 * Edits the SOS contact settings: a phone number, To and Cc email lists and a message, all kept in
 * EMERGENCY_PREF. The fields are filled from the stored values on create, and the contact icons
 * open an email picker whose choice is appended to To or Cc. Back, including the toolbar's up
 * arrow, goes through validateAndSave instead of leaving at once. A valid form is saved; if a
 * phone or email was entered, permissions are requested through EmergencyContactPermissions, and
 * if none was, the screen finishes. Permission results are also handed to
 * EmergencyContactPermissions.
 */
package lorrenia.com.gleawfamily;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefFile;
import lorrenia.com.gleawfamily.utils.PreferenceHelper.PrefKey;
import lorrenia.com.gleawfamily.widgets.ClearAbleEditText;

public class EmergencyContactActivity extends BaseActivity {


    ImageView ivLorreniaBackground;
    AppCompatEditText etPhone;
    LinearLayout llPhone;
    AppCompatEditText etTo;
    ImageView ivContactTo;

    /**
     * Request codes 5432 and 5431 tie each picker result back to the To or Cc field in
     * onActivityResult.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_contact_to:
                pickContact(5432);
                break;


            case R.id.iv_contact_cc:
                pickContact(5431);
                break;
            default:
                break;
        }

    }

    AppCompatEditText etCc;
    ImageView ivContactCc;
    ClearAbleEditText etMessage;


    private String loadPhonePref() {
        return PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PrefKey.Number, "");
    }

    private String loadToPref() {
        return PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_TO, "");
    }

    private String loadCcPref() {
        return PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_CC, "");
    }

    private String loadMessagePref() {
        return PreferenceHelper.getStringOrDefault(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_MESSAGE, "");
    }

    private void savePhonePref() {
        PreferenceHelper.putString(this, PrefFile.EMERGENCY_PREF, PrefKey.Number, etPhone.getText().toString());

    }

    private void saveToPref() {
        PreferenceHelper.putString(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_TO, etTo.getText().toString());
    }

    private void saveCcPref() {
        PreferenceHelper.putString(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_CC, etCc.getText().toString());
    }

    private void saveMessagePref() {
        PreferenceHelper.putString(this, PrefFile.EMERGENCY_PREF, PrefKey.EMAIL_MESSAGE, etMessage.getText().toString());
    }

    /**
     * Empty defaults mean a first visit shows blank fields.
     */
    private void restoreFields() {
        etPhone.setText(loadPhonePref());
        etTo.setText(loadToPref());
        etCc.setText(loadCcPref());
        etMessage.setText(loadMessagePref());
    }

    private void initViews() {

    }

    /**
     * On Android M and later the screen closes only once drawing over other apps is allowed. Until
     * then, checkOverlayPermission sends the user to the settings screen and the screen stays
     * open.
     */
    public void finishIfPermitted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Code requiring permission
            if (checkOverlayPermission()) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        ButterKnife.bind(this);
        initViews();

        // restoreFields must run after binding, since it writes into the bound fields.
        restoreFields();

    }

    void showPermissionRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.LorreniaAlertDialogStyle);
        builder.setTitle("Fail to Acquire permissions.");
        builder.setMessage("You need to grant Camera, storage and call permissions to enable SOS service.");
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EmergencyContactPermissions.requestPermissions(EmergencyContactActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel clears all four fields and then goes through onBackPressed, so
                // validateAndSave stores the empty values and, with no contact left, finishes the
                // screen.
                etPhone.setText("");
                etTo.setText("");
                etCc.setText("");
                etMessage.setText("");
                onBackPressed();

            }
        });
        builder.show();
        Toast.makeText(this, "You need to grant Camera, storage and call permissions to enable SOS service.", Toast.LENGTH_SHORT).show();
    }

    void showPermissionToast() {
        String message = "You need to grant Camera, storage and phone permissions to enable SOS service";
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void validateAndSave() {
        String incomingPhone = etPhone.getText().toString().trim();
        String incomingTo = etTo.getText().toString().trim();
        String incomingCc = etCc.getText().toString().trim();
        String incomingMsg = etMessage.getText().toString().trim();
        // An empty phone is allowed. A non-empty one is rejected only when shorter than 10
        // characters, and what the characters are is not checked.
        if (!(incomingPhone.length() == 0)) {
            if (incomingPhone.length() < 10) {
                etPhone.setError("Number should be 10 digit.");
                etPhone.requestFocus();
                return;
            }
        }

        if (incomingTo.length() > 0) {
            String[] emails = incomingTo.split(";");
            for (String email : emails) {
                if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                    etTo.setError("Invalid email address.");
                    etTo.requestFocus();
                    // The first invalid field gets the error and focus, and the method returns
                    // without saving anything.
                    return;
                }
            }
        }
        if (incomingCc.length() > 0) {
            String[] emails = incomingCc.split(";");
            for (String email : emails) {
                if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                    etCc.setError("Invalid email address.");
                    etCc.requestFocus();
                    return;
                }
            }

        }
        // Saving stores the raw field text, not the trimmed copies that were checked.
        savePhonePref();
        saveToPref();
        saveCcPref();
        saveMessagePref();
        // This test also uses untrimmed text, so a field holding only spaces still leads to the
        // permission request.
        if (etPhone.getText().toString().length() > 0 || etTo.getText().toString().length() > 0 || etCc.getText().toString().length() > 0) {
            EmergencyContactPermissions.requestPermissions(this);
        } else {
            finish();
        }
    }


    public void pickContact(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The picked value is appended with a ';' separator so several contacts can be collected. A
     * cancelled pick is only logged, and a pick that yields nothing appends nothing.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {
                case 5431:
                    String got = getContactData(data);
                    if (!TextUtils.isEmpty(got)) etCc.setText(etCc.getText().toString() + got + ";");
                    break;
                case 5432:
                    got = getContactData(data);
                    if (!TextUtils.isEmpty(got)) etTo.setText(etTo.getText().toString() + got + ";");
                    break;
            }

        } else {
            Log.e("MainActivity", "Failed to pick contact");
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    private String getContactData(Intent data) {
        String name = "";
        String email = null;
        Cursor c = null;

        try {

            Uri contactData = data.getData();
            // Reads the first row of the picked uri. The email column is read before the display
            // name, so an email already read survives a failure on the name. Any exception is
            // printed, and the email is returned in preference to the name, which starts as "".
            c = getContentResolver().query(contactData, null, null, null, null);
            c.moveToFirst();
            int nameIdx = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            email = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            name = c.getString(nameIdx);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }

        if (email != null) {
            return email;
        } else {
            return name;
        }
    }


    @Override
    public void onBackPressed() {
        // Back never leaves on its own: validateAndSave decides whether to stay, request
        // permissions or finish.
        validateAndSave();
    }

    @Override
    public void onRequestPermissionsResult(int requestId, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestId, permissions, grantResults);
        // Grant results are passed on so EmergencyContactPermissions can act on the outcome of its
        // own request.
        EmergencyContactPermissions.onRequestPermissionsResult(this, requestId, grantResults);
    }

}
