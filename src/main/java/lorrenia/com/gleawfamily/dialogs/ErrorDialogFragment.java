/*
 * Shows a full-screen, non-cancelable error screen with a message and an OK button that dismisses
 * it. newInstance stores the message under "error_message", onCreate copies it into errorMessage,
 * and onCreateView puts it into the text view. The message therefore reaches the screen only when
 * the fragment is built through newInstance.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.androidbook.lorreniaFree.R;

public class ErrorDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The empty default is overwritten in onCreate with whatever the arguments hold.
     */
    private String errorMessage = "";

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOk) {
            dismiss();
        }
    }

    public static ErrorDialogFragment newInstance(String errorMessage) {
        Bundle args = new Bundle();
        args.putString("error_message", errorMessage);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        errorMessage = getArguments().getString("error_message");
        // The style must be set in onCreate, before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        Drawable d = new ColorDrawable(Color.BLACK);
        // An alpha of 200 out of 255 makes this backdrop slightly darker than the calibration
        // dialog's 190.
        d.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(d);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        // With cancel turned off, neither back press nor an outside tap closes it, so onClick's OK
        // branch is the only way out.
        dialog.setCancelable(false);

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View dialogView = inflater.inflate(R.layout.lorrenia_error_dialog_layout, container, false);

        TextView errorMessageView = dialogView.findViewById(R.id.tvErrorMessage);
        errorMessageView.setText(errorMessage);

        Button btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);
        return dialogView;
    }
}
