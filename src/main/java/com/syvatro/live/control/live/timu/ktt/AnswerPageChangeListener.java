package com.syvatro.live.control.live.timu.ktt;

import androidx.viewpager.widget.ViewPager;

/**
 * The page number, result icon and answer-sheet entrance follow the page shown.
 */
class AnswerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ZbooLiveKttFragment fragment;

    AnswerPageChangeListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updateRightFlag(position);
    }
}
