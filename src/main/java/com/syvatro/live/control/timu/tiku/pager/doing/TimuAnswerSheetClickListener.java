/*
 * Forwards the answer sheet's back and submit clicks to the sheet's listener, matching the clicked
 * view by identity.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The answer sheet's back and submit buttons, handed to its listener.
 */
class TimuAnswerSheetClickListener extends OnSingleClickListener {

    private final TimuTikuAnswerSheetView view;

    TimuAnswerSheetClickListener(TimuTikuAnswerSheetView view) {
        this.view = view;
    }

    @Override
    public void onSingleClick(View v) {
        // With no listener set every click is ignored; other views never reach either callback.
        if (view.listener == null) {
            return;
        }
        if (v == view.backImage) {
            view.listener.onBackClick();
        } else if (v == view.submitTextView) {
            view.listener.onSubmitClick();
        }
    }
}
