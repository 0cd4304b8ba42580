/*
 * Handles the token from a student switch of StudentManageActivity. Success passes it, with the
 * flags and index given at construction, to onChangeStudentSuccess. Failure cancels the pending
 * progress and toasts the server message.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.util.XToast;

/**
 * The token of the chosen student: StudentManageActivity logs in as that student.
 */
class ChangeStudentCallback extends RequestCallback<Token> {

    private final StudentManageActivity activity;
    private final boolean isFirstLogin;
    private final int index;
    private final boolean showDialog;

    ChangeStudentCallback(StudentManageActivity activity, boolean isFirstLogin, int index, boolean showDialog) {
        this.activity = activity;
        this.isFirstLogin = isFirstLogin;
        this.index = index;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(Token token) {
        activity.onChangeStudentSuccess(isFirstLogin, token, index, showDialog);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.cancelPendingProgress();
        // The last argument 0 matches Toast.LENGTH_SHORT.
        XToast.show(activity, message, null, 0);
    }
}
