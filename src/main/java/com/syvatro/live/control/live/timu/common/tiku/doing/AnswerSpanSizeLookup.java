/*
 * Gives every cell of the answer sheet grid the same span size, so each row holds the adapter's
 * number of columns.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Shares the sheet's 1280 spans evenly over the adapter's columns.
 */
class AnswerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final LiveTimuTikuAnswerSheetFragment fragment;

    AnswerSpanSizeLookup(LiveTimuTikuAnswerSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Integer division: 5 columns give 256 spans each, while 3 columns give 426 and fill 1278
        // of the 1280. The column count must be above zero.
        return 1280 / fragment.answerAdapter.getColumns();
    }
}
