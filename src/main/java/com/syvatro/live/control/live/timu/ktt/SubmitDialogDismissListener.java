/*
 * Clears the fragment's submitDialog field when that same dialog is dismissed.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.content.DialogInterface;

/**
 * Forgets the submitting dialog once it is gone.
 */
class SubmitDialogDismissListener implements DialogInterface.OnDismissListener {

    private final ZbooLiveKttFragment fragment;

    SubmitDialogDismissListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check means an older dialog closing cannot clear a newer one that has
        // already replaced it in the field.
        if (fragment.submitDialog == dialog) {
            fragment.submitDialog = null;
        }
    }
}
