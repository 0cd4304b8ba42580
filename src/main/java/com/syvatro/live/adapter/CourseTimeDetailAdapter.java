/*
 * Binds each lesson that drew on a course-time package to a row of item_course_time_detail. The
 * row shows the lesson's time span and a line with this lesson's number, the hours used so far and
 * the hours left. The data and the click listener pass straight to the base adapter.
 */
package com.syvatro.live.adapter;

import android.content.Context;

import com.syvatro.live.R;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailListParams;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The lessons that used a course-time package: time and the package's count after each.
 */
public class CourseTimeDetailAdapter extends CommonRecyclerAdapter<CourseTimeDetailListParams> {
    /** Course hours as a person reads them: 1, 1.5. */
    private static final DecimalFormat HOURS = new DecimalFormat("0.#");

    public CourseTimeDetailAdapter(Context context) {
        super(context);
    }

    public void setData(List<CourseTimeDetailListParams> data) {
        update(data);
    }

    public void setOnItemClickListener(OnItemClickListener<CourseTimeDetailListParams> listener) {
        setItemClickListener(listener);
    }

    @Override
    public void binItemData(BaseHolder<CourseTimeDetailListParams> holder, int position, CourseTimeDetailListParams item) {
        // Start and end are multiplied by 1000L before going to TimeUtil, so the product is
        // computed as a long; 3600 becomes 3,600,000.
        holder.setText(R.id.lesson_time_text, TimeUtil.getCalendarTime(item.getStartAt() * 1000L, item.getEndAt() * 1000L));
        // HOURS drops a zero fraction: 3.0 prints as 3, and 2.5 as 2.5.
        holder.setText(R.id.lesson_count_text, "第" + HOURS.format(item.getCurrentLessonNum()) + "课时，已用"
                + HOURS.format(item.getTotalConsumeNum()) + "课时，剩余" + HOURS.format(item.getLeftLessonNum()) + "课时");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course_time_detail;
    }
}
