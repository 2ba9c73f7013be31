/*
 * Connects LorreniaDialogFragment's views once ButterKnife.bind runs. The title, list and progress
 * views are looked up by id and cast to their types. The close button is both stored and given a
 * debouncing click listener that passes the clicked view to onViewClick.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

/**
 * Binds the title, the item list, the close button and the progress layout onto
 * LorreniaDialogFragment. These fields must not be private, because they are assigned directly here.
 */
public class LorreniaDialogFragment_ViewBinding implements Unbinder {
  public LorreniaDialogFragment_ViewBinding(final LorreniaDialogFragment target, View source) {
    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.rvLorreniaItem = Utils.findRequiredViewAsType(source, R.id.rv_dialog_item, "field 'rvLorreniaItem'", RecyclerView.class);
    // The description names the field and the method, so the lookup error points at both if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgress'", LinearLayout.class);
  }

  /**
   * Nothing is released, so the fragment keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
