/*
 * Shows a full-screen guide dialog using its own theme and window animation. Closing it from
 * outside is turned off; clicks on the "i know" text go to a KnowClickListener that holds this
 * dialog.
 */
package com.syvatro.live.control.live.timu.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.util.WindowUtils;

public class LiveTimuGuideDialog extends Dialog {

    public LiveTimuGuideDialog(Context context) {
        // The guide theme is applied through the Dialog constructor, before any window setup in
        // onCreate.
        super(context, R.style.dialog_live_timu_guide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_timu_guide);
        // Only the clickable text handled below can act on this dialog, because touches outside it
        // do not close it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowUtils.setFullScreen(window, true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(layoutParams);
        // The guide's own enter and exit animation is set after the window is sized to match its
        // parent.
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);

        // 隐藏导航栏和状态栏，粘性沉浸模式
        getWindow().getDecorView().setSystemUiVisibility(2054);
        TextView iKnowTextView = findViewById(R.id.i_know_textview);
        // The listener receives the dialog itself, not a view.
        iKnowTextView.setOnClickListener(new KnowClickListener(this));
    }
}
