/*
 * Callback for the upload that files a question under a lesson, from
 * CourseListChoiceChapterActivity. On success it closes the dialog, posts a course-list success
 * event on RxBus, sets RESULT_OK with no data and finishes. On failure it keeps the picker open
 * and shows the net_error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.widget.Toast;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The question is filed under the lesson: the picker closes with RESULT_OK.
 */
class UploadCallback extends RequestCallback<EmptyEntity> {

    private final CourseListChoiceChapterActivity activity;

    UploadCallback(CourseListChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.dismissProgressDialog();
        // The bus event reaches any screen that subscribes to it, while the result code reaches
        // only the screen that started this picker.
        RxBus.getInstance().post(new RxEvents.UploadWrongTitleFromCourseListSucceedEvent());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onFailure(String code, String message) {
        // The activity stays open here, so the student can try the upload again.
        activity.dismissProgressDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
    }
}
