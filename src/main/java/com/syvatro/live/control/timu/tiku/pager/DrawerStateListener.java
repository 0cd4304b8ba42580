package com.syvatro.live.control.timu.tiku.pager;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The answer sheet shows the answers as they are when its drawer opens.
 */
class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    private final TimuTikuPagerActivity activity;

    DrawerStateListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.hideInputLayout();
        activity.answerSheetView.setData(activity.answerEntities);
    }
}
