/*
 * Turns the package list request into one of CourseTimeActivity's three states.
 */
package com.syvatro.live.control.me.coursetime;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.mine.CourseTimeParams;

/**
 * Shows the packages the server lists, the empty state when there are none, or the error state.
 */
class CourseTimeCallback extends BaseSubscriber<CourseTimeParams> {

    private final CourseTimeActivity activity;

    CourseTimeCallback(CourseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourseTimeParams data) {
        // Both paths stop the pull-to-refresh indicator first, so it stops whether the load worked
        // or not.
        activity.refreshLayout.finishRefresh();
        // Null data, a null list and an empty list all count as empty, so updateData only receives
        // a non-empty list.
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            activity.showEmpty();
            return;
        }
        activity.showContent();
        activity.updateData(data.getList());
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.refreshLayout.finishRefresh();
        activity.showError();
    }
}
