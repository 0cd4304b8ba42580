/*
 * Wraps an inflated verification-code input together with a clear button, a resend label with a
 * countdown, and an error line, and reports state changes to a SendCaptchaListener. Clicking the
 * resend label calls sendCaptcha, which asks the listener to check and then to send. The caller
 * then reports the result through afterSendCaptcha, which starts a 60-second countdown on success.
 * Focus and text changes switch the input's background between the normal, error and editing
 * drawables and clear the error text. The listener has to be set before text changes, sends or
 * timer ends, since those paths call it without a null check.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;

public class CaptchaEditText extends FrameLayout implements TextWatcher{

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 2;


    private EditText editText;
    private View clearButton;
    private TextView wrongHintView;
    private long count = 0;
    private TextView errorTextView;
    private CountDownTimer countDownTimer;
    private SendCaptchaListener listener = null;
    /**
     * Moves the error text 10 pixels sideways and back in two cycles over 100 ms.
     */
    private Animation shakeAnimation;


    public CaptchaEditText(@NonNull Context context) {
        super(context);
        init(context,null,0);
    }

    public CaptchaEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public CaptchaEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }


    private void init(Context context,AttributeSet attrs,int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha,this);
        editText = findViewById(R.id.item_captcha_edittext);
        clearButton  = findViewById(R.id.clean);
        wrongHintView  = findViewById(R.id.wrong_hint);
        errorTextView = findViewById(R.id.edit_layout_error_text);
        editText.requestFocus();
        editText.addTextChangedListener(this);
        // The input is capped at the length given by the captcha_length integer resource.
        EditTextUtil.xianzhiNum(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.captcha_length)));

        shakeAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(100);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChange(v, hasFocus);
        });

        wrongHintView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendCaptcha(false);
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting null text fires the text watcher, which calls onEdit and shows the clear
                // button again, so hiding the button has to come after this line.
                editText.setText(null);
                editText.setFocusable(true);
                // Status 2 is STATUS_SUCCESS, the editing background, since the field keeps focus
                // after being cleared.
                changeSolidColor(2);
                setErrorText("");
                clearButton.setVisibility(GONE);
            }
        });

    }

    private void onFocusChange(View view, boolean b) {
        String text = editText.getText().toString().trim();
        // An empty field never shows the clear button; focus alone picks the editing or the normal
        // background.
        if (TextUtils.isEmpty(text)) {  //没有内容
            clearButton.setVisibility(View.GONE);
            if (b) {    //获得焦点
                changeSolidColor(CaptchaEditText.STATUS_SUCCESS);
            } else {  //没有获得焦点
                changeSolidColor(CaptchaEditText.STATUS_NORMAL);
            }
        } else {    //有内容
            if (b) {    //获得焦点
                clearButton.setVisibility(View.VISIBLE);
                changeSolidColor(CaptchaEditText.STATUS_SUCCESS);
                setErrorText("");
            } else {  //没有获得焦点
                clearButton.setVisibility(View.GONE);
                // A field left with exactly 4 characters keeps its current background and error;
                // any other length resets both.
                if (text.length() != 4){
                    changeSolidColor(CaptchaEditText.STATUS_NORMAL);
                    setErrorText("");
                }
            }
        }
    }

    /**
     * The argument is in milliseconds, as CountDownTimer takes it, and ticks come every 1000 ms;
     * stopping first ensures only one timer runs.
     */
    private void startCountDown(long minSeconds) {
        stopTimeCountDown();
        countDownTimer = new CountDownTimer(minSeconds,1000) {
            @Override
            public void onTick(long l) {
                // Remaining time is cut down to whole seconds: 59400 ms shows 59.
                updateCountDownText(l/1000);
            }

            @Override
            public void onFinish() {
                updateCountDownText(0);
                wrongHintView.setEnabled(true);
                // Re-enables the resend label before telling the listener that the countdown is
                // over.
                listener.onTimerFinish();
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void updateCountDownText(long second) {
        // The label stays disabled while counting, and count mirrors the seconds shown, or 0 once
        // done.
        wrongHintView.setEnabled(false);
        if (second > 0){
            wrongHintView.setText("重新发送("+second+"s)");
            count = second;
        }else{
            wrongHintView.setText("重新发送");
            count = 0;
        }
    }

    public void afterSendCaptcha(boolean isOk){
        if (isOk) {
            // 60 * 1000 ms is a 60-second countdown.
            startCountDown(60 * 1000);
        }else {
            wrongHintView.setText(R.string.send_captcha);
            wrongHintView.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null == listener){
            return;
        }
        // Any text, even only spaces, counts as not empty here, unlike getCaptcha, which trims.
        if (!TextUtils.isEmpty(s.toString())) {
            listener.onNotEmpty();
        } else {
            listener.onEmpty();
            // 清空报错文案
            setErrorText("");
        }
    }

    /**
     * 根据状态修改背影色
     * @param status
     */
    public void changeSolidColor(int status) {
        if (status == STATUS_ERROR){
            editText.setBackgroundResource(R.drawable.create_info_edit_error_bg);
        }else if (status == STATUS_NORMAL){
            editText.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
        }else if (status == STATUS_SUCCESS){
            editText.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
        }
    }

    public void clearEditFocus(){
        editText.clearFocus();
    }

    public String getCaptcha(){
        return editText.getText().toString().trim();
    }

    public long getCount() {
        return count;
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isCountingDown(){
        // True whenever the label is longer than four characters, as the countdown form with
        // seconds appended is; 12 seconds adds "(12s)" to the four-character base.
        return wrongHintView.getText().length() > 4;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit, including clearing, and calls onEdit without a null check.
        clearButton.setVisibility(View.VISIBLE);
        // 清空报错文案
        setErrorText("");
        listener.onEdit();
    }

    public void reset(){
        editText.setText("");
    }

    public void sendCaptcha(boolean useVoice){
        // onSendCaptcha is called even when onCheck fails; only the change to the label is skipped
        // then.
        setSendingView();
        listener.onSendCaptcha(useVoice);
    }

    public void setErrorText(String error) {
        this.errorTextView.setText(error);
    }

    public void setSendCaptchaListener(SendCaptchaListener listener) {
        this.listener = listener;
    }

    public void setSendingView(){
        if (null == listener){
            return;
        }
        // A false check leaves the label enabled and unchanged.
        boolean isOk = listener.onCheck();
        if (!isOk){
            return;
        }
        wrongHintView.setText(R.string.sending);
        wrongHintView.setEnabled(false);
    }

    public void setTimerCountDown(long minSeconds) {
        startCountDown(minSeconds);
    }

    public void shakeErrorText(){
        // Clearing first makes a repeated call restart the shake from the beginning.
        errorTextView.clearAnimation();
        errorTextView.startAnimation(shakeAnimation);
    }

    public void stopTimeCountDown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Callbacks through which the view asks whether a send may proceed, and reports empty or
     * filled input, edits, send requests and the end of the countdown.
     */
    public interface SendCaptchaListener{
        boolean onCheck();
        void onEmpty();
        void onNotEmpty();
        void onSendCaptcha(boolean voice);
        void onEdit();
        /**
         * 倒计时结束
         */
        void onTimerFinish();
        void login();
    }

}
