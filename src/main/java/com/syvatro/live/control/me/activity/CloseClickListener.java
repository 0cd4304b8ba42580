/*
 * Finishes the given Activity on each click. Unlike the back listener, it is a plain
 * View.OnClickListener.
 */
package com.syvatro.live.control.me.activity;

import android.app.Activity;
import android.view.View;

/**
 * The close button leaves its screen.
 */
class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
