/*
 * Turns the package detail request into CourseTimeDetailActivity's header plus a list, empty or
 * error state.
 */
package com.syvatro.live.control.me.coursetime;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailParams;

/**
 * Fills the package header and its lessons, the empty state when none is used yet, or the error
 * state.
 */
class CourseTimeDetailCallback extends BaseSubscriber<CourseTimeDetailParams> {

    private final CourseTimeDetailActivity activity;

    CourseTimeDetailCallback(CourseTimeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourseTimeDetailParams data) {
        activity.refreshLayout.finishRefresh();
        // The header is filled before the list check, so it still shows when the package has no
        // lessons yet.
        activity.initView(data);
        if (data.getCourseTimeDetailListParams() == null || data.getCourseTimeDetailListParams().isEmpty()) {
            activity.showEmpty();
            return;
        }
        activity.showContent();
        // The adapter is handed the lesson list directly, and only when that list is non-empty.
        activity.courseTimeDetailAdapter.setData(data.getCourseTimeDetailListParams());
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.refreshLayout.finishRefresh();
        activity.showError();
    }
}
