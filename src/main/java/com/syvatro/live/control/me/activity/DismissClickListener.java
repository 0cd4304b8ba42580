/*
 * Dismisses the given Dialog on each click of the view it is set on.
 */
package com.syvatro.live.control.me.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The close button dismisses its dialog.
 */
class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
