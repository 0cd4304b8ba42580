/*
 * Binds each CourseListParams into one course card of a RecyclerView list. For each row it toggles
 * a type label and an optional main title. It then shows either a live indicator with an animated
 * subject image, or the next lesson time, and writes a progress line and the course name.
 * Subject-specific colours and images come from Subject helpers keyed by the Chinese subject name,
 * and GlideLoader loads the animations.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.domain.curriculum.mine.CourseListParams;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;

public class CourseListAdapter extends CommonRecyclerAdapter<CourseListParams> {
    /**
     * Created once from the constructor context and reused for every row's image load.
     */
    private GlideLoader imageLoader;


    public CourseListAdapter(Context context) {
        super(context);
        imageLoader = GlideLoader.get(context);
    }


    @Override
    public void binItemData(BaseHolder<CourseListParams> holder, int position, CourseListParams data) {

        TextView mainTitle = holder.getView(R.id.main_title);
        RoundTextView myCurriculumType = holder.getView(R.id.subject);
        TextView course_title = holder.getView(R.id.title);
        TextView course_progress = holder.getView(R.id.course_progress);
        TextView course_time = holder.getView(R.id.course_time);
        ImageView living = holder.getView(R.id.living);
        RoundTextView curriculumType = holder.getView(R.id.type);
        // Only course type 200 shows the type label, styled by subject.
        if (data.getCourseType() == 200) {
            curriculumType.setVisibility(View.VISIBLE);
            Subject.setMyCurriculumType(curriculumType, data.getSubjectZh(), false);
        } else {
            curriculumType.setVisibility(View.GONE);
        }

        if (data.getTop() == 1) {
            mainTitle.setVisibility(View.VISIBLE);
            mainTitle.setText(data.getMainTitle());

        } else {
            mainTitle.setVisibility(View.GONE);
            // The text is also cleared when the row is not marked top, so a recycled row keeps no
            // old main title.
            mainTitle.setText("");
        }

        // A live course shows the animated image and "live now" in a subject colour. Otherwise the
        // time line shows the next lesson time in grey, or is hidden when that time is 0 or less.
        if (data.isLiving()) {
            living.setVisibility(View.VISIBLE);
            course_time.setVisibility(View.VISIBLE);
            imageLoader.displayImage(Subject.getMyCurriculumLivingGif(data.getSubjectZh()), living,GlideLoader.DEFAULT_OPTIONS_GIF);
            Subject.setMyCurriculumTypeTextColor(course_time, data.getSubjectZh(), false );
            course_time.setText("正在直播");
        } else {
            living.setVisibility(View.GONE);
            if (data.getNextLessonTime() > 0) {
                course_time.setVisibility(View.VISIBLE);
                course_time.setTextColor(course_title.getResources().getColor(R.color.color_cccccc));
                // The next lesson time is scaled by 1000L before TimeUtil formats it.
                course_time.setText("下一次的直播时间是:"
                        + TimeUtil.getCourseListTime(data.getNextLessonTime()*1000L));
            } else {
                course_time.setVisibility(View.GONE);
            }
        }
        // Remaining lessons are the lesson count minus the finished count, e.g. 10 and 3 give
        // "finished 3 lessons, remaining 7".
        course_progress.setText("课程进度：已直播" + data.getFinishNum() + "次课，"
                + "剩余" + (data.getLessonNum() - data.getFinishNum()) + "次课");
        imageLoader.displayImage(Subject.getMyCurriculumLivingGif(data.getSubjectZh()), living,GlideLoader.DEFAULT_OPTIONS_GIF);
        Subject.setMyCurriculumTypeTextColor(myCurriculumType, data.getSubjectZh(), false);
        course_title.setText(data.getCourseName());



    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_course;
    }


}
