/*
 * Non-cancellable lock DialogFragment that either lets the user go on at once or starts a
 * ten-minute rest countdown. It opens in the lock state; the rest button swaps to the countdown
 * view, starts a CountDownTimer and calls rest(). The go-on button or the timer's end calls goon()
 * and dismisses. A single countDownTimer field is shared by start, stop, onFinish and onDestroy,
 * so at most one timer runs at a time.
 */
package com.syvatro.live.control.bo2o.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;

public class TimeLockDialog extends DialogFragment {

    /**
     * 10 * 60 * 1000 = 600000 ms, the rest length in milliseconds.
     */
    public static final long REST_TIME = 10 * 60 * 1000;

    private View timeLockContainer;
    private View countDownContainer;
    private TextView minuteText;
    private TextView secondText;
    private TextView goOnButton;
    private TextView restButton;
    private ImageView timeLockFlag;

    private OnGoonEvent onGoonEvent;
    private CountDownTimer countDownTimer;

    public TimeLockDialog() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        Window window = getDialog().getWindow();
        // 设置window背景
        window.setWindowAnimations(R.style.dialog_anim_timu_guide);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_time_lock, container, false);
        timeLockContainer = rootView.findViewById(R.id.time_lock_container);
        countDownContainer = rootView.findViewById(R.id.count_down_container);
        minuteText = rootView.findViewById(R.id.minute);
        secondText = rootView.findViewById(R.id.second);
        goOnButton = rootView.findViewById(R.id.go_on);
        restButton = rootView.findViewById(R.id.rest);
        timeLockFlag = rootView.findViewById(R.id.time_lock_flag);
        // Resets the views to the lock state each time the view is built, whatever state the
        // layout file declares.
        timeLockContainer.setVisibility(View.VISIBLE);
        countDownContainer.setVisibility(View.GONE);
        timeLockFlag.setVisibility(View.VISIBLE);
        restButton.setVisibility(View.VISIBLE);


        initEvent();

        return rootView;
    }

    public void initEvent(){

        goOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // goon() is called before dismiss, so the receiver sees the event while the dialog
                // is still attached.
                VdsAgent.onClick(this, v);
                if(onGoonEvent!=null){
                    onGoonEvent.goon();
                }
                dismiss();
            }
        });
        restButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps from the lock view to the countdown view and hides the rest button so a
                // rest cannot be restarted by tapping it again.
                timeLockContainer.setVisibility(View.GONE);
                countDownContainer.setVisibility(View.VISIBLE);
                timeLockFlag.setVisibility(View.GONE);
                restButton.setVisibility(View.GONE);
                // Starts the timer before calling rest(), so the countdown is already running when
                // the receiver is notified.
                startCountDown(REST_TIME);

                if(onGoonEvent != null){
                    onGoonEvent.rest();
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps onFinish from calling goon() and dismissAllowingStateLoss() after the fragment is
        // destroyed.
        stopTimeCountDown();
        super.onDestroy();
    }

    public void setOnGoonEvent(OnGoonEvent onGoonEvent){
        this.onGoonEvent=onGoonEvent;
    }


    private void startCountDown(long millUtilFinish) {
        // Cancels any running timer first, so a second start replaces the first instead of running
        // two timers that would each call goon() and dismiss.
        stopTimeCountDown();
        // Ticks every 1000 ms; each tick converts the remaining milliseconds to whole seconds,
        // e.g. 599500 ms becomes 599 seconds.
        countDownTimer = new CountDownTimer(millUtilFinish, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountDownTime(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (onGoonEvent != null) {
                    onGoonEvent.goon();
                }
                // The countdown may end while the screen is in the background, after its state was saved.
                dismissAllowingStateLoss();
                // Clears the field so a later stopTimeCountDown has nothing to cancel.
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }


    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    public void stopTimeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Splits whole seconds into minutes and seconds and zero-pads each to two digits; 599 gives
     * minute 9 and second 59, shown as "09" and "59", and 65 gives "01" and "05".
     */
    public void updateCountDownTime(long time) {
        long minute = time / 60;
        long second = time % 60;
        String minuteStr = minute + "";
        String secondStr = second + "";

        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }

        if (second < 10) {
            secondStr = "0" + secondStr;
        }

        minuteText.setText(minuteStr);
        secondText.setText(secondStr);
    }

    /**
     * goon() is called both for the go-on button and when the rest countdown ends; rest() is
     * called when the rest countdown starts.
     */
    public interface OnGoonEvent{
        void goon();
        void rest();
    }
}
