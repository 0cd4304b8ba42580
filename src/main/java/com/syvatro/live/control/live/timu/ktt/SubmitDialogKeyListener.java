package com.syvatro.live.control.live.timu.ktt;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key does not close the submitting dialog while the answers are handed in.
 */
class SubmitDialogKeyListener implements DialogInterface.OnKeyListener {

    private final ZbooLiveKttFragment fragment;

    SubmitDialogKeyListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
