/*
 * Shows a countdown before an automatic submit and then a "submitting" layout. onCreate sizes the
 * window, shows the countdown layout and starts a CountDownSubmitTimer built with this dialog. The
 * package-visible updateCountDownText and animateLayouts are the hooks open to that timer.
 * stopAutoSubmit, which onStop also calls, cancels the timer and hides the gif tips.
 */
package com.syvatro.live.control.timu;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.util.AnimationUtil;

public class TimuAutoSubmittingDialog extends Dialog {

    private TextView countDownTextView;
    private View cutDownLayout;
    private View submittingLayout;
    GifTipsView gifTipsView;
    CountDownTimer countDownTimer;
    private int heightOffset;
    boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timu_dialog_auto_submitting);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the display height minus heightOffset, so a 1920 px display with an offset
        // of 120 gives a 1800 px window.
        windowLayoutParams.height = DisplayUtil.getDisplayHeight(getContext()) - heightOffset;
        window.setAttributes(windowLayoutParams);
        cutDownLayout = findViewById(R.id.cut_down_layout);
        countDownTextView = findViewById(R.id.cut_down_textview);
        submittingLayout = findViewById(R.id.submiting_layout);
        gifTipsView = findViewById(R.id.gifTipsView);
        showCountDownLayout();
        // The timer runs 4000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownSubmitTimer(this, 4 * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps the countdown from running on after the dialog has left the
        // screen.
        stopAutoSubmit();
    }

    private void showCountDownLayout() {
        cutDownLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cutDownLayout, View.VISIBLE);
        submittingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submittingLayout, View.GONE);
    }

    final void animateLayouts() {
        AnimationUtil.fadeOut(getContext(), cutDownLayout);
        AnimationUtil.fadeIn(getContext(), submittingLayout);
    }

    /**
     * The timer is nulled after cancel, so a second call skips the cancel step but still hides the
     * tips.
     */
    public void stopAutoSubmit() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        gifTipsView.hide();
    }

    final void updateCountDownText(int second) {
        // For example, passing 3 makes the label end in "( 3s )".
        countDownTextView.setText(String.format("时间到，要自动提交啦！( %ds )", second));
    }

    protected TimuAutoSubmittingDialog() {
        super(null);
    }
}
