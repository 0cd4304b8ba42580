/*
 * Shows a full-screen dialog with a countdown panel that can be swapped for a submitting panel.
 * onCreate fills the window, finds the views, shows the countdown panel and starts a CutDownTimer
 * that is given this dialog. updateCountDownText and showSubmittingLayout are package-private, so
 * classes in this package can update the text and swap the panels. onStop cancels the timer and
 * hides the gif tips view.
 */
package com.syvatro.live.control.live.timu.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.util.WindowUtils;

public class LiveTimuAutoSubmittingDialog extends Dialog {

    GifTipsView gifTipsView;
    private TextView cutDownTextView;
    private View cutDownLayout;
    private View submittingLayout;
    /**
     * Non-null only while a countdown runs; cancelCountDown sets it back to null.
     */
    CountDownTimer countDownTimer;
    boolean submitted;

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected LiveTimuAutoSubmittingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_timu_dialog_auto_submitting);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowUtils.setFullScreen(window, true);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Replaces the window background with an empty ColorDrawable so the dialog content covers
        // the whole screen.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(layoutParams);

        // 隐藏导航栏和状态栏，粘性沉浸模式
        getWindow().getDecorView().setSystemUiVisibility(2054);
        cutDownLayout = findViewById(R.id.cut_down_layout);
        cutDownTextView = findViewById(R.id.cut_down_textview);
        submittingLayout = findViewById(R.id.submiting_layout);
        gifTipsView = findViewById(R.id.gifTipsView);

        // The countdown panel must be visible before the timer starts: 4000 ms in total, one tick
        // every 1000 ms.
        showCutDownLayout();
        countDownTimer = new CutDownTimer(this,4000,1000);
        countDownTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the dialog ends the countdown so the timer does not keep running after the
        // dialog is gone.
        cancelCountDown();
    }

    /**
     * Each visibility change is also reported to VdsAgent; the submitting-layout method below does
     * the same with the values reversed.
     */
    private void showCutDownLayout(){
        cutDownLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cutDownLayout, View.VISIBLE);
        submittingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(submittingLayout, View.GONE);
    }
    final void showSubmittingLayout(){
        cutDownLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cutDownLayout, View.GONE);
        submittingLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(submittingLayout, View.VISIBLE);
    }

    public void cancelCountDown(){
        // Setting the field to null makes a second call skip cancel. The gif tips view is hidden
        // on every call.
        if(countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        gifTipsView.hide();
    }


    /**
     * For example, count 3 gives "时间到，要自动提交啦！( 3s )".
     */
    final void updateCountDownText(int count){
        String text1 = String.format("时间到，要自动提交啦！( %ds )",count);
        cutDownTextView.setText(text1);
    }



}
