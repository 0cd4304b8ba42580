/*
 * Turns the list of question items into answer-sheet cells: each cell shows its 1-based number, is
 * selected once the item has an answer, and shows a state image when the item is also marked done.
 * The list is held by reference, so callers change it and then call refreshItem or refreshItems to
 * redraw. Taps go to the sheet's listener with the cell's current adapter position.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;

import java.util.ArrayList;

/**
 * The answer sheet's grid: one numbered cell per question, marked once it is answered; a tap
 * opens that question.
 */
class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.CellHolder> {

    private final Context context;
    private final int columns;
    private ArrayList<TimuItem> data;
    private TimuTikuAnswerSheetView.AnswerSheetListener listener;

    AnswerSheetAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    int getColumns() {
        return columns;
    }

    /**
     * The list is kept as given, not copied; a null list yields zero cells.
     */
    void setData(ArrayList<TimuItem> data) {
        this.data = data;
    }

    ArrayList<TimuItem> getData() {
        return data;
    }

    void setAnswerSheetListener(TimuTikuAnswerSheetView.AnswerSheetListener listener) {
        this.listener = listener;
    }

    /** Room above the grid for the sheet's title row. */
    int getTopMargin() {
        return context.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
    }

    void refreshItem(int position) {
        notifyItemChanged(position);
    }

    void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_timu_answer_sheet_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        TimuItem item = data.get(position);
        // Numbers are 1-based: position 0 reads "1".
        holder.numText.setText(String.valueOf(position + 1));
        holder.numText.setSelected(!item.isAnswerEmpty());
        // The state image needs both flags, so a done-marked item without an answer shows no
        // image.
        holder.stateImage.setVisibility(item.isMarkedDone() && !item.isAnswerEmpty() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time instead of using the bound position, so the
                // index stays right after items move; the second argument is always 0.
                listener.onItemClick(holder.getAdapterPosition(), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView numText;
        final ImageView stateImage;

        CellHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.num_textview);
            stateImage = itemView.findViewById(R.id.state_image);
        }
    }
}
