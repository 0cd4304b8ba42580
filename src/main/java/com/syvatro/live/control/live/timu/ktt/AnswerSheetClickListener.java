package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * The answer-sheet entrance opens the last page, the answer sheet.
 */
class AnswerSheetClickListener implements View.OnClickListener {

    private final ZbooLiveKttFragment fragment;

    AnswerSheetClickListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToLastPage();
    }
}
