package com.syvatro.live.common.widget.input;

import android.view.View;

/**
 * A tap on NewCaptchaEditLayout's resend text asks its listener to send a new code, when the
 * listener allows sending.
 */
class ResendClickListener implements View.OnClickListener {

    private final NewCaptchaEditLayout host;

    ResendClickListener(NewCaptchaEditLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.sendCaptchaListener == null || !host.sendCaptchaListener.canSend()) {
            return;
        }
        host.showSendingState();
        host.sendCaptchaListener.onSendRequested();
    }
}
