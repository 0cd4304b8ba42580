package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * The ids of the students bound to the logged-in phone; their profiles are fetched next.
 */
class LoadStudentsCallback extends RequestCallback<ArrayList<String>> {

    private final StudentManageActivity activity;

    LoadStudentsCallback(StudentManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<String> ids) {
        activity.queryStudentsByIds(ids);
    }

    @Override
    protected void onFailure(String code, String message) {
        XToast.show(activity, message, null, 0);
    }
}
