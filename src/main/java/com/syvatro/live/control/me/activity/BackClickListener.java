/*
 * Finishes whatever Activity it was given when its view is clicked, through
 * OnSingleClickListener's onSingleClick.
 */
package com.syvatro.live.control.me.activity;

import android.app.Activity;
import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The title bar's back button closes its screen.
 */
class BackClickListener extends OnSingleClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
