/*
 * Finishes an answer sent from WtTimuSimilarDialog. The submitting flag is reset on both outcomes.
 * On success, the correct flag given at construction is copied to isCorrect, and the answer view
 * is shown only if the dialog is still open. On failure only a network-error toast appears.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The similar question's answer is kept: the dialog shows whether it was right, with the analysis.
 */
class SimilarAnswerCallback extends RequestCallback<EmptyEntity> {

    private final WtTimuSimilarDialog dialog;
    private final boolean correct;
    private final String selected;

    SimilarAnswerCallback(WtTimuSimilarDialog dialog, boolean correct, String selected) {
        this.dialog = dialog;
        this.correct = correct;
        this.selected = selected;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        dialog.submitting = false;
        dialog.isCorrect = correct;
        if (dialog.isShowing()) {
            dialog.showAnswerView();
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        dialog.submitting = false;
        XToast.show(dialog.getContext(), dialog.getContext().getString(com.calrivel.student.R.string.net_error), null, 0);
    }
}
