/*
 * A four-box captcha input in which only one single-character EditText is enabled at a time, the
 * one at currentIndex. Typing in the enabled box moves forward one box, and delete in an empty box
 * moves back one and clears that box. updateDividers re-animates the underline beneath the current
 * box after each move. sendTextView is the resend trigger and shows a countdown from
 * ResendCountDownTimer. The listener's onCaptchaComplete fires when the four boxes together hold
 * exactly four characters.
 */
package com.syvatro.live.common.widget.input;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;

import java.util.ArrayList;

/**
 * 验证码的输入框
 */
public class NewCaptchaEditLayout extends FrameLayout implements View.OnKeyListener, TextWatcher {

    private TextView errorTextView;
    TextView sendTextView;

    CountDownTimer countDownTimer;
    SendCaptchaListener sendCaptchaListener = null;

    /**
     * Three parallel lists filled in initView in box order, so index i in each refers to the same
     * box.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    private ArrayList<View> dividerDarkViews = new ArrayList<>();
    private ArrayList<View> dividerErrViews = new ArrayList<>();

    /**
     * Index (0 to 3) of the only enabled box: afterTextChanged stops at 3 and onKey stops at 0.
     */
    private int currentIndex = 0;
    private Context context;

    public NewCaptchaEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public NewCaptchaEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * All four boxes share this layout as text watcher and key listener. Only the first starts
     * enabled and focused, so input always begins at box 0.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_captcha_edit, this);
        errorTextView = (TextView) view.findViewById(R.id.edit_layout_error_text);
        sendTextView = (TextView) view.findViewById(R.id.edit_layout_captcha_text);

        EditText editText1 = view.findViewById(R.id.edit_1);
        editText1.addTextChangedListener(this);
        editText1.setOnKeyListener(this);
        editText1.setEnabled(true);
        editText1.requestFocus();
        editTexts.add(editText1);

        View dividerDark1 = view.findViewById(R.id.divider_line_dark_1);
        View dividerErr1 = view.findViewById(R.id.divider_line_err_1);
        dividerDarkViews.add(dividerDark1);
        dividerErrViews.add(dividerErr1);

        EditText editText2 = view.findViewById(R.id.edit_2);
        editText2.addTextChangedListener(this);
        editText2.setOnKeyListener(this);
        editText2.setEnabled(false);
        editTexts.add(editText2);

        View dividerDark2 = view.findViewById(R.id.divider_line_dark_2);
        View dividerErr2 = view.findViewById(R.id.divider_line_err_2);
        dividerDarkViews.add(dividerDark2);
        dividerErrViews.add(dividerErr2);

        EditText editText3 = view.findViewById(R.id.edit_3);
        editText3.addTextChangedListener(this);
        editText3.setOnKeyListener(this);
        editText3.setEnabled(false);
        editTexts.add(editText3);

        View dividerDark3 = view.findViewById(R.id.divider_line_dark_3);
        View dividerErr3 = view.findViewById(R.id.divider_line_err_3);
        dividerDarkViews.add(dividerDark3);
        dividerErrViews.add(dividerErr3);

        EditText editText4 = view.findViewById(R.id.edit_4);
        editText4.addTextChangedListener(this);
        editText4.setOnKeyListener(this);
        editText4.setEnabled(false);
        editTexts.add(editText4);

        View dividerDark4 = view.findViewById(R.id.divider_line_dark_4);
        View dividerErr4 = view.findViewById(R.id.divider_line_err_4);
        dividerDarkViews.add(dividerDark4);
        dividerErrViews.add(dividerErr4);

        // Clears any error, then shows the dark divider under box 0 to match currentIndex.
        setErrorText(null);

        updateDividers();

        sendTextView.setOnClickListener(new ResendClickListener(this));

    }

    /**
     * Handles delete only when the box is empty and only on ACTION_DOWN, so the key-up does not
     * step back a second time. The watcher is removed while the previous box is cleared, because
     * otherwise afterTextChanged would move currentIndex forward again. Example: currentIndex 2
     * and box 2 empty: delete makes currentIndex 1, clears and enables box 1, and disables box 2.
     * Returning false leaves the key event to the EditText's default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText editText = (EditText) v;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (editText.getText().length() == 0) {
                int action = event.getAction();

                if (currentIndex != 0) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        currentIndex--;
                        editTexts.get(currentIndex).requestFocus();
                        editTexts.get(currentIndex).removeTextChangedListener(this);
                        editTexts.get(currentIndex).setText(null);
                        editTexts.get(currentIndex).addTextChangedListener(this);
                        editTexts.get(currentIndex).setEnabled(true);
                        editTexts.get(currentIndex + 1).setEnabled(false);
                        updateDividers();
                    }
                }

            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each text change moves focus one box on until index 3. Example: typing "5" in box 0 sets
     * currentIndex to 1, enables and focuses box 1, and disables box 0. In box 3 the index stays
     * at 3.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setErrorText(null);
        if (currentIndex < 3) {
            currentIndex++;
            editTexts.get(currentIndex).setEnabled(true);
            editTexts.get(currentIndex).requestFocus();
            editTexts.get(currentIndex - 1).setEnabled(false);
        }
        updateDividers();

        // The check is on the text joined across all boxes, so boxes "1","2","3","4" give "1234"
        // and fire onCaptchaComplete; any other length returns early.
        if (TextUtils.isEmpty(getCaptcha().toString()) || getCaptcha().toString().length() != 4) {
            return;
        }

        if (sendCaptchaListener == null) {
            return;
        }
        sendCaptchaListener.onCaptchaComplete();
    }

    /**
     * canSend gates showSendingState, onSendStateChanged receives the value passed to
     * refreshSendState, and onCaptchaComplete fires when four characters are entered.
     */
    public interface SendCaptchaListener {
        void onSendRequested();
        void onSendStateChanged(boolean success);
        boolean canSend();

        /**
         * 输入为四位数字
         */
        void onCaptchaComplete();
    }


    /**
     * Joins the boxes in order; empty boxes add nothing, so "1","","3","" yields "13".
     */
    public String getCaptcha() {
        StringBuffer sb = new StringBuffer();
        for (EditText editText : editTexts) {
            sb.append(editText.getText().toString());
        }
        return sb.toString();
    }

    /**
     * Returns the layout's own list, so changes a caller makes to it affect this layout.
     */
    public ArrayList<EditText> getEditTextList() {
        return editTexts;
    }

    public void setSendCaptchaListener(SendCaptchaListener listener) {
        sendCaptchaListener = listener;
    }

    public void setErrorText(String text) {
        errorTextView.setText(text);
        if (!TextUtils.isEmpty(text)) {
        }
    }

    /**
     * The value becomes the timer's total length in milliseconds, with a tick every 1000 ms.
     */
    public void setTimerCountDown(long millisUntilFinished) {
        startCountDown(millisUntilFinished);
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Skips when there is no listener or canSend is false. Otherwise it disables the resend label
     * while the request is in flight.
     */
    public void showSendingState() {
        if (sendCaptchaListener == null) {
            return;
        }
        if (!sendCaptchaListener.canSend()) {
            return;
        }
        sendTextView.setText(R.string.sending);
        sendTextView.setEnabled(false);
    }

    /**
     * Calls the listener directly, so setSendCaptchaListener must have been called first.
     */
    public void refreshSendState(boolean success) {
        showSendingState();
        sendCaptchaListener.onSendStateChanged(success);
    }

    /**
     * Keeps the label disabled at every tick. It is grey with the remaining count above 0, and
     * green with no count at 0 or below.
     */
    final void updateCountDownText(long millisUntilFinished) {
        sendTextView.setEnabled(false);
        if (millisUntilFinished > 0) {
            sendTextView.setText("重新发送(" + millisUntilFinished + "s)");
            sendTextView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            sendTextView.setText("重新发送");
            sendTextView.setTextColor(Color.parseColor("#00D078"));
        }
    }

    /**
     * Cancels any running timer so only one writes to sendTextView; ticks come every 1000 ms.
     */
    private void startCountDown(long startTime) {
        cancelCountDown();
        countDownTimer = new ResendCountDownTimer(this, startTime, 1000);
        countDownTimer.start();
    }

    /**
     * Hides every error divider and every dark divider except the one under currentIndex. That one
     * is passed to animateDividerIn, which animates only when it was GONE, so a divider already
     * shown is not animated again.
     */
    public void updateDividers() {

        for (int i = 0; i < dividerErrViews.size(); i++) {
            View view = dividerErrViews.get(i);
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }

        for (int i = 0; i < dividerDarkViews.size(); i++) {
            if (i == currentIndex) {
                animateDividerIn(dividerDarkViews.get(i));
            } else {
                View dividerDark = dividerDarkViews.get(i);
                dividerDark.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dividerDark, View.GONE);
            }
        }


    }

    /**
     * Changes GONE to INVISIBLE so the divider keeps its space, then scales its width 0 → 0.5 → 1
     * over 200 ms. Pivot x = 0 makes it grow from the left edge. DividerAnimatorListener receives
     * this layout and the divider.
     */
    private void animateDividerIn(View dividerDarkView) {
        if (dividerDarkView.getVisibility() == View.GONE) {
            dividerDarkView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(dividerDarkView, View.INVISIBLE);
            ObjectAnimator a = ObjectAnimator.ofFloat(dividerDarkView, "scaleX", 0, 0.5f, 1);
            dividerDarkView.setPivotX(0);
            a.setDuration(200);
            a.addListener(new DividerAnimatorListener(this, dividerDarkView));
            a.start();
        }
    }

}
