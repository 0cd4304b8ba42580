/*
 * Builds a captcha input row from layout_captcha_new: an EditText capped at
 * R.integer.captcha_length characters, a clear button, and a resend button that runs a one-second
 * countdown. The host registers a SendCaptchaListener. It hears button taps, decides through
 * onCheck whether the sending state may show, and is told after each edit whether the trimmed text
 * is empty. A typical flow is a tap, then sendCaptcha, then the host calls setSendingView and
 * later afterSendCaptcha with the result. A success starts a 60-second countdown, and the button
 * stays disabled until it ends. Focus changes and edits set the clear button's visibility and the
 * container background.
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

public class CaptchaEditTextNew extends FrameLayout implements TextWatcher {

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 2;

    private EditText editText;
    private TextView countdownButton;
    private CountDownTimer countDownTimer;
    private View container;
    private View clearView;
    /**
     * Seconds last shown on the countdown label, or 0 once the countdown ends.
     */
    private long count = 0;
    private SendCaptchaListener listener = null;
    private Animation shakeAnimation;

    public CaptchaEditTextNew(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public CaptchaEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CaptchaEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_captcha_new, this);

        editText = (EditText) findViewById(R.id.captcha_edit);
        this.clearView = findViewById(R.id.clean);
        countdownButton = (TextView) findViewById(R.id.countdown_btn);
        container = findViewById(R.id.captcha_container);

        // The widget registers itself first, so its onTextChanged shows the clear button on every
        // edit. The anonymous watcher below settles the final visibility, because every
        // afterTextChanged runs after all the onTextChanged calls.
        editText.addTextChangedListener(this);
        EditTextUtil.xianzhiNum(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.captcha_length)));

        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(100);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This uses the raw length, so text of only spaces still shows the clear button
                // while focused.
                if(s.toString().length() > 0 && editText.isFocused()){
                    clearView.setVisibility(VISIBLE);
                }else {
                    clearView.setVisibility(GONE);
                }
            }
        });

        editText.setOnFocusChangeListener((view,hasFocus) -> {
            handleFocusChange(view,hasFocus);
        });

        countdownButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button always reports false, while direct callers of sendCaptcha may pass
                // either flag.
                sendCaptcha(false);
            }
        });

        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing runs both watchers with empty text. The background then switches to the
                // editing drawable whether or not the field has focus.
                editText.setText(null);
                editText.setFocusable(true);
                changeSolidColor(STATUS_SUCCESS);
                clearView.setVisibility(GONE);
            }
        });
    }

    private void handleFocusChange(View view,boolean haveFocus){
        // Trimmed text decides emptiness, so a field of only spaces counts as empty here.
        if(TextUtils.isEmpty(editText.getText().toString().trim())){
            clearView.setVisibility(GONE);
            //输入框没文字,则获得焦点时显示肯定不显示删除按钮，失去焦点时间会隐藏删除按钮
            if (haveFocus) {
                changeSolidColor(STATUS_SUCCESS);
            }else {
                changeSolidColor(STATUS_NORMAL);
            }
        }else {
            if(haveFocus){
                clearView.setVisibility(VISIBLE);
                changeSolidColor(STATUS_SUCCESS);
            }else {
                clearView.setVisibility(GONE);
                changeSolidColor(STATUS_NORMAL);
            }
        }
    }

    public void setSendCaptchaListener(SendCaptchaListener listener) {
        this.listener = listener;
    }

    public void setTimerCountDown(long millisInFuture) {
        startTimeCountDown(millisInFuture);
    }

    private void startTimeCountDown(long millisInFuture) {
        // Cancelling any running timer first keeps two timers from writing the same label.
        stopTimeCountDown();

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive about once a second, and integer division truncates, so 59,400 ms
                // left shows 59s.
                updateCountDown(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                updateCountDown(0);
                // updateCountDown(0) has just disabled the button, so the button is re-enabled
                // only after the label is reset.
                countdownButton.setEnabled(true);
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }

    private void updateCountDown(long second) {
        // This always disables the button, and callers that need it usable must re-enable it
        // afterwards, as onFinish does.
        countdownButton.setEnabled(false);
        if (second > 0) {
            countdownButton.setText("重新发送(" + second + "s)");
            this.count = second;
        } else {
            countdownButton.setText("重新发送");
            this.count = 0;
        }
    }

    public void stopTimeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isCountingDown() {
        // The bare resend label has four characters, and the countdown appends the seconds:
        // "(59s)" adds five to make nine. Only a countdown label therefore passes, while labels
        // from string resources count by their own length.
        return countdownButton.getText().length() > 4;
    }

    public void sendCaptcha(boolean clickable) {
        // This only forwards the flag. The label and timer change only through setSendingView and
        // afterSendCaptcha.
        listener.onSendCaptcha(clickable);
    }

    public void setSendingView() {
        // With no listener, or when onCheck returns false, the button keeps its current label and
        // enabled state.
        if (listener == null)
            return;
        if (!listener.onCheck())
            return;
        countdownButton.setText(R.string.sending);
        countdownButton.setEnabled(false);
    }

    public void afterSendCaptcha(boolean success) {
        if (success) {
            // 60 * 1000 = 60,000 ms, a 60-second countdown that replaces any timer already
            // running.
            startTimeCountDown(60 * 1000);
        } else {
            countdownButton.setText(R.string.send_captcha);
            countdownButton.setEnabled(true);
        }
    }

    public String getCaptcha() {
        return editText.getText().toString().trim();
    }

    public void reset() {
        editText.setText("");
    }

    public long getCount() {
        return this.count;
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearView.setVisibility(VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimmed length here, so spaces alone report onEmpty(true).
        if(editable.toString().trim().length() > 0){
            listener.onEmpty(false);
        }else {
            listener.onEmpty(true);
        }
    }

    public void changeSolidColor(int type) {
        // STATUS_ERROR and any other value leave the background unchanged.
        if (type == STATUS_NORMAL) {
            container.setBackgroundResource(R.drawable.create_info_edit_normal_bg_new);
        }else if (type == STATUS_SUCCESS) {
            container.setBackgroundResource(R.drawable.create_info_edit_editing_bg_new);
        }
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    public interface SendCaptchaListener {
        void onSendCaptcha(boolean clickable);

        boolean onCheck();

        void onEmpty(boolean empty);
    }
}
