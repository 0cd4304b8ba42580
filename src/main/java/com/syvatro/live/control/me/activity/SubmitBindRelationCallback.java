package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.user.RelationStudent;

import java.util.ArrayList;

/**
 * The students of the verified phone, offered for relating in RelationStudentDialog; a refused code
 * is shown under the code field.
 */
class SubmitBindRelationCallback extends RequestCallback<ArrayList<RelationStudent>> {

    private final RelationStudentActivity activity;
    private final String phone;

    SubmitBindRelationCallback(RelationStudentActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ArrayList<RelationStudent> students) {
        activity.hideCommitProgress();
        RelationStudentDialog.show(activity, phone, students);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.hideCommitProgress();
        activity.codeErrorText.setText(message);
        activity.shakeCodeError();
    }
}
