/*
 * Appends each further page of the detail screen's lessons and uses the server's total to decide
 * whether pull-to-load stays on. Failures go to the activity with load style 3.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;

/**
 * The next page of the curriculum detail's lessons joins the list; more load while fewer than the
 * total are shown.
 */
class LessonListSubscriber extends BaseSubscriber<ZbooLessonDetailList> {
    private final ZbooCurriculumDetailActivity activity;

    LessonListSubscriber(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZbooLessonDetailList data) {
        // A reply that arrives after the screen is destroyed, or before its adapter exists, is
        // dropped.
        if (activity.isDestroyed() || activity.adapter == null) return;
        activity.listView.stopLoadMore();
        activity.adapter.addLessons(data.getLessonList());
        activity.adapter.notifyDataSetChanged();
        // Compares the shown count with the total: 20 shown of 45 keeps loading on, and 45 of 45
        // turns it off.
        activity.listView.setPullLoadEnable(activity.adapter.getCount() < data.getTotal());
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        if (activity.isDestroyed()) return;
        activity.onLoadError(3, err, msg, showToastDialog);
    }
}
