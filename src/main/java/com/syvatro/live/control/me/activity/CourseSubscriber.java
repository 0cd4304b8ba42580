/*
 * Stores the fetched curricula on OrderOrCouponActivity and shows its content, or shows the
 * network error on failure.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.curriculum.select.SelectCurriculumData;

import java.util.ArrayList;

/**
 * The curricula become OrderOrCouponActivity's tabs; a failure shows the network error.
 */
class CourseSubscriber extends RequestCallback<ArrayList<SelectCurriculumData>> {

    private final OrderOrCouponActivity activity;

    CourseSubscriber(OrderOrCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<SelectCurriculumData> data) {
        // A null body becomes an empty list, so curriculums is never null after a success.
        activity.curriculums = data == null ? new ArrayList<>() : data;
        activity.showSuccess();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
