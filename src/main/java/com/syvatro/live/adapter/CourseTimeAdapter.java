/*
 * Binds each course-time package to a row of item_course_time: its name, a state label, and a line
 * of used, left and total lesson hours. setData replaces the list through the base adapter's
 * update, and row clicks go to the listener given to setOnItemClickListener.
 */
package com.syvatro.live.adapter;

import android.content.Context;

import com.syvatro.live.R;
import com.syvatro.live.domain.curriculum.mine.CourseTimeListParams;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The course-time packages of the student: name, state and lesson counts.
 */
public class CourseTimeAdapter extends CommonRecyclerAdapter<CourseTimeListParams> {
    /** Course hours as a person reads them: 1, 1.5. */
    private static final DecimalFormat HOURS = new DecimalFormat("0.#");

    public CourseTimeAdapter(Context context) {
        super(context);
    }

    public void setData(List<CourseTimeListParams> data) {
        update(data);
    }

    public void setOnItemClickListener(OnItemClickListener<CourseTimeListParams> listener) {
        setItemClickListener(listener);
    }

    @Override
    public void binItemData(BaseHolder<CourseTimeListParams> holder, int position, CourseTimeListParams item) {
        holder.setText(R.id.goods_name, item.getGoodsName());
        // The package states as the detail screen names them.
        String[] states = {"未使用", "使用中", "已使用", "已退课"};
        // Statuses 1 to 3 pick their own label. Status 0, negative statuses and statuses of 4 or
        // more all show the first label.
        holder.setText(R.id.status_text, item.getStatus() > 0 && item.getStatus() < 4 ? states[item.getStatus()] : states[0]);
        // Each count goes through HOURS, which drops a zero fraction, so 2.0 prints as 2 and 1.5
        // as 1.5.
        holder.setText(R.id.lesson_count_text, "已上" + HOURS.format(item.getConsumeLessonNum()) + "课时，剩余"
                + HOURS.format(item.getLeftLessonNum()) + "课时，共" + HOURS.format(item.getTotalLessonNum()) + "课时");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course_time;
    }
}
