package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonEntity;

/**
 * The curriculum detail's buttons: back; the finished lessons' row opens them; the living banner
 * enters the lesson's room; the next-lesson reminder slides out of the way, or back in.
 */
class DetailClickListener extends OnSingleClickListener {
    private final ZbooCurriculumDetailActivity activity;

    DetailClickListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleView.getLeftImageView()) {
            activity.onBackClick();
        } else if (v == activity.overTitleLayout) {
            ZbooHasOverCurriculumActivity.start(activity, activity.curriculumId);
        } else if (v == activity.livingRemindLayout) {
            ZbooLessonEntity lesson = activity.curriculum == null ? null : activity.curriculum.getNextOtoLesson();
            if (lesson != null) {
                BO2ONewActivity.start(activity, String.valueOf(lesson.getRoomId()), activity.curriculumId, String.valueOf(lesson.getLessonId()));
            }
        } else if (v == activity.nextRemindLayout) {
            activity.animateNextRemind(v.getTranslationX() == 0 ? 2 : 1);
        }
    }
}
