/*
 * Holds the progress bar and message text of a progress row in a FlexibleAdapter list.
 */
package lorrenia.com.gleawfamily.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

class ProgressAdpterItem$ProgressViewHolder extends FlexibleViewHolder {

    ProgressBar progressBar;
    TextView progressMessage;

    /**
     * Passes the adapter on to FlexibleViewHolder; both fields stay null until the binding class
     * assigns them.
     */
    protected ProgressAdpterItem$ProgressViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }
}
