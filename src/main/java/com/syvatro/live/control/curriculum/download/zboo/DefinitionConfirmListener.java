package com.syvatro.live.control.curriculum.download.zboo;

import android.content.DialogInterface;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.util.KDialog;

/**
 * Replacing the lesson's other definition confirmed: the old download goes and the chosen one starts.
 */
class DefinitionConfirmListener extends KDialog.ButtonCallback {
    private final ZbooCurriculumDownloadActivity activity;
    private final ZbooPlaybackEntity lesson;

    DefinitionConfirmListener(ZbooCurriculumDownloadActivity activity, ZbooPlaybackEntity lesson) {
        this.activity = activity;
        this.lesson = lesson;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        activity.startDownload(lesson);
    }
}
