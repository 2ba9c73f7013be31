/*
 * Dialog fragment with agree and disagree buttons that serves two modes, chosen by a DialogType
 * argument. In license-agreement mode, agreeing notifies an optional listener, dismisses the
 * dialog and writes false to the startup-licence preference, while disagreeing or releasing the
 * back key finishes the host activity. In web-builder mode, the text is set to the web-builder
 * licence, and agreeing composes an email carrying the licence text, the stored code with the
 * current date, and three attachment files written to the external cache. The type is read from
 * the arguments in onActivityCreated, and the handlers read dialogType only when they fire.
 */
package lorrenia.com.gleawfamily;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.FileUtils;
import lorrenia.com.gleawfamily.utils.PreferenceHelper;
import lorrenia.com.gleawfamily.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WebBuilderDialogFragment extends DialogFragment {

    /**
     * Null until onActivityCreated reads the argument. While it is null, every handler takes the
     * license-agreement branch.
     */
    private DialogType dialogType;

    public enum DialogType{
        LICENSE_AGREMENT,
        WEBBUILDER
    }

    Button btnAgree;

    Button btnDisagree;

    TextView tvDialogText;

    AgreementListener listener;

    /**
     * The type travels as a serializable fragment argument, so it is restored with the fragment
     * after recreation.
     */
    public static WebBuilderDialogFragment newInstance(DialogType type) {
        WebBuilderDialogFragment fragment = new WebBuilderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARGS_DIALOG_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only web-builder mode changes the text; in license-agreement mode the text view keeps
     * whatever the layout gives it.
     */
    private void updateDialogText(){
        if (dialogType == DialogType.WEBBUILDER) {
            tvDialogText.setText(R.string.web_builder_licence);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key leaves dialogType unchanged.
        if (bundle.containsKey("ARGS_DIALOG_TYPE")){
            dialogType = (DialogType) bundle.getSerializable("ARGS_DIALOG_TYPE");
        }
        updateDialogText();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.LorreniaAlertDialogStyle);

        // The view is inflated without a parent because the AlertDialog supplies the container.
        // ButterKnife.bind fills btnAgree, btnDisagree and tvDialogText from this view, so it must
        // run before the listeners below are attached.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.web_builder_dialog, null);
        ButterKnife.bind(this, rootView);

        btnAgree.setOnClickListener(v -> {
            if (dialogType == DialogType.WEBBUILDER){
                sendLicenseEmail();
                dismiss();
            }else{
                if (listener != null) {
                    // The listener is told before the dialog is dismissed and before the
                    // preference is written.
                    listener.onResult(true);
                }
                dismiss();
                PreferenceHelper.putBoolean(getActivity(), PreferenceHelper.PrefFile.STARTUPLICENCE,
                        PreferenceHelper.PrefKey.STARTUPLICENCE, false);
            }

        });
        btnDisagree.setOnClickListener(v -> {
            if (dialogType == DialogType.WEBBUILDER)
                dismiss();
            else{
                getActivity().finish();
            }
        });

        builder.setView(rootView);

        Dialog dialog = builder.create();
        // getWindow can return null, hence the check. Clearing FLAG_DIM_BEHIND leaves the screen
        // behind the dialog undimmed.
        if(dialog.getWindow() != null)
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // In web-builder mode, any key event, including key-down, dismisses the dialog. In the
        // other mode, only back key-up finishes the activity, so the finish runs once per press.
        // Returning false lets the dialog's own key handling continue.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            //Finish the activity only on back key-up
            if (dialogType == DialogType.WEBBUILDER){
                dismiss();

                return false;
            }else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                getActivity().finish();
            }
            return false;
        });
        return dialog;
    }




    /**
     * Reads the stored code first and stops with a toast if it is empty, before anything is built.
     * The body is the style-guide string, a heading, the licence text, then "Package Registration:
     * " followed by the code, a space and the date as eight digits in yyyyMMdd order. For example,
     * code ABC gives "Package Registration:  ABC " followed by that date.
     */
    private void sendLicenseEmail() {
        String lorreniaCode = PreferenceHelper.getString(getActivity(),
                PreferenceHelper.PrefFile.CURRENT_LORRENIA_CODE,
                PreferenceHelper.PrefKey.CURRENT_LORRENIA_CODE);
        if(StringUtils.isEmpty(lorreniaCode)) {
            Toast.makeText(getActivity(), "LORRENIA Code not available." , Toast.LENGTH_SHORT).show();
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "LORRENIA Code End User Web Builder Package");
        String[] receiver = {"webpackage.registration@vendor.example"};
        // The recipient is placed in CC; no TO address is set.
        emailIntent.putExtra(Intent.EXTRA_CC, receiver);

        String mailStr = getString(R.string.style_guide);
        mailStr += "\t\t" + " LORRENIA Code End Users License Agreement" + "\n\n";
        mailStr += getLicenseText();

        String codeMsg = "\n\nPackage Registration:  " + lorreniaCode + " "+ new SimpleDateFormat("yyyyMMdd").format(new Date());
        mailStr += codeMsg;

        // The attachment files are written before sending. A null result means a file write
        // failed, and the email is abandoned with a toast. The file URIs are passed through
        // FileUtils.getShareUris before being attached.
        ArrayList<Uri> uris = createLicenseAttachments(getString(R.string.web_builder_licence));
        if(uris == null){
            Toast.makeText(getActivity(), "Unable to attach License." , Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<Uri> emailUris = FileUtils.getShareUris(uris, getActivity());
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, emailUris);

        emailIntent.putExtra(Intent.EXTRA_TEXT, mailStr);

        // If no app can handle the chooser intent, a toast is shown instead of throwing.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private String getLicenseText(){
        return getResources().getString(R.string.web_builder_licence);
    }

    /**
     * Writes three files into the external cache directory: license.txt holding the given text in
     * the platform default charset, demo_lorrenia_usage.png encoded from the badge drawable as
     * PNG, and LORRENIALogo.png copied from an asset in 1024-byte chunks. The list is then built
     * from fixed paths in the order licence, usage image, logo.
     */
    private ArrayList<Uri> createLicenseAttachments(String licenseText){
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        try {
            File demo_licenseFile = new File(getActivity().getExternalCacheDir(), "license.txt");
            File lorrenia_logo = new File(getActivity().getExternalCacheDir(),"LORRENIALogo.png");
            File demo_lorrenia_usage = new File(getActivity().getExternalCacheDir(),"demo_lorrenia_usage.png");

            FileOutputStream licenseStream = new FileOutputStream(demo_licenseFile);
            licenseStream.write(licenseText.getBytes());
            licenseStream.close();

            FileOutputStream lorreniaUsageStream = new FileOutputStream(demo_lorrenia_usage);
            // The badge drawable is written as demo_lorrenia_usage.png. The asset copied below
            // becomes LORRENIALogo.png.
            BitmapDrawable logoDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.lorrenia_badge);
            logoDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, lorreniaUsageStream);
            lorreniaUsageStream.close();

            // This inner try closes the asset stream. Its own failures are only logged, so the
            // method still returns all three URIs. Failures outside it make the method return
            // null.
            try (InputStream myInput = getActivity().getAssets().open("ic_action_app_r.png")) {
                FileOutputStream outputStream = new FileOutputStream(lorrenia_logo);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
            }catch (Exception e) {
                Log.d("CopyFileFromAssetsToSD", e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        uriList.add(0, Uri.parse("file:///" + getActivity().getExternalCacheDir() + "/license.txt"));
        uriList.add(1, Uri.parse("file:///" + getActivity().getExternalCacheDir() + "/demo_lorrenia_usage.png"));
        uriList.add(2, Uri.parse("file:///" + getActivity().getExternalCacheDir() + "/LORRENIALogo.png"));

        return uriList;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * Fired with true when the agree button is pressed in license-agreement mode; no other call
     * site passes a value.
     */
    public interface AgreementListener{
        public void onResult(boolean isPaid);
    }
}
