/*
 * Stores the fetched student on the logged-in user and saves it through AccountManager, then asks
 * ZbooDemandKttFragment for its questions. A failure shows the load-failed state.
 */
package com.syvatro.live.control.live.timu.ktt;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.Student;

/**
 * Keeps the fetched student on the logged-in user, then loads the lesson's questions.
 */
class TimuLoadObserver extends RequestCallback<Student> {

    private final ZbooDemandKttFragment fragment;

    TimuLoadObserver(ZbooDemandKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Student student) {
        O2oUser user = AccountManager.getInstance().getLoginUser();
        // With no logged-in user the student is not stored, but the question request still goes
        // out.
        if (user != null) {
            user.setStudent(student);
            AccountManager.getInstance().update(user);
        }
        fragment.requestTimuList();
    }

    @Override
    protected void onFailure(String code, String message) {
        fragment.showLoadFailed();
    }
}
