/*
 * Keeps the course tab's mastered list, marks it loaded and lets refreshCourseView redraw; a
 * failure shows the tab's load error.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.IsGraspList;

/**
 * The course's mastered wrong questions arrived.
 */
class GraspedRequestCallback extends RequestCallback<IsGraspList> {

    private final CourseListFragment fragment;

    GraspedRequestCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(IsGraspList list) {
        // A late reply with no view left is dropped without storing the list.
        if (fragment.getView() == null) {
            return;
        }
        fragment.graspedList = list;
        fragment.graspedLoaded = true;
        fragment.refreshCourseView();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            fragment.showLoadError();
        }
    }
}
