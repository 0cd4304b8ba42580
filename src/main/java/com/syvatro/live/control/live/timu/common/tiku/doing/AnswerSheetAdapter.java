/*
 * Shows one grid cell per question of the held list. The number is the position plus one, an
 * answered question gets a selected number and a visible state icon, and the current question's
 * cell is activated. None of the setters redraws, so after setting data, selection or callback the
 * holder must call refresh or notifyDataChanged.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.control.live.timu.common.AnswerItemCallback;

import java.util.ArrayList;

/**
 * The in-class answer sheet's grid: one numbered cell per question, marked once answered, the
 * current one selected; a tap opens that question.
 */
class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.CellHolder> {

    private final Context context;
    private final int columns;
    private ArrayList<TimuItem> data;
    /**
     * -1 matches no position, so no cell is activated until a selection is set.
     */
    private int selectedPosition = -1;
    private AnswerItemCallback callback;

    AnswerSheetAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    int getColumns() {
        return columns;
    }

    /**
     * Holds the given list itself, so answers set on its items show at the next redraw.
     */
    void setData(ArrayList<TimuItem> data) {
        this.data = data;
    }

    ArrayList<TimuItem> getData() {
        return data;
    }

    void setAnswerItemCallback(AnswerItemCallback callback) {
        this.callback = callback;
    }

    void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    void notifyDataChanged() {
        notifyDataSetChanged();
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_timu_answer_sheet_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        TimuItem item = data.get(position);
        holder.numText.setText(String.valueOf(position + 1));
        // The number's selected state and the icon both follow isAnswerEmpty, so an answer made
        // only of empty strings counts as unanswered.
        holder.numText.setSelected(!item.isAnswerEmpty());
        holder.itemView.setActivated(position == selectedPosition);
        holder.stateImage.setVisibility(item.isAnswerEmpty() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // The position is read at click time, not at bind time, so it stays right after
                // the list changes.
                callback.onAnswerItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is zero until setData, so the grid binds nothing before data arrives.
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
