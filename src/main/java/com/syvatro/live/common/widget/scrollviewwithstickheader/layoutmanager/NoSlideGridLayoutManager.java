/*
 * GridLayoutManager whose vertical scrolling can be switched off from outside: canScrollVertically
 * reports true only when the flag set through setCanVerScroll is on and the superclass also allows
 * vertical scrolling.
 */
package com.syvatro.live.common.widget.scrollviewwithstickheader.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class NoSlideGridLayoutManager extends GridLayoutManager {

    /**
     * Defaults to false, so a new instance cannot scroll vertically until setCanVerScroll(true) is
     * called.
     */
    private boolean canVerScroll;

    public NoSlideGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoSlideGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoSlideGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return canVerScroll && super.canScrollVertically();
    }

    public void setCanVerScroll(boolean canVerScroll) {
        this.canVerScroll = canVerScroll;
    }
}
