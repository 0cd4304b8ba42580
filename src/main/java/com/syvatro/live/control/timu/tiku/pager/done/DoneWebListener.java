/*
 * Serves the answered page's web view: a tap on the answer image opens the student's answer
 * pictures in the preview screen from the first one, and option clicks are ignored.
 */
package com.syvatro.live.control.timu.tiku.pager.done;

import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.others.TimuImagesPreviewActivity;

import java.util.ArrayList;

/**
 * A tap on the answer photos of an answered question shows them full screen.
 */
class DoneWebListener implements BaseWebView.TikuTimuWebListener {

    private final TimuTikuDoneNoSubFragment fragment;

    DoneWebListener(TimuTikuDoneNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerImageClick() {
        ArrayList<String> pictures = fragment.timuStatus.getStuAnswerPicList();
        // No preview starts when the fragment is detached or there are no pictures.
        if (fragment.getActivity() != null && pictures != null && !pictures.isEmpty()) {
            TimuImagesPreviewActivity.start(fragment.getActivity(), pictures, 0);
        }
    }

    @Override
    public void onOptionClick(ArrayList<String> items) {
    }
}
