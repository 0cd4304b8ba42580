/*
 * One step of the page's loading. The fetched Student is set on the logged-in O2oUser and saved
 * with AccountManager.update, then fetchTimuData continues. With no logged-in user the student is
 * dropped, but loading still goes on. A failed request ends at the network-error view.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.Student;

/**
 * Keeps the fetched student on the logged-in user, then loads the review.
 */
class LoginUserCallback extends RequestCallback<Student> {

    private final WtTimuReviewActivity activity;

    LoginUserCallback(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Student student) {
        O2oUser user = AccountManager.getInstance().getLoginUser();
        if (user != null) {
            user.setStudent(student);
            AccountManager.getInstance().update(user);
        }
        activity.fetchTimuData();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
