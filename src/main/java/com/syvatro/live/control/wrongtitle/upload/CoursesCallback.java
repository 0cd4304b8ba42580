/*
 * Loads the lessons for the course picker. A success keeps the list on the activity and in the
 * adapter before showing the content; a failure shows the network-error view.
 */
package com.syvatro.live.control.wrongtitle.upload;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.Course;

import java.util.ArrayList;

/**
 * Lists the course's lessons to file the question under.
 */
class CoursesCallback extends RequestCallback<ArrayList<Course>> {

    private final CourseListChoiceChapterActivity activity;

    CoursesCallback(CourseListChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<Course> courses) {
        // The activity keeps its own reference to the list as well as passing it to the adapter.
        activity.courses = courses;
        activity.chapterAdapter.setCourses(courses);
        activity.showContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
