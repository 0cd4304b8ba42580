/*
 * Plays the first video in the question's video list with the demand player, copying the video's
 * three play addresses into the slots of a new play entity.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.view.View;

import com.syvatro.live.control.demand.NormalVideoActivity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.domain.timu.status.TimuVideoEntity;

/**
 * The video entry plays the question's first video explanation.
 */
class VideoListener implements View.OnClickListener {

    private final WtTimuReviewNoSubFragment fragment;

    VideoListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tap ends when there is no detail, the video list is empty or the fragment has no
        // activity.
        if (fragment.timuDetailInfo == null || fragment.timuDetailInfo.getVideoList().isEmpty() || fragment.getActivity() == null) {
            return;
        }
        TimuVideoEntity video = fragment.timuDetailInfo.getVideoList().get(0);
        ZbooVideoPlayEntity urls = new ZbooVideoPlayEntity();
        // The LD address fills the SD slot, OD fills HD and FD fills UD; any further videos in the
        // list are ignored.
        urls.setVideoSD(video.getVideoPlayUrlLD());
        urls.setVideoHD(video.getVideoPlayUrlOD());
        urls.setVideoUD(video.getVideoPlayUrlFD());
        NormalVideoActivity.startTimuVideo(fragment.getActivity(), video.getVideoName(), urls);
    }
}
