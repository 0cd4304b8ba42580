package com.syvatro.live.control.others;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog whose close text was tapped.
 */
class CloseClickListener implements View.OnClickListener {

    private final Dialog dialog;

    CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
