package lorrenia.com.gleawfamily.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

/**
 * The user guide, shown from the drawer's User Guide row.
 */
public class DirectroyUserGuideFragment extends DialogFragment {

    LinearLayout llParentDialog;

    public static DirectroyUserGuideFragment newInstance() {
        return new DirectroyUserGuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_guide, container, false);
        ButterKnife.bind(this, view);
        // A tap anywhere on the guide closes it.
        llParentDialog.setOnClickListener(v -> dismiss());
        return view;
    }

}
