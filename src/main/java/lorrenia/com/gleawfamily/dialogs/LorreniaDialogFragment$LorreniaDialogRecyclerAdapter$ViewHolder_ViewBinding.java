/*
 * Binds the row's TextView with id tv_cell_item into ViewHolder.tvCellItem; ButterKnife.bind in
 * the ViewHolder constructor reaches this constructor by class name, and it throws if the view is
 * absent or not a TextView.
 */
package lorrenia.com.gleawfamily.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidbook.lorreniaFree.R;

public class LorreniaDialogFragment$LorreniaDialogRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LorreniaDialogFragment$LorreniaDialogRecyclerAdapter$ViewHolder_ViewBinding(LorreniaDialogFragment.LorreniaDialogRecyclerAdapter.ViewHolder target, View source) {
        target.tvCellItem = Utils.findRequiredViewAsType(source, R.id.tv_cell_item, "field 'tvCellItem'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
