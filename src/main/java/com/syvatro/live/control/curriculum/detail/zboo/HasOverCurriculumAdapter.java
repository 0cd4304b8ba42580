/*
 * Shows a curriculum's lessons one row each, from a list the caller replaces with setLessons or
 * extends with addLessons for the next page. Whether rows are labelled as already broadcast is
 * fixed when the adapter is made, from where it is shown and the two lesson counts.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvatro.live.databinding.ItemZbooListChildBinding;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonEntity;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A curriculum's lessons: number and name, time and lecturer, and a mark on a lesson the student
 * dropped. On the curriculum detail (inDetail) the lessons are the coming ones when there are
 * any, else the finished ones; on the finished-lessons screen they are the finished ones.
 */
class HasOverCurriculumAdapter extends BaseAdapter {
    private final boolean inDetail;
    private final int finishedCount;
    private final int unstartedCount;
    private final List<ZbooLessonEntity> lessons = new ArrayList<>();

    /**
     * The counts are read only to decide that label; they do not limit the rows.
     */
    HasOverCurriculumAdapter(boolean inDetail, int finishedCount, int unstartedCount) {
        this.inDetail = inDetail;
        this.finishedCount = finishedCount;
        this.unstartedCount = unstartedCount;
    }

    void setLessons(List<ZbooLessonEntity> list) {
        lessons.clear();
        lessons.addAll(list);
    }

    void addLessons(List<ZbooLessonEntity> list) {
        lessons.addAll(list);
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public ZbooLessonEntity getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the lesson's own id rather than its position.
        return getItem(position).getLessonId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemZbooListChildBinding binding = view == null
                ? ItemZbooListChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                : ItemZbooListChildBinding.bind(view);
        ZbooLessonEntity lesson = getItem(position);
        // The value is the same for every row. Outside the detail it is always true. In the detail
        // it is true only when there are no coming lessons and at least one finished one, so 0
        // coming and 5 finished gives true, while 2 coming gives false.
        boolean finished = !inDetail || unstartedCount <= 0 && finishedCount > 0;
        binding.nameTextview.setText("第" + lesson.getLessonNum() + "次课 " + lesson.getLessonName());
        binding.infoTextview.setText(TimeUtil.getLessonTimeString(parent.getContext(), lesson.getLessonStartTime(), lesson.getLessonEndTime())
                + "  " + lesson.getLecturerName() + (finished ? "  已直播" : ""));
        // Rows are recycled, so each visibility is set again on every bind.
        binding.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        binding.withdrawalText.setVisibility(lesson.isIs_dropping() ? View.VISIBLE : View.GONE);
        binding.withdrawalText.setText("已退课");
        return binding.getRoot();
    }
}
