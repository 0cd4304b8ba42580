/*
 * Plays the first video in the dialog's loaded detail through NormalVideoActivity.startTimuVideo.
 * The three play URLs map by position: LD goes to SD, OD to HD and FD to UD. A tap does nothing
 * until the detail has loaded, or when the detail has no videos.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

import com.syvatro.live.control.demand.NormalVideoActivity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.domain.timu.status.TimuVideoEntity;

/**
 * The video entry plays the similar question's first video explanation.
 */
class SimilarVideoClickListener implements View.OnClickListener {

    private final WtTimuSimilarDialog dialog;

    SimilarVideoClickListener(WtTimuSimilarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.detail == null || dialog.detail.getVideoList().isEmpty()) {
            return;
        }
        TimuVideoEntity video = dialog.detail.getVideoList().get(0);
        ZbooVideoPlayEntity urls = new ZbooVideoPlayEntity();
        urls.setVideoSD(video.getVideoPlayUrlLD());
        urls.setVideoHD(video.getVideoPlayUrlOD());
        urls.setVideoUD(video.getVideoPlayUrlFD());
        NormalVideoActivity.startTimuVideo(dialog.getContext(), video.getVideoName(), urls);
    }
}
