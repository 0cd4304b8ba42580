package com.syvatro.live.control.wrongtitle.upload;

import android.content.DialogInterface;

import com.syvatro.live.control.api.retrofit.KRetrofit;

/**
 * Cancelling the commit dialog stops the photo upload and the filing of the question.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final CourseListChoiceChapterActivity activity;

    ProgressCancelListener(CourseListChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.imageDownloader != null) {
            activity.imageDownloader.cancle();
        }
        KRetrofit.unsubscriber(activity.uploadRequestCallback);
    }
}
