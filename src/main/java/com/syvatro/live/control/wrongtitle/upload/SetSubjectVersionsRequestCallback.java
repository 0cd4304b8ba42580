/*
 * Callback for the request that stores the subject's textbook version from ChoiceChapterActivity.
 * On success it passes the activity's image to startRecognition, so that step waits until the
 * version is stored. On failure it closes the progress dialog and shows the net_error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

import android.widget.Toast;

/**
 * Once the subject's textbook version is saved, the question's photo is uploaded.
 */
class SetSubjectVersionsRequestCallback extends RequestCallback<EmptyEntity> {

    private final ChoiceChapterActivity activity;

    SetSubjectVersionsRequestCallback(ChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.startRecognition(activity.image);
    }

    @Override
    protected void onFailure(String code, String message) {
        // The dialog is closed before the toast, so the page is usable again after the error.
        activity.dismissProgressDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
    }
}
