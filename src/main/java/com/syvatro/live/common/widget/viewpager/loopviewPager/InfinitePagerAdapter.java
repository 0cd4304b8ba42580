/*
 * Wraps another PagerAdapter so a ViewPager can page endlessly. With two or more real pages it
 * reports 100000 virtual pages and maps each virtual position onto a real one by modulo before
 * delegating. Creation, destruction, update brackets, state saving and view matching go to the
 * wrapped adapter. After a data change it asks the owning InfiniteViewPager to re-center its
 * current item.
 */
package com.syvatro.live.common.widget.viewpager.loopviewPager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private PagerAdapter wrappedAdapter;
    private InfiniteViewPager viewPager;
    public InfinitePagerAdapter() {
    }

    public InfinitePagerAdapter(PagerAdapter adapter, InfiniteViewPager viewPager) {
        this.wrappedAdapter = adapter;
        this.viewPager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo mapping as instantiateItem: virtual 10007 with 3 real pages
        // destroys real page 2.
        int virtualPosition = getRealCount() > 0 ? position % getRealCount() : 0;
        wrappedAdapter.destroyItem(container, virtualPosition, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    public PagerAdapter getAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getCount() {
        // One real page gives a single non-looping page, and zero gives none.
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        } else if (realCount == 1) {
            return 1;
        } else {
            return 100000;
        }
    }

    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    public int getRealPosition(int position) {
        if (getRealCount() == 0) {
            return 0;
        } else {
            return position % getRealCount();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (getRealCount() > 0) {
            position = position % getRealCount();
            return wrappedAdapter.instantiateItem(container, position);
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Moves the pager back near the offset base, so the current item keeps its real index
        // after the count may have changed.
        viewPager.initInfinitePosition();
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
        wrappedAdapter.restoreState(savedState, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }
}
