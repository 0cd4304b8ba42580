package com.syvatro.live.control.live.timu.ktt;

import androidx.viewpager.widget.ViewPager;

/**
 * The page number and result icon follow the page shown.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ZbooDemandKttFragment fragment;

    PageChangeListener(ZbooDemandKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageIndicator(position);
    }
}
