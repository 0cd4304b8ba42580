/*
 * CountDownTimer that shows the seconds left on TimuAutoSubmittingDialog and marks the dialog as
 * submitted when time runs out.
 */
package com.syvatro.live.control.timu;

import android.os.CountDownTimer;

/**
 * Counts the seconds down on the auto-submitting dialog, then switches it to "submitting".
 */
class CountDownSubmitTimer extends CountDownTimer {

    private final TimuAutoSubmittingDialog dialog;

    CountDownSubmitTimer(TimuAutoSubmittingDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 4500 ms left shows as 4.
        dialog.updateCountDownText((int) (millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        // The dialog's timer reference is cleared first, then it is flagged as submitted, and only
        // then are its layouts animated.
        dialog.countDownTimer = null;
        dialog.submitted = true;
        dialog.animateLayouts();
    }
}
