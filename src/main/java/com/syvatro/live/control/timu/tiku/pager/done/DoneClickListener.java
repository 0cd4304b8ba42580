/*
 * Scrolls the answered page so that the view tagged "video_0" in its content layout comes to the
 * top.
 */
package com.syvatro.live.control.timu.tiku.pager.done;

import android.view.View;

/**
 * The state bar's video entry scrolls down to the question's video explanations.
 */
class DoneClickListener implements View.OnClickListener {

    private final TimuTikuDoneNoSubFragment fragment;

    DoneClickListener(TimuTikuDoneNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View firstVideo = fragment.scrollContentLayout == null ? null : fragment.scrollContentLayout.findViewWithTag("video_0");
        // Nothing happens when the content layout is absent or holds no view with that tag.
        if (firstVideo != null) {
            fragment.scrollView.smoothScrollTo(0, firstVideo.getTop());
        }
    }
}
