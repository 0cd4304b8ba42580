/*
 * Keeps a parallel list of selection flags and a map of bytes received per lesson id beside the
 * lesson copies. Stored states are re-read from Realm through readState, for every row in refresh
 * or for one row in updateLessonState. Progress arrives by download task id or by lesson id, and
 * it only touches the map and the affected row. A tap acts by the row's state, then re-reads every
 * state.
 */
package com.syvatro.live.control.download.downloading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.download.DownloadState;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.util.StringUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lessons not yet downloaded (copies of their rows), with their state and progress. A tap
 * pauses, resumes or retries a lesson, or in manage mode selects it; a long tap enters manage mode.
 */
class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.Holder> {
    private final DownloadingActivity activity;
    /**
     * selectedStates keeps one flag per lesson at the same index; setData, updateLesson and
     * removeLesson keep the two lists aligned.
     */
    private List<LessonRealm> data = new ArrayList<>();
    private List<Boolean> selectedStates = new ArrayList<>();
    /**
     * Bytes received, keyed by lesson id. It is kept apart from the lesson copies and its entry is
     * dropped when a lesson is removed.
     */
    private final Map<String, Long> progress = new HashMap<>();
    private boolean manageMode;

    DownloadingAdapter(DownloadingActivity activity) {
        this.activity = activity;
    }

    void setData(List<LessonRealm> data) {
        // Keeps the given list itself and clears every flag; progress entries are left as they
        // were.
        this.data = data;
        selectedStates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) selectedStates.add(false);
    }

    List<LessonRealm> getData() {
        return data;
    }

    List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    boolean isManageMode() {
        return manageMode;
    }

    /** Leaving manage mode drops the selection. */
    void toggleManageMode() {
        manageMode = !manageMode;
        if (!manageMode) unselectAll();
    }

    int getSelectedCount() {
        int count = 0;
        for (boolean selected : selectedStates) if (selected) count++;
        return count;
    }

    void selectAll() {
        for (int i = 0; i < selectedStates.size(); i++) selectedStates.set(i, true);
    }

    void unselectAll() {
        for (int i = 0; i < selectedStates.size(); i++) selectedStates.set(i, false);
    }

    private int indexOf(String lessonId) {
        // Linear scan by lesson id; -1 means the lesson is not shown.
        for (int i = 0; i < data.size(); i++) if (data.get(i).getLessonId().equals(lessonId)) return i;
        return -1;
    }

    /** Takes the stored state of each shown lesson, or of one. */
    private void readState(int index) {
        // Each call gets a Realm from the manager and closes it before returning. With no Realm,
        // the row keeps its old state.
        Realm realm = RealmManager.getInstance().getRealm();
        if (realm == null) return;
        LessonRealm row = realm.where(LessonRealm.class).equalTo("lessonId", data.get(index).getLessonId()).findFirst();
        // Only the state is copied onto the shown lesson; with no stored row, the lesson keeps its
        // old state.
        if (row != null) data.get(index).setState(row.getState());
        realm.close();
    }

    void refresh() {
        // Opens and closes one Realm per row, then does one full redraw.
        for (int i = 0; i < data.size(); i++) readState(i);
        notifyDataSetChanged();
    }

    void updateLessonState(RecyclerView recyclerView, String lessonId) {
        int index = indexOf(lessonId);
        // A lesson id that is not in the list is ignored.
        if (index < 0) return;
        readState(index);
        notifyItemChanged(index);
    }

    /** A lesson added to the queue or stored again (its task id known): its row is replaced, or added at the end. */
    void updateLesson(LessonRealm lesson) {
        int index = indexOf(lesson.getLessonId());
        // A new lesson goes at the end with an unselected flag; a known one is replaced in place
        // and keeps its flag.
        if (index < 0) {
            data.add(lesson);
            selectedStates.add(false);
        } else {
            data.set(index, lesson);
        }
        notifyDataSetChanged();
    }

    void removeLesson(String lessonId) {
        int index = indexOf(lessonId);
        if (index < 0) return;
        // The flag at the same index goes too, keeping the lists aligned. No change notice is sent
        // here.
        data.remove(index);
        selectedStates.remove(index);
        progress.remove(lessonId);
    }

    void updateDownloadProgress(int taskId, long soFarBytes) {
        // Matches by download task id rather than lesson id, and updates every row with that id.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDownloadId() == taskId) {
                progress.put(data.get(i).getLessonId(), soFarBytes);
                notifyItemChanged(i);
            }
        }
    }

    void updateLessonProgress(String lessonId, long soFarBytes) {
        int index = indexOf(lessonId);
        if (index < 0) return;
        progress.put(lessonId, soFarBytes);
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LessonRealm lesson = data.get(position);
        // A lesson with no progress entry shows 0 bytes.
        long soFar = progress.containsKey(lesson.getLessonId()) ? progress.get(lesson.getLessonId()) : 0;
        holder.nameText.setText(lesson.getTitleString());
        // Percent in long arithmetic: 30 MB received of 120 MB gives 25. A file size of 0 or less
        // shows 0 instead of dividing.
        holder.progressBar.setProgress(lesson.getFileSize() > 0 ? (int) (soFar * 100 / lesson.getFileSize()) : 0);
        String size = StringUtil.getSizeText(activity, soFar) + "/" + StringUtil.getSizeText(activity, lesson.getFileSize());
        int state = lesson.getState();
        // Failure is checked before pause. Only the lesson the helper reports as now downloading
        // shows as downloading; any other lesson shows as waiting, without a size.
        if (DownloadState.isFailed(state)) {
            holder.stateText.setText(DownloadState.getFailedReason(activity, state));
        } else if (DownloadState.isPause(state)) {
            holder.stateText.setText("已暂停 " + size);
        } else if (lesson.getLessonId().equals(DownloadHelper.getInstance().getNowDownloadingLessonId())) {
            holder.stateText.setText("下载中 " + size);
        } else {
            holder.stateText.setText("等待下载");
        }
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The checkbox is set on every bind, since a recycled row would otherwise keep the
        // previous row's check.
        holder.checkBox.setChecked(selectedStates.get(position));
        holder.itemView.setOnClickListener(v -> onClick(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // Returning true consumes the long tap, so no plain tap follows; with no position,
            // nothing else happens.
            if (at == RecyclerView.NO_POSITION) return true;
            if (!manageMode) activity.enterManageModeAndSelect(at);
            return true;
        });
    }

    private void onClick(int position) {
        // Positions below 0 come from rows being removed or not laid out, and are ignored.
        if (position < 0) return;
        if (manageMode) {
            selectedStates.set(position, !selectedStates.get(position));
            notifyItemChanged(position);
            activity.setManageText();
            return;
        }
        String lessonId = data.get(position).getLessonId();
        int state = data.get(position).getState();
        // A failed lesson is retried and a paused one resumed. Any other state, waiting or
        // downloading, is paused by the user.
        if (DownloadState.isFailed(state)) {
            DownloadHelper.getInstance().retry(activity, lessonId);
        } else if (DownloadState.isPause(state)) {
            DownloadHelper.getInstance().resume(lessonId);
        } else {
            DownloadHelper.getInstance().pauseByUser(lessonId);
        }
        // Re-reads every row's stored state right after the helper call and redraws.
        refresh();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView nameText;
        final TextView stateText;
        final ProgressBar progressBar;

        Holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.select_check);
            nameText = itemView.findViewById(R.id.name_text);
            stateText = itemView.findViewById(R.id.state_text);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
