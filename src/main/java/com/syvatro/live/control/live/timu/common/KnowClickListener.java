/*
 * Dismisses the question guide dialog when any view this listener is set on is clicked.
 */
package com.syvatro.live.control.live.timu.common;

import android.view.View;

/**
 * "I know" closes the in-class question guide.
 */
class KnowClickListener implements View.OnClickListener {

    private final LiveTimuGuideDialog dialog;

    KnowClickListener(LiveTimuGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
