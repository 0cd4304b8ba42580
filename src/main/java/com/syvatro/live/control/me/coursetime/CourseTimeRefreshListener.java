/*
 * Connects the pull-down gesture on CourseTimeActivity to its loadData.
 */
package com.syvatro.live.control.me.coursetime;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling CourseTimeActivity down loads the data again.
 */
class CourseTimeRefreshListener implements OnRefreshListener {

    private final CourseTimeActivity activity;

    CourseTimeRefreshListener(CourseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator keeps spinning until CourseTimeCallback calls finishRefresh.
        activity.loadData();
    }
}
