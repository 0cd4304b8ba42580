/*
 * Forwards a tap on the answer sheet to the parent holder, which moves to that question's page;
 * the grid position serves as the page index.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import com.syvatro.live.control.live.timu.common.AnswerItemCallback;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;

/**
 * A question tapped on the answer sheet opens its page in the holder.
 */
class AnswerItemListener implements AnswerItemCallback {

    private final LiveTimuTikuAnswerSheetFragment fragment;

    AnswerItemListener(LiveTimuTikuAnswerSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerItemClick(int position) {
        // instanceof is false for a null parent, so a detached sheet ignores the tap.
        if (fragment.getParentFragment() instanceof TikuParentFragment) {
            ((TikuParentFragment) fragment.getParentFragment()).setCurrentPage(position);
        }
    }
}
