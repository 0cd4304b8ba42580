/*
 * Middle step of a student switch in StudentManageActivity. Given the user for a token, it picks a
 * student id and asks the activity to switch to it, passing the token, index and dialog flag on. A
 * failure cancels the pending progress and toasts the server message.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.util.XToast;

/**
 * The user that a token logs in: its current student (or the first one when forced) is switched to.
 */
class FetchLoginUserCallback extends RequestCallback<XiaoUser> {

    private final StudentManageActivity activity;
    private final boolean forcelyViewFirstIndex;
    private final Token token;
    private final int index;
    private final boolean showDialog;

    FetchLoginUserCallback(StudentManageActivity activity, boolean forcelyViewFirstIndex, Token token, int index,
                           boolean showDialog) {
        this.activity = activity;
        this.forcelyViewFirstIndex = forcelyViewFirstIndex;
        this.token = token;
        this.index = index;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(XiaoUser user) {
        // With forcelyViewFirstIndex set, the first student in the user's list is picked;
        // otherwise the user's current student is picked.
        String studentId = forcelyViewFirstIndex ? user.getStudentList().get(0).getId() : user.getCurrentStudent().getId();
        activity.requestStudentChange(studentId, forcelyViewFirstIndex, token, index, showDialog);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.cancelPendingProgress();
        XToast.show(activity, message, null, 0);
    }
}
