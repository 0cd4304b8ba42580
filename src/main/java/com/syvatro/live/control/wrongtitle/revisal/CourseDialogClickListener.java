package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * A tap outside the course list or on cancel closes the course choice.
 */
class CourseDialogClickListener extends OnSingleClickListener {

    private final ReplaceCourseDialog dialog;

    CourseDialogClickListener(ReplaceCourseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        dialog.dismiss();
    }
}
