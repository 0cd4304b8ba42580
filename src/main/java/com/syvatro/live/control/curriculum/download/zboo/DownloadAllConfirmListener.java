/*
 * Holds the lessons chosen for a download-all until the mobile-network warning is confirmed, then
 * hands them to the activity in one call. Only the positive button is handled here.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.content.DialogInterface;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.util.KDialog;

import java.util.List;

/**
 * "Download all" over the mobile network confirmed: the lessons download.
 */
class DownloadAllConfirmListener extends KDialog.ButtonCallback {
    private final ZbooCurriculumDownloadActivity activity;
    private final List<ZbooPlaybackEntity> lessons;

    DownloadAllConfirmListener(ZbooCurriculumDownloadActivity activity, List<ZbooPlaybackEntity> lessons) {
        this.activity = activity;
        this.lessons = lessons;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        // The same list object given at construction is passed on.
        activity.downloadLessons(lessons);
    }
}
