package com.syvatro.live.control.wrongtitle.timu;

import androidx.viewpager.widget.ViewPager;

/**
 * A swiped-to page becomes the current big question, at its current small question.
 */
class ReviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final WtTimuReviewActivity activity;

    ReviewPageChangeListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.hideInputLayout();
        activity.selectPage(position, activity.getCurrentSmallPosition(position));
    }
}
