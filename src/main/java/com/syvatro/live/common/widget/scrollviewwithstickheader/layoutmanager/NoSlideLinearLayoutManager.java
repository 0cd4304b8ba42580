/*
 * LinearLayoutManager that lets callers block vertical scrolling; canScrollVertically is this flag
 * ANDed with the superclass result.
 */
package com.syvatro.live.common.widget.scrollviewwithstickheader.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoSlideLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, unlike the grid variant, so scrolling works until it is disabled.
     */
    private boolean canVerScroll = true;

    public NoSlideLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return canVerScroll && super.canScrollVertically();
    }

    /*设置是否可垂直滑动*/
    public void setCanVerScroll(boolean canVerScroll) {
        this.canVerScroll = canVerScroll;
    }

}
