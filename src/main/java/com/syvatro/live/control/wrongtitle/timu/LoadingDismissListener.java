/*
 * However the loading dialog goes away, the back key included, the activity's own
 * dismissLoadingDialog runs, so its state matches the dialog.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.DialogInterface;

/**
 * Forgets the loading dialog once it is gone.
 */
class LoadingDismissListener implements DialogInterface.OnDismissListener {

    private final WtTimuReviewActivity activity;

    LoadingDismissListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissLoadingDialog();
    }
}
