/*
 * Hands the submit click to the parent holder's submitAll.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;

/**
 * The answer sheet's submit button hands all answers in through the holder.
 */
class SubmitClickListener extends OnSingleClickListener {

    private final LiveTimuTikuAnswerSheetFragment fragment;

    SubmitClickListener(LiveTimuTikuAnswerSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // Without a holder parent, or with a null parent, the click does nothing; the interface's
        // default submitAll is empty as well.
        if (fragment.getParentFragment() instanceof TikuParentFragment) {
            ((TikuParentFragment) fragment.getParentFragment()).submitAll();
        }
    }
}
