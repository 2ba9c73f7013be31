/*
 * Shows a full-screen dimmed dialog in one of two modes, chosen by a string argument. With
 * "calibration" it is a notice closed by an OK button; with any other value it is a two-step setup
 * whose start button drives a CalibrationListener. newInstance stores the mode, onCreate reads it,
 * and onCreateView inflates the matching layout and wires only that mode's button to onClick. The
 * listener comes from setCalibrationListener and is cleared when setup finishes and on dismiss.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

public class CalibrationDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * "calibration" selects the OK layout; any other string selects the setup layout.
     */
    private String dialogType;
    private CalibrationListener calibrationListener;
    /**
     * Assigned only in setup mode, so it stays null for the calibration layout, where only the OK
     * branch of onClick can run.
     */
    private TextView messageView;

    public static CalibrationDialogFragment newInstance(String dialogType) {

        CalibrationDialogFragment fragment = new CalibrationDialogFragment();
        Bundle args = new Bundle();
        // Stored under "bundle_dialog_type", the same key onCreate reads back.
        args.putString("bundle_dialog_type", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnOk:
                dismiss();
                break;
            case R.id.btnStartTest:
                // The button tag holds the step. On "first", setup starts and the tag moves to
                // "second"; the next tap calls onSetupFinished and closes the dialog. The listener must
                // be set before the first tap.
                if (view.getTag().equals("first")) {
                    calibrationListener.onSetupStart();
                    messageView.setText(R.string.step_2_setup);
                    view.setTag("second");
                } else {
                    calibrationListener.onSetupFinished();
                    calibrationListener = null;
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, because the dialog is created only after this.
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
        // Bundle.getString with a default returns "calibration" when the key is absent or maps to
        // null, so dialogType is never null in onCreateView.
        dialogType = getArguments().getString("bundle_dialog_type", "calibration");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        Drawable d = new ColorDrawable(Color.BLACK);
        // An alpha of 190 out of 255 gives roughly 75% opaque black behind the content.
        d.setAlpha(190);
        dialog.getWindow().setBackgroundDrawable(d);

        // These attributes are edited in place on the window's own parameters object.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // Back press and outside taps cannot close the dialog, so only the layout's button ends
        // it.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (dialogType.equals("calibration")) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_calibration_layout, container, false);
            Button btnOk = view.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(this);
        } else {
            view = inflater.inflate(R.layout.dialog_setup_calibration_layout, container, false);
            Button btnStartTest = view.findViewById(R.id.btnStartTest);
            messageView = view.findViewById(R.id.tvSetUpText);
            messageView.setText(R.string.first_setup_text);
            // The tag "first" is the starting state of the two-step flow in onClick.
            btnStartTest.setTag("first");
            btnStartTest.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d("dismiss", "dismiss dialogue");
        // Clearing the listener here means no callback reaches the caller once the dialog has
        // closed, whichever path closed it.
        calibrationListener = null;
        super.onDismiss(dialog);
    }

    public void setCalibrationListener(CalibrationListener calibrationListener) {
        this.calibrationListener = calibrationListener;
    }

    public interface CalibrationListener {
        void onSetupStart();
        void onSetupFinished();
    }

}
