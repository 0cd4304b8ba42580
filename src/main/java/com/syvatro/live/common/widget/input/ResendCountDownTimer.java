/*
 * Each tick passes the remaining whole seconds to the host's countdown text, and the finish shows
 * 0 and re-enables sendTextView.
 */
package com.syvatro.live.common.widget.input;

import android.os.CountDownTimer;

/**
 * Counts NewCaptchaEditLayout's resend text down in whole seconds, then offers resending.
 */
class ResendCountDownTimer extends CountDownTimer {

    private final NewCaptchaEditLayout host;

    ResendCountDownTimer(NewCaptchaEditLayout host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: 59,400 ms shows 59.
        host.updateCountDownText(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        // The last tick need not reach zero, so 0 is written here.
        host.updateCountDownText(0);
        host.sendTextView.setEnabled(true);
    }
}
