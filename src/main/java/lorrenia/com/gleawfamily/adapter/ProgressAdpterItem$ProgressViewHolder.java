package lorrenia.com.gleawfamily.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressAdpterItem$ProgressViewHolder extends c.a.c.c_2 {

    /**
     * Package-private so the binding class can assign both fields directly.
     */
    ProgressBar progressBar;
    TextView progressMessage;

    protected ProgressAdpterItem$ProgressViewHolder() {
        super(null, null);
    }
}
