/*
 * Supplies the rows of the navigation drawer from a fixed list of label and icon pairs that is
 * built once in the constructor. Each row shows its label with its icon at the start. Tapping a
 * row hands that row's pair to the callback given at construction. The list is never changed
 * afterwards, so positions stay stable for the adapter's lifetime.
 */
package lorrenia.com.gleawfamily.adapter;

import android.support.v4.util.Pair;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class LorreniaDrawerItemAdapter extends RecyclerView.Adapter<LorreniaDrawerItemAdapter.ViewHolder> {

    private ValueCallback<Pair<String, Integer>> clickListener;
    private Context context;

    /**
     * Each pair holds a label and a drawable resource id, and insertion order is display order.
     */
    private List<Pair<String, Integer>> items = new ArrayList<>();

    public LorreniaDrawerItemAdapter(Context context, ValueCallback<Pair<String, Integer>> clickListener,
                                  boolean showAdditionalFeatures) {
        this.context = context;
        this.clickListener = clickListener;

        // The optional entry goes first, so positions differ between the two modes: Settings is at
        // 1 when it is present and at 0 without it. A callback can therefore tell items apart
        // reliably by label but not by index.
        if (showAdditionalFeatures) {
            items.add(new Pair<>("Additional Features", R.drawable.ic_f));
        }

        items.add(new Pair<>("Settings", R.drawable.ic_setting_menu));
        items.add(new Pair<>("Web Builder", R.drawable.ic_web));
        items.add(new Pair<>("User Guide", R.drawable.ic_guide));
        items.add(new Pair<>("Info", R.drawable.ic_info));
        items.add(new Pair<>("Privacy Policy", R.drawable.ic_privacy_policy));
    }

    private Pair<String, Integer> getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_lorrenia_drawer_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvLorreniaDrawerItem.setText(items.get(position).first);
        // Puts the icon to the left of the text; the zeros mean no drawable on the top, right and
        // bottom sides.
        holder.tvLorreniaDrawerItem.setCompoundDrawablesWithIntrinsicBounds(items.get(position).second, 0, 0, 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvLorreniaDrawerItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so a recycled holder reports the row it
            // currently shows, not the one it was created for.
            clickListener.accept(getItem(getAdapterPosition()));
        }
    }

}
