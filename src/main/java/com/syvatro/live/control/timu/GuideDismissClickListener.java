/*
 * Click listener that dismisses the TimuGuideDialog it holds.
 */
package com.syvatro.live.control.timu;

import android.view.View;

/**
 * "I know" closes the question guide.
 */
class GuideDismissClickListener implements View.OnClickListener {

    private final TimuGuideDialog dialog;

    GuideDismissClickListener(TimuGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
