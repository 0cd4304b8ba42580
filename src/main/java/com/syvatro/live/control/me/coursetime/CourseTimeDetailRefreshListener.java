/*
 * Connects the pull-down gesture on CourseTimeDetailActivity to its loadData.
 */
package com.syvatro.live.control.me.coursetime;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling CourseTimeDetailActivity down loads the data again.
 */
class CourseTimeDetailRefreshListener implements OnRefreshListener {

    private final CourseTimeDetailActivity activity;

    CourseTimeDetailRefreshListener(CourseTimeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // No loading state is shown here, unlike the retry button; the refresh indicator covers
        // the wait until CourseTimeDetailCallback stops it.
        activity.loadData();
    }
}
