package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * The back arrow folds the in-class questions away in the live room or the recorded lesson.
 */
class BackClickListener implements View.OnClickListener {

    private final ZbooLiveKttFragment liveFragment;
    private final ZbooDemandKttFragment demandFragment;

    BackClickListener(ZbooLiveKttFragment fragment) {
        this.liveFragment = fragment;
        this.demandFragment = null;
    }

    BackClickListener(ZbooDemandKttFragment fragment) {
        this.liveFragment = null;
        this.demandFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (liveFragment != null) {
            liveFragment.hideKttEntrance();
        } else {
            demandFragment.hideHostKtt();
        }
    }
}
