package com.syvatro.live.control.wrongtitle.timu;

import android.content.DialogInterface;

/**
 * Back from a similar question, the bottom bar of the question it came from is shown again.
 */
class SimilarDialogDismissListener implements DialogInterface.OnDismissListener {

    private final WtTimuReviewActivity activity;
    private final int bigPosition;
    private final int smallPosition;

    SimilarDialogDismissListener(WtTimuReviewActivity activity, int bigPosition, int smallPosition) {
        this.activity = activity;
        this.bigPosition = bigPosition;
        this.smallPosition = smallPosition;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.selectPage(bigPosition, smallPosition);
        }
    }
}
