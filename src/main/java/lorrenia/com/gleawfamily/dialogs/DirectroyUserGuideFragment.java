package lorrenia.com.gleawfamily.dialogs;

import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;

/**
 * Dialog fragment with only a bound root layout and no behaviour of its own.
 */
public class DirectroyUserGuideFragment extends DialogFragment {

    LinearLayout llParentDialog;

}
