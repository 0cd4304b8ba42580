package com.syvatro.live.control.wrongtitle.upload;

import android.content.DialogInterface;

/**
 * Cancelling the commit dialog stops the photo upload and the filing of the question.
 */
class CommitCancelListener implements DialogInterface.OnCancelListener {

    private final ChoiceVersionChapterActivity activity;

    CommitCancelListener(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.chapterLoader != null) {
            activity.chapterLoader.cancle();
        }
        com.syvatro.live.control.api.retrofit.KRetrofit.unsubscriber(activity.uploadSubscriber);
    }
}
