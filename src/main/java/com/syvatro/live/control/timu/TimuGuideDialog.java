/*
 * Shows a full-screen guide dialog with its own style and window animation, which the "i know"
 * text view closes through GuideDismissClickListener.
 */
package com.syvatro.live.control.timu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.util.WindowUtils;

public class TimuGuideDialog extends Dialog {

    public TimuGuideDialog(Context context) {
        super(context, R.style.dialog_timu_guide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timu_guide);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Full screen is set before the size, so the MATCH_PARENT height below fills the whole
        // display.
        WindowUtils.setFullScreen(window,true);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A ColorDrawable built without a colour is transparent, so only the layout's own content
        // is drawn.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(windowLayoutParams);
        // Applying the animation style to the window makes showing and dismissing the dialog use
        // these transitions.
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);

        ((TextView) findViewById(R.id.i_know_textview)).setOnClickListener(new GuideDismissClickListener(this));
    }
}
