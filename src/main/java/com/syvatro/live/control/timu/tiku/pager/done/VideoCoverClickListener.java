/*
 * Each listener is bound to one video index; a click looks that video up in the question's status
 * and starts the video screen with its name and three play URLs.
 */
package com.syvatro.live.control.timu.tiku.pager.done;

import android.view.View;

import com.syvatro.live.control.demand.NormalVideoActivity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.domain.timu.status.TimuVideoEntity;

/**
 * A tap on a video explanation's cover plays it, in the definitions it has.
 */
class VideoCoverClickListener implements View.OnClickListener {

    private final TimuTikuDoneNoSubFragment fragment;
    /**
     * Index into the status's video list, fixed when the cover is bound.
     */
    private final int videoIndex;

    VideoCoverClickListener(TimuTikuDoneNoSubFragment fragment, int videoIndex) {
        this.fragment = fragment;
        this.videoIndex = videoIndex;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        TimuVideoEntity video = fragment.timuStatus.getVideoInfoList().get(videoIndex);
        ZbooVideoPlayEntity urls = new ZbooVideoPlayEntity();
        // The LD, OD and FD URLs fill the SD, HD and UD slots in that order.
        urls.setVideoSD(video.getVideoPlayUrlLD());
        urls.setVideoHD(video.getVideoPlayUrlOD());
        urls.setVideoUD(video.getVideoPlayUrlFD());
        NormalVideoActivity.startTimuVideo(fragment.getActivity(), video.getVideoName(), urls);
    }
}
