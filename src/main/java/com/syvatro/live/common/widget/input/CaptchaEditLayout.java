/*
 * A single-field captcha input that sits in a FrameLayout with a clear button, a focus-tinted
 * underline and a send/countdown label. Text changes go to a CaptchaEditText.SendCaptchaListener.
 * The input counts as complete when its trimmed text is exactly four characters. The label,
 * errorHintView, serves both as the send button and as the countdown display. Only one
 * CaptchaCountDownTimer runs at a time, because startCountDown cancels the previous one before it
 * creates a new one.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.edittext.filter.EditFilterUtils;

/**
 * 验证码的输入框
 */
public class CaptchaEditLayout extends FrameLayout implements TextWatcher {

    EditText captchaEditText;
    View cleanView;
    /**
     * Acts as the send button (SendCaptchaClickListener) and shows the sending state and the
     * countdown, not only error hints.
     */
    TextView errorHintView;

    private View captchaLine;
    /**
     * Holds at most one running timer; startCountDown replaces it and cancelCountDown sets it back
     * to null.
     */
    CountDownTimer countDownTimer;
    CaptchaEditText.SendCaptchaListener sendCaptchaListener = null;

    private Animation shakeAnimation;
    /**
     * Last millisUntilFinished value written by updateCountDownText; it drops back to 0 once the
     * countdown reaches zero, and getCount returns it.
     */
    private long countdown = 0;

    public CaptchaEditLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * The check uses the trimmed text, so "1234" calls onInputComplete, while "123" or any change
     * away from four characters calls onInputIncomplete.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (sendCaptchaListener == null) {
            return;
        }
        if (s.toString().trim().length() == 4) {
            sendCaptchaListener.onInputComplete();
        } else {
            sendCaptchaListener.onInputIncomplete();
        }
    }

    public String getCaptcha() {
        return captchaEditText.getText().toString().trim();
    }

    public long getCount() {
        return countdown;
    }

    public EditText getEditText() {
        return captchaEditText;
    }

    /**
     * Shows the clear button on every edit, even one that empties the field. Only the focus
     * listener hides it again, when the text is blank.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        cleanView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cleanView, View.VISIBLE);
        sendCaptchaListener.onTextInput();
    }

    public void setSendCaptchaListener(CaptchaEditText.SendCaptchaListener listener) {
        sendCaptchaListener = listener;
    }

    /**
     * The value becomes the timer's total length in milliseconds, with a tick every 1000 ms.
     */
    public void setTimerCountDown(long seconds) {
        startCountDown(seconds);
    }

    public CaptchaEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * Does nothing if no timer is running. Clearing the field lets repeated calls also do nothing.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public CaptchaEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }


    /**
     * Skips if there is no listener or the listener reports sending disabled. Otherwise it
     * disables the label, so further taps cannot send again until it is re-enabled.
     */
    public void showSendingState() {
        if (sendCaptchaListener == null) {
            return;
        }
        if (!sendCaptchaListener.isSendEnabled()) {
            return;
        }
        errorHintView.setText(R.string.sending);
        errorHintView.setTextColor(Color.parseColor("#805F74FF"));
        errorHintView.setEnabled(false);
    }

    /**
     * true starts a 60 * 1000 ms countdown. false restores the themed "send" prompt and re-enables
     * the label, which the countdown itself never does.
     */
    public void setSendButtonState(boolean startCountDown) {
        if (startCountDown) {
            startCountDown(60 * 1000);
        } else {
            errorHintView.setTextColor(getResources().getColor(R.color.theme_blue));
            errorHintView.setText(R.string.send_captcha);
            errorHintView.setEnabled(true);
        }
    }

    /**
     * Calls the listener directly, so setSendCaptchaListener must have been called first.
     */
    public void refreshSendState(boolean success) {
        showSendingState();
        sendCaptchaListener.onSendResult(success);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha_edit, this);

        captchaEditText = view.findViewById(R.id.item_captcha_edittext);
        cleanView = view.findViewById(R.id.clean);
        errorHintView = view.findViewById(R.id.wrong_hint);
        captchaEditText.requestFocus();
        captchaLine = view.findViewById(R.id.captcha_line);

        captchaEditText.addTextChangedListener(this);
        // Caps input at R.integer.captcha_length characters.
        EditFilterUtils.applyFilter(captchaEditText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.captcha_length)));

        // Shifts 10 px to the right and back, repeated for two cycles within 100 ms.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(100);

        // The underline turns theme blue while the field has focus and grey otherwise. The clear
        // button shows only when the field has focus and its trimmed text is not blank.
        captchaEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                captchaLine.setBackgroundResource(R.color.theme_blue);
            } else {
                captchaLine.setBackgroundResource(R.color.color_ebebeb);
            }

            if (TextUtils.isEmpty(captchaEditText.getText().toString().trim())) {
                cleanView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cleanView, View.GONE);
            } else {
                if (hasFocus) {
                    cleanView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(cleanView, View.VISIBLE);
                } else {
                    cleanView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(cleanView, View.GONE);
                }
            }

        });

        errorHintView.setOnClickListener(new SendCaptchaClickListener(this));
        cleanView.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * The label stays disabled and faded through every tick. Above 0 it shows the value with an
     * "s" suffix; at 0 or below it shows the get-code text and resets countdown.
     */
    private void updateCountDownText(long millisUntilFinished) {
        errorHintView.setTextColor(Color.parseColor("#805F74FF"));
        errorHintView.setEnabled(false);
        if (millisUntilFinished > 0) {
            errorHintView.setText(millisUntilFinished + "s");
            countdown = millisUntilFinished;
        } else {
            errorHintView.setText("获取验证码");
            countdown = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Cancels first so two timers never write to the label at once; each tick comes 1000 ms apart.
     */
    private void startCountDown(long startTime) {
        cancelCountDown();
        countDownTimer = new CaptchaCountDownTimer(this, startTime, 1000);
        countDownTimer.start();
    }

}
