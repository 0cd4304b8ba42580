/*
 * After the user agrees to replace other definitions, starts each held lesson's download one by
 * one, in list order. An empty list starts nothing.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.content.DialogInterface;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.util.KDialog;

import java.util.List;

/**
 * Replacing the other definitions confirmed: each lesson downloads in the chosen one without
 * asking again.
 */
class DownloadAllDefinitionListener extends KDialog.ButtonCallback {
    private final ZbooCurriculumDownloadActivity activity;
    private final List<ZbooPlaybackEntity> lessons;

    DownloadAllDefinitionListener(ZbooCurriculumDownloadActivity activity, List<ZbooPlaybackEntity> lessons) {
        this.activity = activity;
        this.lessons = lessons;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        for (ZbooPlaybackEntity lesson : lessons) {
            // Passes false here, where the single-lesson confirm passes true, so no per-lesson
            // definition prompt follows.
            activity.downloadLesson(lesson, false);
        }
    }
}
