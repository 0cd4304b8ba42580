/*
 * Shows the detail screen's cover shadow once the cover image has loaded; a failed load changes
 * nothing.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.syvatro.live.common.glide.ImageLoadListener;

/**
 * The cover's shadow shows once the cover has loaded.
 */
class CoverLoadListener implements ImageLoadListener {
    private final ZbooCurriculumDetailActivity activity;

    CoverLoadListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onException(Exception e, String url) {
        return false;
    }

    @Override
    public boolean onComplete(Drawable drawable, String url) {
        // The load can finish after the screen is gone, so its views are touched only while it
        // still lives.
        if (!activity.isDestroyed()) {
            activity.shadowImage.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
