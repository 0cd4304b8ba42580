/*
 * Stores the fetched course list on the course tab, marks it loaded and asks the tab to redraw
 * through refreshCourseView, which also sees the mastered and not-mastered lists; a failure shows
 * the tab's load error.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.CourseList;

/**
 * The subject's courses arrived (running ones, then finished ones).
 */
class CourseListRequestCallback extends RequestCallback<CourseList> {

    private final CourseListFragment fragment;

    CourseListRequestCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CourseList list) {
        // A reply that arrives after the tab's view is gone is dropped, so no state is stored and
        // no view is touched.
        if (fragment.getView() == null) {
            return;
        }
        fragment.courseList = list;
        fragment.courseListLoaded = true;
        fragment.refreshCourseView();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            fragment.showLoadError();
        }
    }
}
