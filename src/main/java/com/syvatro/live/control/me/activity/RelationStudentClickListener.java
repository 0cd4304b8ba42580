/*
 * Routes clicks in RelationStudentActivity by comparing the clicked view with each of the
 * activity's known views and calling the matching action.
 */
package com.syvatro.live.control.me.activity;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * RelationStudentActivity's buttons: back, clearing either field, sending the code, the voice-code
 * tip and committing the relation.
 */
class RelationStudentClickListener extends OnSingleClickListener {

    private final RelationStudentActivity activity;

    RelationStudentClickListener(RelationStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The back view is read from the title bar at each click, and a view matching none of the
        // checks does nothing.
        if (v == activity.titleView.getLeftImageView()) {
            activity.hideKeyboardAndFinish();
        } else if (v == activity.clearPhoneView) {
            activity.resetPhoneInput();
        } else if (v == activity.clearCodeView) {
            activity.resetCodeInput();
        } else if (v == activity.getCodeButton) {
            activity.onSendCodeClick();
        } else if (v == activity.voiceCodeButton) {
            activity.showTtsTips();
        } else if (v == activity.commitButton) {
            activity.submitRelation();
        }
    }
}
