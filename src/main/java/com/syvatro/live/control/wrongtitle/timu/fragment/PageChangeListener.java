/*
 * Keeps the small-question number in step with the sub-page the pager selects by passing the
 * selected index straight to the fragment's updatePageNum.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * The small-question number follows the sub-page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final WtTimuReviewHasSubFragment fragment;

    PageChangeListener(WtTimuReviewHasSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageNum(position);
    }
}
