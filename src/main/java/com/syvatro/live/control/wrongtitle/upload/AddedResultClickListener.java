/*
 * Handles both buttons of the added-result screen with one listener. The screen finishes in either
 * case, and "go on" first opens the camera again for the same subject.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.text.TextUtils;
import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * "Go on" takes the next wrong question's photo for the same subject (and course); "done" closes
 * the screen.
 */
class AddedResultClickListener extends OnSingleClickListener {

    private final AddedResultActivity activity;

    AddedResultClickListener(AddedResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.goOnButton) {
            // With no course id, the camera opens for the subject alone. Otherwise the course id,
            // type and name are passed as well, so the next question stays with the same course.
            if (TextUtils.isEmpty(activity.curriculumId)) {
                WrongTitleCameraActivity.startForResult(activity, activity.subjectId, activity.subjectName, activity.showKnowledge);
            } else {
                WrongTitleCameraActivity.startForResult(activity, activity.subjectId, activity.subjectName, activity.showKnowledge,
                        activity.curriculumId, activity.curriculumType, activity.curriculumName);
            }
        }
        // This runs for every tapped view, including "go on", so the screen finishes right after
        // the camera is started.
        activity.finish();
    }
}
