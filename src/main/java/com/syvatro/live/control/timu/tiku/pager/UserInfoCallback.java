/*
 * Stores the fetched student on the logged-in user and saves that user through AccountManager
 * before loading the questions; a failure shows the network error and loads nothing.
 */
package com.syvatro.live.control.timu.tiku.pager;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.Student;

/**
 * Keeps the fetched student on the logged-in user, then loads the questions.
 */
class UserInfoCallback extends RequestCallback<Student> {

    private final TimuTikuPagerActivity activity;

    UserInfoCallback(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Student student) {
        O2oUser user = AccountManager.getInstance().getLoginUser();
        user.setStudent(student);
        AccountManager.getInstance().update(user);
        // The question load starts only on success and only after the user is updated.
        activity.loadTimuData();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
