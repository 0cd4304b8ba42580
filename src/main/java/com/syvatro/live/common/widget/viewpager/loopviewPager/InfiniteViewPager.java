/*
 * Gives looping pagination the interface of a normal ViewPager when paired with
 * InfinitePagerAdapter. setCurrentItem shifts real indices into the middle of the virtual range.
 * getCurrentItem, getAdapter and page-change callbacks map back to real indices and to the wrapped
 * adapter. Caller listeners live in this class's own list and are fed by one internal listener on
 * the base class. setNextItem and setLastItem step one page and, at either end of the virtual
 * range, jump back without animation.
 */
package com.syvatro.live.common.widget.viewpager.loopviewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class InfiniteViewPager extends ViewPager {

    /**
     * Created on the first add; until then the internal listener relays nothing.
     */
    private List<OnPageChangeListener> pageChangeListeners;
    private OnPageChangeListener internalPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListeners != null) {
                int count = pageChangeListeners.size();
                for (int i = 0; i < count; i++) {
                    OnPageChangeListener listener = pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrollStateChanged(state);
                    }
                }
            }
        }

        // Virtual 10004 with 3 real pages reports 2, and the offsets pass through unchanged.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListeners != null) {
                int virtualPos = toRealPosition(position);
                int count = pageChangeListeners.size();
                for (int i = 0; i < count; i++) {
                    OnPageChangeListener listener = pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageScrolled(virtualPos, positionOffset, positionOffsetPixels);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListeners != null) {
                int virtualPos = toRealPosition(position);
                int count = pageChangeListeners.size();
                for (int i = 0; i < count; i++) {
                    OnPageChangeListener listener = pageChangeListeners.get(i);
                    if (listener != null) {
                        listener.onPageSelected(virtualPos);
                    }
                }
            }
        }
    };
    private InfinitePagerAdapter infiniteAdapter;

    public InfiniteViewPager(Context context) {
        super(context);
        initPageChangeListener();
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPageChangeListener();
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<>();
        }
        pageChangeListeners.add(listener);
    }

    @Override
    public PagerAdapter getAdapter() {
        // Callers get the wrapped adapter, not the InfinitePagerAdapter given to setAdapter.
        return infiniteAdapter != null ? infiniteAdapter.getAdapter() : super.getAdapter();
    }

    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();
        return infiniteAdapter != null ? infiniteAdapter.getRealPosition(position) : position;
    }

    /**
     * Writes back the real index, which toInfinitePosition moves near the offset base: real 1 of 3
     * pages becomes 10003.
     */
    public void initInfinitePosition() {
        setCurrentItem(getCurrentItem(), false);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(listener);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            this.infiniteAdapter = (InfinitePagerAdapter) adapter;
        } else {
            this.infiniteAdapter = null;
        }
        // Runs after infiniteAdapter is updated, so the conversion uses the new adapter's counts.
        initInfinitePosition();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInfinitePosition(item), smoothScroll);
    }

    public void setLastItem(){
        if (infiniteAdapter.getCount() <= 1) {
            return;
        }
        int position = super.getCurrentItem() - 1;
        // Stepping back from virtual 0 wraps to the last real page, placed in the offset range
        // without animation.
        if (position < 0) {
            int count = infiniteAdapter.getAdapter().getCount();
            setCurrentItem((getCurrentItem() - 1 + count) % count, false);
        }else {
            super.setCurrentItem(position);
        }
    }

    public void setNextItem() {
        if (infiniteAdapter.getCount() <= 1) {
            return;
        }
        int position = super.getCurrentItem() + 1;
        // Past the last virtual page, 99999, the next real page is placed back near the offset
        // base without animation; otherwise the step animates.
        if(position >= infiniteAdapter.getCount()){
            setCurrentItem((getCurrentItem() + 1) % infiniteAdapter.getAdapter().getCount(), false);
        }else {
            super.setCurrentItem(position);
        }
    }

    /**
     * Registered on the base class once per constructor, while caller listeners are routed to
     * pageChangeListeners.
     */
    private void initPageChangeListener() {
        super.addOnPageChangeListener(internalPageChangeListener);
    }

    private int getOffsetAmount() {
        if (infiniteAdapter != null) {
            return getOffsetValue();
        } else {
            return 0;
        }
    }

    /**
     * Picks the first multiple of the real count from 10000 up, so the base maps to real page 0: 3
     * pages give 10002, and 7 give 10003.
     */
    private int getOffsetValue() {
        if (infiniteAdapter == null){
            return 0;
        }
        if (infiniteAdapter.getRealCount() == 0) {
            return 0;
        } else {
            for (int i = 10000; i < 20000; i++) {
                if (i % infiniteAdapter.getRealCount() == 0) {
                    return i;
                }
            }
            // Reached when no multiple lies in 10000 to 19999, which happens for 20000 or more
            // real pages.
            return infiniteAdapter.getRealCount();
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInfinitePosition(item));
    }

    private int toInfinitePosition(int realPosition) {
        int infinitePosition = realPosition;
        // getCount is 0 exactly when the real count is 0, so the modulo never divides by zero.
        if (infiniteAdapter != null && infiniteAdapter.getCount() > 0) {
            final int offsetAmount = getOffsetAmount();
            infinitePosition = (realPosition % infiniteAdapter.getRealCount()) + offsetAmount;
        }
        return infinitePosition;
    }

    private int toRealPosition(int position) {
        return infiniteAdapter != null ? infiniteAdapter.getRealPosition(position) : position;
    }
}
