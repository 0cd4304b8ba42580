package com.syvatro.live.common.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * An indicator of a ViewPager's pages: it follows the pager it is bound to and passes the pager's
 * page changes on to a listener of its own.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setCurrentItem(int item, boolean smoothScroll);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
