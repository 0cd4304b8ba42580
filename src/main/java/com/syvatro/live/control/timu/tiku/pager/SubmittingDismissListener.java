/*
 * Lets the activity drop its submitting dialog whenever that dialog is dismissed, whether in code
 * or by the user.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.content.DialogInterface;

/**
 * Forgets the submitting dialog once it is gone.
 */
class SubmittingDismissListener implements DialogInterface.OnDismissListener {

    private final TimuTikuPagerActivity activity;

    SubmittingDismissListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissSubmittingDialog();
    }
}
