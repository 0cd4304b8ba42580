/*
 * Sets the toolbar title's alpha from how far the app bar has collapsed.
 */
package com.syvatro.live.control.me.activity;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades StudentManageActivity's toolbar title in as the app bar collapses.
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final StudentManageActivity activity;

    AppBarOffsetListener(StudentManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        int range = layout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the scroll range, so fraction goes from 0 to 1.
        // A range of 300 with an offset of -150 gives 0.5. A range of 0 yields 0 instead of
        // dividing by zero.
        float fraction = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        activity.toolbarTitle.setTextColor(activity.changeAlpha(Color.BLACK, fraction));
    }
}
