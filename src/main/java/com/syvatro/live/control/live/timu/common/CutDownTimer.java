/*
 * Drives the auto-submit dialog's countdown. Each tick writes the whole seconds left into the
 * dialog; at the end, the dialog is marked submitted and shown its submitting layout.
 */
package com.syvatro.live.control.live.timu.common;

import android.os.CountDownTimer;

/**
 * Counts the seconds down on the auto-submitting dialog, then switches it to "submitting".
 */
class CutDownTimer extends CountDownTimer {

    private final LiveTimuAutoSubmittingDialog dialog;

    CutDownTimer(LiveTimuAutoSubmittingDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The division truncates, so 2999 ms left shows 2.
        dialog.updateCountDownText((int) (millisUntilFinished / 1000L));
    }

    @Override
    public void onFinish() {
        // Clears the dialog's reference to this finished timer, and sets submitted before the
        // layout switches.
        dialog.countDownTimer = null;
        dialog.submitted = true;
        dialog.showSubmittingLayout();
    }
}
