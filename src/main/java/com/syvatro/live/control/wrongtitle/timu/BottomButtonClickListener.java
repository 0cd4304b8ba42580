/*
 * Passes a click on the similar-question dialog's bottom button to its submitAnswer.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The similar question's bottom button checks the answer picked.
 */
class BottomButtonClickListener extends OnSingleClickListener {

    private final WtTimuSimilarDialog dialog;

    BottomButtonClickListener(WtTimuSimilarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        dialog.submitAnswer();
    }
}
