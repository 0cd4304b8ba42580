/*
 * Reacts to the pager settling on a new page: it closes the answer input, tells RxBus listeners
 * which page is now current, and refreshes the activity's page state for that page.
 */
package com.syvatro.live.control.timu.tiku.pager;

import androidx.viewpager.widget.ViewPager;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents.TikuSubSetCurrentItemEvent;

/**
 * A swiped-to page becomes the current question: the title, progress and buttons follow it.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {

    private final TimuTikuPagerActivity activity;

    PagerChangeListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting the page the activity already treats as current does nothing, so one page
        // never posts its event twice in a row.
        if (position == activity.currentPosition) {
            return;
        }
        activity.hideInputLayout();
        RxBus.getInstance().post(new TikuSubSetCurrentItemEvent(position, 0, false));
        activity.updatePageState(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
