/*
 * Handles the token from a student change for StudentManageActivity. Success forwards it with the
 * stored index and dialog flag. Failure cancels the pending progress and toasts the server
 * message.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.util.XToast;

/**
 * The token after switching the session's student: StudentManageActivity logs in with it.
 */
class RequestStudentChangeCallback extends RequestCallback<Token> {

    private final StudentManageActivity activity;
    private final int index;
    private final boolean showDialog;

    RequestStudentChangeCallback(StudentManageActivity activity, boolean forcelyViewFirstIndex, int index, boolean showDialog) {
        this.activity = activity;
        this.index = index;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(Token token) {
        // The first argument is always false here, while ChangeStudentCallback passes its own
        // isFirstLogin.
        activity.onChangeStudentSuccess(false, token, index, showDialog);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.cancelPendingProgress();
        XToast.show(activity, message, null, 0);
    }
}
