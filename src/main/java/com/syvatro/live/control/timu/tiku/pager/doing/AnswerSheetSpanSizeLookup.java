package com.syvatro.live.control.timu.tiku.pager.doing;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Shares the grid's spans out evenly over the adapter's columns.
 */
class AnswerSheetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final TimuTikuAnswerSheetView view;

    AnswerSheetSpanSizeLookup(TimuTikuAnswerSheetView view) {
        this.view = view;
    }

    @Override
    public int getSpanSize(int position) {
        return (1440 / 2) / view.adapter.getColumns();
    }
}
