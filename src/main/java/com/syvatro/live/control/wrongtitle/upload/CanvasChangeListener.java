package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The version-and-chapter picker's buttons: back closes it, skip goes on without chapters, confirm
 * goes on with the chosen ones.
 */
class CanvasChangeListener extends OnSingleClickListener {

    private final ChoiceVersionChapterActivity activity;

    CanvasChangeListener(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleView.getLeftImageView()) {
            activity.closeActivity();
        } else if (v == activity.titleView.getRightTextView()) {
            activity.submitSkip();
        } else if (v == activity.sureButton) {
            activity.submitSelection();
        }
    }
}
