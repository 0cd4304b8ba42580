package com.syvatro.live.adapter;

import android.content.Context;

import com.syvatro.live.R;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailListParams;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.TimeUtil;

import java.util.List;

/**
 * The lessons that used a course-time package: time and the package's count after each.
 */
public class CourseTimeDetailAdapter extends CommonRecyclerAdapter<CourseTimeDetailListParams> {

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
        holder.setText(R.id.lesson_time_text, TimeUtil.getCalendarTime(item.getStartAt() * 1000L, item.getEndAt() * 1000L));
        holder.setText(R.id.lesson_count_text, "第" + item.getCurrentLessonNum() + "课时，已用"
                + item.getTotalConsumeNum() + "课时，剩余" + item.getLeftLessonNum() + "课时");
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course_time_detail;
    }
}
