/*
 * Positive-button handler of the discard dialog: it dismisses the dialog first and then finishes
 * DeliveryActivity without submitting anything.
 */
package com.syvatro.live.control.userinfo;

import android.content.DialogInterface;

import com.syvatro.live.util.KDialog;

/**
 * Confirming the discard dialog closes DeliveryActivity without saving.
 */
class GiveUpDialogListener extends KDialog.ButtonCallback {

    private final DeliveryActivity activity;

    GiveUpDialogListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
