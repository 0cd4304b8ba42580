/*
 * Backs the download grid with a list of DownloadItem cells, each pairing a playback with a status
 * code. The status picks the cell's label and, together with the current definition, decides at
 * bind time whether a tap can start a download. The activity fills the list through getItems and
 * updates single cells through updateItemState, which notifies the wrapper it is given.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.swiperefresh.SRecyclerAdapterWrapper;
import com.syvatro.live.core.widget.grid.DownloadableChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a curriculum's playback lessons, one square cell each with the lesson's number and
 * download status; a downloadable cell starts its lesson's download.
 */
class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.Holder> {
    /**
     * Indexed directly by status code, so a status must stay within 0 to 6.
     */
    private static final String[] STATUS_TEXT = {"", "等待中", "下载中", "已暂停", "已下载", "无视频", "下载失败"};
    private final ZbooCurriculumDownloadActivity activity;
    /**
     * Pixel side of each square cell; it is applied to both width and height when a cell is
     * created.
     */
    private final int itemWidth;
    /**
     * Definition code a lesson needs a URL for before its cell can be tapped. setDefinition
     * changes it without rebinding any cell.
     */
    private int definition;
    private final List<DownloadItem> items = new ArrayList<>();

    DownloadAdapter(ZbooCurriculumDownloadActivity activity, int itemWidth, int definition) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.definition = definition;
    }

    List<DownloadItem> getItems() {
        return items;
    }

    void setDefinition(int definition) {
        this.definition = definition;
    }

    /** Sets the status of a lesson's cell, if the grid holds it. */
    void updateItemState(SRecyclerAdapterWrapper wrapper, long lessonId, int status) {
        // Checks every cell, so each cell sharing the lesson id is updated. The wrapper is
        // notified at the raw list index.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEntity().getLessonId() == lessonId) {
                items.get(i).setStatus(status);
                wrapper.notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_grid, parent, false);
        cell.getLayoutParams().width = itemWidth;
        cell.getLayoutParams().height = itemWidth;
        return new Holder(cell);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DownloadItem item = items.get(position);
        holder.numberText.setText(String.valueOf(item.getEntity().getLessonNum()));
        holder.statusText.setText(STATUS_TEXT[item.getStatus()]);
        // A cell is tappable only when both hold: the checker accepts its status, and the playback
        // has a URL in the current definition.
        boolean downloadable = DownloadableChecker.isDownloadable(item.getStatus())
                && item.getEntity().getVideoPlayUrlEntity().hasUrl(definition);
        holder.itemView.setEnabled(downloadable);
        // Downloaded cells (status 4) are drawn selected.
        holder.itemView.setSelected(item.getStatus() == 4);
        // Cells that can't be downloaded get a null listener, which clears any listener left on a
        // recycled view.
        holder.itemView.setOnClickListener(downloadable ? v -> activity.download(item.getEntity()) : null);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView numberText;
        final TextView statusText;

        Holder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_text);
            statusText = itemView.findViewById(R.id.status_text);
        }
    }
}
