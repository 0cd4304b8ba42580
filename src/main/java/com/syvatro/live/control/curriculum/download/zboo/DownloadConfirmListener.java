package com.syvatro.live.control.curriculum.download.zboo;

import android.content.DialogInterface;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.util.KDialog;

/**
 * Download over the mobile network confirmed: the lesson downloads (asking again before it
 * replaces another definition).
 */
class DownloadConfirmListener extends KDialog.ButtonCallback {
    private final ZbooCurriculumDownloadActivity activity;
    private final ZbooPlaybackEntity lesson;

    DownloadConfirmListener(ZbooCurriculumDownloadActivity activity, ZbooPlaybackEntity lesson) {
        this.activity = activity;
        this.lesson = lesson;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        activity.downloadLesson(lesson, true);
    }
}
