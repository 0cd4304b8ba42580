/*
 * Handles the server's answer to relating the picked students for RelationStudentDialog, looking
 * up the relation activity only after the dialog has closed.
 */
package com.syvatro.live.control.me.activity;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.util.XToast;

/**
 * Result of relating the picked students: repeats are listed in RepeatRelationDialog, otherwise
 * the relation screen closes.
 */
class SubmitCallback extends RequestCallback<RelationStudentResultData> {

    private final RelationStudentDialog dialog;

    SubmitCallback(RelationStudentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(RelationStudentResultData data) {
        dialog.hideProgress();
        dialog.dismiss();
        // The dialog holds the activity weakly; if it is already gone, the result is dropped once
        // the dialog is closed.
        RelationStudentActivity activity = dialog.activityRef.get();
        if (activity == null) {
            return;
        }
        // Repeats are shown only when the fail list is non-null and non-empty; the success list is
        // passed along as it is.
        if (data.getFailList() != null && !data.getFailList().isEmpty()) {
            RepeatRelationDialog.show(activity, data.getSuccessList(), data.getFailList());
        } else {
            XToast.show(activity, "关联成功", null, 0);
            activity.hideKeyboardAndFinish();
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        // On failure the dialog stays open, and the message is toasted on the dialog's own
        // context, which needs no activity lookup.
        dialog.hideProgress();
        XToast.show(dialog.getContext(), message, null, 0);
    }
}
