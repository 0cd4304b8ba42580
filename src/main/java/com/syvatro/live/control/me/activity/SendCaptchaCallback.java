package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * Result of sending the code to the phone whose student is to be related (at first, or after the
 * human verification): a sent code starts the resend countdown.
 */
class SendCaptchaCallback extends RequestCallback<EmptyEntity> {

    private final RelationStudentActivity activity;
    private final boolean isAgainSend;

    SendCaptchaCallback(RelationStudentActivity activity, boolean isAgainSend, String phone) {
        this.activity = activity;
        this.isAgainSend = isAgainSend;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.afterSendVerificationCode(true, isAgainSend);
    }

    @Override
    protected void onFailure(String code, String message) {
        XToast.show(activity, message, null, 0);
        activity.afterSendVerificationCode(false, isAgainSend);
    }
}
