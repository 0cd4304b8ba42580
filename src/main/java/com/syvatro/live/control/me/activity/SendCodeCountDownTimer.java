/*
 * Counts RelationStudentActivity's resend wait down. On each tick it passes the whole seconds left
 * to the activity. At the end it passes 0 and enables the voice-code button again.
 */
package com.syvatro.live.control.me.activity;

import android.os.CountDownTimer;

/**
 * Counts RelationStudentActivity's resend wait down in seconds, then enables both send buttons.
 */
class SendCodeCountDownTimer extends CountDownTimer {

    private final RelationStudentActivity activity;

    SendCodeCountDownTimer(RelationStudentActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,980 ms left gives 59.
        activity.countDownSeconds = millisUntilFinished / 1000;
        RelationStudentActivity.access$5700(activity, activity.countDownSeconds);
    }

    @Override
    public void onFinish() {
        activity.countDownSeconds = 0;
        RelationStudentActivity.access$5700(activity, 0);
        activity.voiceCodeButton.setEnabled(true);
    }
}
