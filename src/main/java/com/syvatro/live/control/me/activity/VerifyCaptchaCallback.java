package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * Result of sending the code after the human verification: a sent code starts the resend
 * countdown.
 */
class VerifyCaptchaCallback extends RequestCallback<EmptyEntity> {

    private final RelationStudentActivity activity;
    private final boolean isAgainSend;

    VerifyCaptchaCallback(RelationStudentActivity activity, String phone, boolean isAgainSend) {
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
