/*
 * Dispatches the chapter tab's buttons by view id: replace shows the replace dialog, cancel leaves
 * print mode and commit starts printing the selection; other ids are ignored.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The chapter tab's buttons: replace the textbook, leave print mode, or print the chosen questions.
 */
class ChapterClickListener extends OnSingleClickListener {

    private final ChapterListFragment fragment;

    ChapterClickListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // Matching is by id, so any view carrying one of these ids reaches the same action.
        if (v.getId() == R.id.top_content_replace_btn) {
            fragment.showReplaceDialog();
        } else if (v.getId() == R.id.cancel_print_btn) {
            fragment.exitPrintMode();
        } else if (v.getId() == R.id.commit_print_btn) {
            fragment.commitPrint();
        }
    }
}
