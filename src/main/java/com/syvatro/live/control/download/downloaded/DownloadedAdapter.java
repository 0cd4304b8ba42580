/*
 * Keeps a parallel list of selection flags, one per lesson at the same index, beside one
 * curriculum's downloaded lessons. setData resets every flag, addLesson slots a newly finished
 * lesson into lesson order, and the manage-mode methods flip, count or clear the flags. A tap in
 * manage mode flips a flag and asks the activity to update its manage text; otherwise it starts
 * playback.
 */
package com.syvatro.live.control.download.downloaded;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded lessons of one curriculum (copies of their rows). A tap plays the lesson from its
 * file, or in manage mode selects it; a long tap enters manage mode.
 */
class DownloadedAdapter extends RecyclerView.Adapter<DownloadedAdapter.Holder> {
    private final DownloadedActivity activity;
    private final String curriculumId;
    private final int downloadType;
    /**
     * selectedStates must stay as long as data; each method here that adds to one adds to the
     * other at the same index.
     */
    private List<LessonRealm> data = new ArrayList<>();
    private List<Boolean> selectedStates = new ArrayList<>();
    private boolean manageMode;

    DownloadedAdapter(DownloadedActivity activity, String curriculumId, int downloadType) {
        this.activity = activity;
        this.curriculumId = curriculumId;
        this.downloadType = downloadType;
    }

    /**
     * The given list is kept itself, and every flag starts false, even for lessons selected
     * before.
     */
    void setData(List<LessonRealm> data) {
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
        // Entering manage mode keeps the flags as they are; only leaving clears them.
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

    /** A lesson that finished downloading joins the list in its lesson order, once. */
    void addLesson(LessonRealm lesson) {
        // at counts the shown lessons whose index is not above the new one. With shown indexes 1,
        // 3, 5 and a new 4, at is 2, so the list becomes 1, 3, 4, 5; an equal index goes after its
        // twin.
        int at = 0;
        for (LessonRealm shown : data) {
            // A lesson id that is already shown stops the insert, so a repeated finish event adds
            // nothing.
            if (shown.getLessonId().equals(lesson.getLessonId())) return;
            if (shown.getLessonIndex() <= lesson.getLessonIndex()) at++;
        }
        data.add(at, lesson);
        selectedStates.add(at, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LessonRealm lesson = data.get(position);
        holder.nameText.setText(lesson.getTitleString());
        holder.infoText.setText(StringUtil.getSizeText(activity, lesson.getFileSize()) + "  " + lesson.getTeacherName());
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The checkbox is set on every bind, since a recycled row would otherwise keep the
        // previous row's check.
        holder.checkBox.setChecked(selectedStates.get(position));
        // The position is read at tap time, not bind time, so a row that has moved still acts on
        // its current lesson.
        holder.itemView.setOnClickListener(v -> onClick(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // Returning true consumes the long tap even when there is no position, so no plain tap
            // follows.
            if (at == RecyclerView.NO_POSITION) return true;
            // Once in manage mode, a long tap does nothing.
            if (!manageMode) activity.enterManageModeAndSelect(at);
            return true;
        });
    }

    private void onClick(int position) {
        // NO_POSITION (-1) arrives when the row is being removed or is not laid out; such taps are
        // ignored.
        if (position < 0) return;
        if (manageMode) {
            selectedStates.set(position, !selectedStates.get(position));
            notifyItemChanged(position);
            activity.setManageText();
            return;
        }
        LessonRealm lesson = data.get(position);
        // Plays with the stored lesson id, index, teacher name and names, plus this adapter's
        // curriculum id.
        ZbooDemandActivity.start(activity, lesson.getLessonId(), curriculumId, lesson.getLessonIndex(), lesson.getTeacherName(),
                lesson.getCurriculumName(), lesson.getLessonName());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView nameText;
        final TextView infoText;

        Holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.select_check);
            nameText = itemView.findViewById(R.id.name_text);
            infoText = itemView.findViewById(R.id.info_text);
        }
    }
}
