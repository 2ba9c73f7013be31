/*
 * Shows one row per character of a word, each with the character and the entry that
 * AppConstant.wordsByLetter holds for its upper-case form. One row can be highlighted: selectCode
 * stores an index and the character at that index, then a full rebind paints that row light blue
 * on white while the others stay white on transparent. The divider is hidden under the last row
 * only.
 */
package lorrenia.com.gleawfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidbook.lorreniaFree.R;

import lorrenia.com.gleawfamily.utils.AppConstant;

public class LorreniaVerbalItemAdapter extends RecyclerView.Adapter<LorreniaVerbalItemAdapter.ViewHolder> {

    private Context context;
    private String word;
    /**
     * selectedPosition starts at 0 and selectedCode at null; since equals(null) is false, no row
     * is highlighted before the first selectCode call.
     */
    private int selectedPosition;
    private String selectedCode;

    public LorreniaVerbalItemAdapter(Context context, String word) {
        this.context = context;
        this.word = word;
    }

    /**
     * position must lie in 0..word.length()-1, or charAt throws.
     */
    private String getCharAt(int position) {
        return "" + word.charAt(position);
    }

    // code holds the index of the character to highlight; empty clears the selection
    public void selectCode(String code) {
        // Example: with word "abc", selectCode("2") sets position 2 and code "c". A non-numeric
        // code makes parseInt throw, and an index past the end makes getCharAt throw.
        if (!TextUtils.isEmpty(code)) {
            selectedPosition = Integer.parseInt(code);
            selectedCode = getCharAt(selectedPosition);
        } else {
            selectedPosition = -1;
            selectedCode = "";
        }
        // Rebinds every row, because both the previously highlighted row and the new one need
        // repainting.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null word yields an empty list instead of failing in word.length().
        return word != null ? word.length() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_lorrenia_verbal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String code = getCharAt(position);
        // selectedCode is read from selectedPosition, so for an unchanged word the match reduces
        // to the position; the -1 of a cleared selection matches no row.
        if (code.equals(selectedCode) && position == selectedPosition) {
            holder.tvLorreniaVerbalCode.setTextColor(context.getResources().getColor(R.color.light_blue));
            holder.tvLorreniaVerbalWord.setTextColor(context.getResources().getColor(R.color.light_blue));
            holder.llcontent.setBackgroundColor(Color.WHITE);
        } else {
            holder.tvLorreniaVerbalCode.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.tvLorreniaVerbalWord.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.llcontent.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
        holder.tvLorreniaVerbalCode.setText(code);
        // The lookup uses the upper-case character, so 'a' and 'A' show the same entry.
        holder.tvLorreniaVerbalWord.setText(AppConstant.wordsByLetter.get(Character.toUpperCase(code.charAt(0))));

        // Only the last row hides its divider. The else branch restores it because a recycled
        // holder may have been hidden when it showed an earlier last row.
        if (position == word.length() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLorreniaVerbalCode;

        TextView tvLorreniaVerbalWord;

        View viewDivider;

        RelativeLayout llcontent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
