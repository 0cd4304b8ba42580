/*
 * A title-less dialog whose only content is an indeterminate ProgressBar on the dialog_card_bg
 * background. Back presses and outside taps do not close it, so the caller must dismiss it.
 */
package com.syvatro.live.common.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

import com.syvatro.live.R;

/**
 * A small card with a spinner, shown while a request runs.
 */
public class KLoadingDialog extends Dialog {

    public KLoadingDialog(Context context) {
        super(context);
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            // getWindow() is guarded in case it returns null.
            getWindow().setBackgroundDrawableResource(R.drawable.dialog_card_bg);
        }
        setCancelable(false);
    }
}
