/*
 * Opens the chapter tab's textbook replace dialog when the bound view is clicked.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

/**
 * "Choose a textbook" opens the textbook choice.
 */
class SelectTextbookListener implements View.OnClickListener {

    private final ChapterListFragment fragment;

    SelectTextbookListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showReplaceDialog();
    }
}
