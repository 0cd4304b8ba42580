package com.syvatro.live.control.curriculum.download.zboo;

import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;

/**
 * A cell of the download grid: a lesson's playback and its download status (0 none, 1 waiting,
 * 2 downloading, 3 paused, 4 downloaded, 5 no video in the chosen definition, 6 failed).
 */
class DownloadItem {
    private final ZbooPlaybackEntity entity;
    private int status;

    DownloadItem(ZbooPlaybackEntity entity) {
        this.entity = entity;
    }

    ZbooPlaybackEntity getEntity() {
        return entity;
    }

    int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
