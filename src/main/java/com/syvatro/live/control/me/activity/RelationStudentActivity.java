/*
 * Lets a logged-in user link a student account by entering the student's phone number and a
 * verification code, then submitting both. onCreate closes the screen at once when no user is
 * logged in; otherwise initViews wires the views and initListeners adds text, focus and touch
 * handlers. Those handlers keep the phone and code fields' look, error text and clear buttons in
 * step through setPhoneState, setCodeState, updateSendCodeButton and updateCommitButton. Sending a
 * code goes through KRetrofit with a SendCaptchaCallback, and a successful send starts a 60-second
 * countdown that blocks new sends while countDownSeconds is above zero. A global layout listener
 * slides the voice-code tip up while the soft keyboard covers the commit button.
 */
package com.syvatro.live.control.me.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.CaptchaData;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.params.auth.CaptchaParams;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;

public class RelationStudentActivity extends BaseActivity {
    /**
     * Screen bounds of the commit button, captured once after the first layout pass. It stays null
     * until then, and onLayoutChanged reads it without a null check.
     */
    private Rect commitButtonRect;
    private View commitProgress;
    private View contentLayout;
    /**
     * The tip view's own layout params object. The show and hide animators change its topMargin in
     * place and then reapply it.
     */
    private LinearLayout.LayoutParams ttsImgLayoutParams;
    private ValueAnimator hideTipsAnimator;
    TextView phoneErrorText;
    /**
     * Resting top margin of the tip, 8dp converted to pixels in initViews. The hide animation
     * always returns to this value.
     */
    private int defaultTopMargin;
    private View phoneLayout;
    /**
     * Seconds of the current send countdown, set to the total milliseconds divided by 1000 when a
     * countdown starts. Any value above zero blocks a new send in onSendCodeClick and
     * updateSendCodeButton.
     */
    long countDownSeconds;
    private View rootView;
    private Runnable hideTipsRunnable;
    /**
     * Last visible window height that onLayoutChanged acted on. It starts at 0, so the first
     * layout pass is always processed.
     */
    private int previousVisibleHeight;
    EditText phoneEdit;
    TextView getCodeButton;
    private GestureDetector gestureDetector;
    TextView voiceCodeButton;
    private ValueAnimator showTipsAnimator;
    TextView codeErrorText;
    /**
     * Height of the window's root view, measured once after the first layout and used as the full
     * screen height when detecting the keyboard.
     */
    int screenHeight;

    LImageRImageTitle titleView;
    View clearPhoneView;
    View clearCodeView;
    View ttsImgTips;
    LinearLayout ttsTextTips;
    View commitButton;
    /**
     * One listener instance shared by every clickable view set up in initViews.
     */
    private OnSingleClickListener clickListener = new RelationStudentClickListener(this);

    /**
     * Captcha result parsed from the activity result and passed to CaptchaParams in
     * submitVerifyCode.
     */
    CaptchaData captchaData;
    EditText codeEdit;
    private Animation shakeAnimation;
    /**
     * The running countdown, or null when none runs, since stopTimeCountDown sets it to null after
     * cancelling.
     */
    CountDownTimer countDownTimer;

    @Override
    protected String getStatisticTag() {
        return "RelationStudentActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RelationStudentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_student);
        // Finishing and returning here means no views are looked up and no listeners are added, so
        // onDestroy can run while most fields are still null.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        initViews();
        initListeners();
    }

    private void initViews() {
        this.rootView = findViewById(R.id.activity_root_view);
        this.contentLayout = findViewById(R.id.content_layout);
        this.titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        this.phoneLayout = findViewById(R.id.phone_layout);
        this.phoneEdit = (EditText) findViewById(R.id.edit_phone_et);
        this.clearPhoneView = findViewById(R.id.clear_phone_view);
        this.getCodeButton = (TextView) findViewById(R.id.get_verification_code_btn);
        this.phoneErrorText = (TextView) findViewById(R.id.edit_phone_error_tv);
        this.codeEdit = (EditText) findViewById(R.id.edit_verification_code_et);
        this.clearCodeView = findViewById(R.id.clear_verification_code_view);
        this.codeErrorText = (TextView) findViewById(R.id.edit_verification_code_error_tv);
        this.ttsImgTips = findViewById(R.id.tts_img_tips);
        this.ttsTextTips = (LinearLayout) findViewById(R.id.tts_text_tips);
        this.voiceCodeButton = (TextView) findViewById(R.id.tts_text_tips_2);
        this.commitButton = findViewById(R.id.commit_btn);
        this.commitProgress = findViewById(R.id.commit_btn_progress);
        this.titleView.getLeftImageView().setOnClickListener(this.clickListener);
        this.clearPhoneView.setOnClickListener(this.clickListener);
        this.clearCodeView.setOnClickListener(this.clickListener);
        this.getCodeButton.setOnClickListener(this.clickListener);
        this.voiceCodeButton.setOnClickListener(this.clickListener);
        this.commitButton.setOnClickListener(this.clickListener);
        // The cast needs the tip's parent to be a LinearLayout.
        this.ttsImgLayoutParams = (LinearLayout.LayoutParams) this.ttsImgTips.getLayoutParams();
        this.defaultTopMargin = DisplayUtil.dip2px(this, 8.0f);
        // The shake moves a view up to 10 pixels to the right. CycleInterpolator(2) makes it swing
        // back and forth twice within the 100 ms duration.
        this.shakeAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        this.shakeAnimation.setInterpolator(new CycleInterpolator(2.0f));
        this.shakeAnimation.setDuration(100);
        // Kept in a field so showTtsTips and onDestroy can remove this exact runnable from the
        // view's queue.
        this.hideTipsRunnable = new Runnable() {
            @Override
            public void run() {
                RelationStudentActivity.this.hideTtsTips();
            }
        };
        // The phone field allows at most 11 digits. The code field's maximum comes from the
        // captcha_length integer resource.
        setInputFilters(this.phoneEdit, new InputFilter.LengthFilter(11));
        setInputFilters(this.codeEdit, new InputFilter.LengthFilter(getResources().getInteger(R.integer.captcha_length)));
    }

    // 1 = normal, 2 = editing, 3 = error
    private void setPhoneState(int state) {
        if (state == 3) {
            this.phoneLayout.setBackgroundResource(R.drawable.create_info_edit_error_bg);
        } else if (state == 2) {
            this.phoneLayout.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
        } else {
            this.phoneLayout.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
        }
    }

    // Puts a digits-only filter in front of the given filters.
    private void setInputFilters(EditText editText, InputFilter... inputFilters) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int index = start; index < end; index++) {
                    if (source.charAt(index) > '9' || source.charAt(index) < '0') {
                        return "";
                    }
                }
                return null;
            }
        };
        // The array holds one more slot than the given filters. The loop copies inputFilters[i]
        // into filters[i + 1], so one length filter yields [digits, length].
        InputFilter[] filters = new InputFilter[(inputFilters.length + 1)];
        int index = 0;
        filters[0] = inputFilter;
        int i = 0;
        while (i < inputFilters.length) {
            int i2 = index + 1;
            filters[i2] = inputFilters[i];
            i++;
            index = i2;
        }
        editText.setFilters(filters);
    }

    final void hideKeyboardAndFinish() {
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }

    /**
     * Empties the phone field and shows it in the editing look. It then recomputes both buttons
     * for the empty value and moves focus and the keyboard to the phone field.
     */
    final void resetPhoneInput() {
        this.phoneEdit.setText((CharSequence) null);
        setPhoneState(2);
        this.phoneErrorText.setText("");
        this.clearPhoneView.setVisibility(8);
        VdsAgent.onSetViewVisibility(this.clearPhoneView, 8);
        updateSendCodeButton();
        updateCommitButton();
        this.codeEdit.clearFocus();
        this.phoneEdit.requestFocus();
        KeyBoardUtil.showKeyboard(this, this.phoneEdit);
    }

    private void initListeners() {
        // Any touch on the root hides the keyboard and clears focus. Returning false leaves the
        // event unconsumed so it still reaches other handlers.
        this.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RelationStudentActivity.this.hideKeyboard();
                return false;
            }
        });
        this.gestureDetector = new GestureDetector(this, new GestureListenerImpl(this));
        this.contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The content layout consumes a touch only when the gesture detector reports it
                // handled the event.
                return RelationStudentActivity.this.gestureDetector.onTouchEvent(event);
            }
        });
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // An empty phone hides the clear button and clears the error, using the editing look when
        // focused and the normal look otherwise. A non-empty phone shows the clear button and is
        // checked twice in order: first its format, then whether it equals the logged-in student's
        // phone. Either failure sets the error look, shows the message and shakes it; for example,
        // "12345" fails the format check. When both checks pass, the look is editing if focused
        // and normal if not.
        this.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String phone = RelationStudentActivity.this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    RelationStudentActivity.this.clearPhoneView.setVisibility(8);
                    VdsAgent.onSetViewVisibility(RelationStudentActivity.this.clearPhoneView, 8);
                    RelationStudentActivity.this.phoneErrorText.setText("");
                    if (hasFocus) {
                        RelationStudentActivity.this.setPhoneState(2);
                    } else {
                        RelationStudentActivity.this.setPhoneState(1);
                    }
                } else {
                    RelationStudentActivity.this.clearPhoneView.setVisibility(0);
                    VdsAgent.onSetViewVisibility(RelationStudentActivity.this.clearPhoneView, 0);
                    if (hasFocus) {
                        if (!CheckUtil.isPhoneNum(phone)) {
                            RelationStudentActivity.this.setPhoneState(3);
                            RelationStudentActivity.this.phoneErrorText.setText(R.string.phone_geshi_wrong);
                            RelationStudentActivity.this.shakePhoneError();
                        } else if (phone.equals(AccountManager.getInstance().getLoginStudentPhone())) {
                            RelationStudentActivity.this.setPhoneState(3);
                            RelationStudentActivity.this.phoneErrorText.setText(R.string.phone_same_wrong);
                            RelationStudentActivity.this.shakePhoneError();
                        } else {
                            RelationStudentActivity.this.setPhoneState(2);
                            RelationStudentActivity.this.phoneErrorText.setText("");
                        }
                    } else if (!CheckUtil.isPhoneNum(phone)) {
                        RelationStudentActivity.this.setPhoneState(3);
                        RelationStudentActivity.this.phoneErrorText.setText(R.string.phone_geshi_wrong);
                        RelationStudentActivity.this.shakePhoneError();
                    } else if (phone.equals(AccountManager.getInstance().getLoginStudentPhone())) {
                        RelationStudentActivity.this.setPhoneState(3);
                        RelationStudentActivity.this.phoneErrorText.setText(R.string.phone_same_wrong);
                        RelationStudentActivity.this.shakePhoneError();
                    } else {
                        RelationStudentActivity.this.setPhoneState(1);
                        RelationStudentActivity.this.phoneErrorText.setText("");
                    }
                }
            }
        });
        this.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        // The code is trimmed before checking. An empty code hides the clear button; a focused
        // code always gets the editing look with the error cleared. An unfocused code always gets
        // the normal look, and its error text is cleared only when its length is not 4.
        this.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String code = RelationStudentActivity.this.codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    RelationStudentActivity.this.clearCodeView.setVisibility(8);
                    VdsAgent.onSetViewVisibility(RelationStudentActivity.this.clearCodeView, 8);
                    if (hasFocus) {
                        RelationStudentActivity.this.setCodeState(2);
                    } else {
                        RelationStudentActivity.this.setCodeState(1);
                    }
                } else {
                    RelationStudentActivity.this.clearCodeView.setVisibility(0);
                    VdsAgent.onSetViewVisibility(RelationStudentActivity.this.clearCodeView, 0);
                    if (hasFocus) {
                        RelationStudentActivity.this.setCodeState(2);
                        RelationStudentActivity.this.codeErrorText.setText("");
                    } else if (code.length() != 4) {
                        RelationStudentActivity.this.setCodeState(1);
                        RelationStudentActivity.this.codeErrorText.setText("");
                    } else {
                        RelationStudentActivity.this.setCodeState(1);
                    }
                }
            }
        });
        // Commit stays disabled until updateCommitButton finds a valid phone and a non-empty code.
        this.commitButton.setEnabled(false);
        // Posting defers this until after the first layout, when getGlobalVisibleRect and the root
        // height return measured values. The layout listener is added only after commitButtonRect
        // exists, because onLayoutChanged dereferences it. The isDestroyed and isFinishing check
        // skips the work if the screen closed before the post ran.
        this.commitButton.post(new Runnable() {
            @Override
            public void run() {
                if (!RelationStudentActivity.this.isDestroyed() && !RelationStudentActivity.this.isFinishing()) {
                    RelationStudentActivity.this.commitButtonRect = new Rect();
                    RelationStudentActivity.this.commitButton.getGlobalVisibleRect(RelationStudentActivity.this.commitButtonRect);
                    RelationStudentActivity.this.screenHeight = RelationStudentActivity.this.rootView.getRootView().getHeight();
                    RelationStudentActivity.this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelationStudentActivity.this.onLayoutChanged();
                        }
                    });
                    RelationStudentActivity.this.phoneEdit.requestFocus();
                    KeyBoardUtil.showKeyboard(RelationStudentActivity.this, RelationStudentActivity.this.phoneEdit);
                }
            }
        });
    }

    // 1 = normal, 2 = editing, 3 = error
    private void setCodeState(int state) {
        if (state == 3) {
            this.codeEdit.setBackgroundResource(R.drawable.create_info_edit_error_bg);
        } else if (state == 2) {
            this.codeEdit.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
        } else {
            this.codeEdit.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
        }
    }

    /**
     * Mirrors resetPhoneInput but leaves the send button alone, since that button depends only on
     * the phone field.
     */
    final void resetCodeInput() {
        this.codeEdit.setText((CharSequence) null);
        setCodeState(2);
        this.codeErrorText.setText("");
        this.clearCodeView.setVisibility(8);
        VdsAgent.onSetViewVisibility(this.clearCodeView, 8);
        updateCommitButton();
        this.phoneEdit.clearFocus();
        this.codeEdit.requestFocus();
        KeyBoardUtil.showKeyboard(this, this.codeEdit);
    }

    // Moves the voice code tip up while the keyboard covers the commit button, and back when it closes.
    private void onLayoutChanged() {
        // This runs on every global layout pass, so comparing with previousVisibleHeight skips
        // passes where the visible area did not change.
        int visibleHeight = getVisibleHeight(this.rootView);
        if (visibleHeight != this.previousVisibleHeight) {
            // The keyboard counts as open when more than a quarter of the screen is hidden. For
            // example, a 2000 px screen with 1200 px visible hides 800 px, which is more than 500,
            // so the keyboard counts as open.
            if (this.screenHeight - visibleHeight > this.screenHeight / 4) {
                // The tip moves only if the keyboard actually covers the commit button's bottom
                // edge; otherwise nothing is animated.
                if (this.commitButtonRect.bottom > visibleHeight) {
                    ValueAnimator valueAnimator = this.hideTipsAnimator;
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        this.hideTipsAnimator.cancel();
                    }
                    final Rect rect = new Rect();
                    // The visible frame is read now, but the animation starts 100 ms later from
                    // the tip's margin at that moment.
                    this.contentLayout.getWindowVisibleDisplayFrame(rect);
                    this.ttsImgTips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Target margin = default minus how far the button extends below the
                            // visible frame. For example, with a 24 px default, button bottom 1500
                            // and frame bottom 1200, the target is 24 − 300 = −276, and the
                            // negative margin pulls the tip up by the covered amount.
                            RelationStudentActivity.this.showTipsAnimator = ValueAnimator.ofInt(RelationStudentActivity.this.ttsImgLayoutParams.topMargin, RelationStudentActivity.this.defaultTopMargin - (RelationStudentActivity.this.commitButtonRect.bottom - rect.bottom));
                            RelationStudentActivity.this.showTipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    RelationStudentActivity.this.ttsImgLayoutParams.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
                                    RelationStudentActivity.this.ttsImgTips.setLayoutParams(RelationStudentActivity.this.ttsImgLayoutParams);
                                }
                            });
                            RelationStudentActivity.this.showTipsAnimator.setDuration(200L);
                            RelationStudentActivity.this.showTipsAnimator.start();
                        }
                    }, 100);
                }
            } else if (this.ttsImgLayoutParams.topMargin != this.defaultTopMargin) {
                ValueAnimator valueAnimator2 = this.showTipsAnimator;
                if (valueAnimator2 != null && valueAnimator2.isRunning()) {
                    this.showTipsAnimator.cancel();
                }
                this.hideTipsAnimator = ValueAnimator.ofInt(this.ttsImgLayoutParams.topMargin, this.defaultTopMargin);
                this.hideTipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        RelationStudentActivity.this.ttsImgLayoutParams.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
                        RelationStudentActivity.this.ttsImgTips.setLayoutParams(RelationStudentActivity.this.ttsImgLayoutParams);
                    }
                });
                this.hideTipsAnimator.setDuration(200L);
                this.hideTipsAnimator.start();
            }
            // Recorded in every changed pass, even when the button was not covered, so the same
            // height is not handled again.
            this.previousVisibleHeight = visibleHeight;
        }
    }

    /**
     * Clearing the animation first restarts the shake from the beginning even if one is still
     * playing. Both error texts share the same Animation object.
     */
    final void shakePhoneError() {
        this.phoneErrorText.clearAnimation();
        this.phoneErrorText.startAnimation(this.shakeAnimation);
    }

    /**
     * Returns the height of the window area not covered by system windows such as the soft
     * keyboard.
     */
    private int getVisibleHeight(View v) {
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    final void shakeCodeError() {
        this.codeErrorText.clearAnimation();
        this.codeErrorText.startAnimation(this.shakeAnimation);
    }

    /**
     * Commit is disabled while the request runs so it cannot be submitted twice.
     * hideCommitProgress re-enables it without checking the inputs.
     */
    private void showCommitProgress() {
        this.commitProgress.setVisibility(0);
        VdsAgent.onSetViewVisibility(this.commitProgress, 0);
        this.commitButton.setEnabled(false);
    }

    final void showTtsTips() {
        // A visibility of 0 means VISIBLE, so a tip that is already showing is left alone and its
        // hide timer is not extended.
        if (this.ttsImgTips.getVisibility() != 0) {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.ttsImgTips, "alpha", 0.0f, 0.2f, 0.5f, 0.7f, 0.9f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setRepeatCount(0);
            fadeIn.start();
            this.ttsImgTips.setVisibility(0);
            VdsAgent.onSetViewVisibility(this.ttsImgTips, 0);
            // Removing the pending hide before posting a new one leaves at most one hide
            // scheduled, 10 seconds after the tip appears.
            this.ttsImgTips.removeCallbacks(this.hideTipsRunnable);
            this.ttsImgTips.postDelayed(this.hideTipsRunnable, 10000);
        }
    }

    private void hideTtsTips() {
        // The delayed hide can fire after the screen starts closing, so it does nothing in that
        // case. What happens when the fade ends is left to TipsFadeOutListener.
        if (!isFinishing() && !isDestroyed()) {
            this.ttsImgTips.clearAnimation();
            if (this.ttsImgTips.getVisibility() == 0) {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.ttsImgTips, "alpha", 1.0f, 0.9f, 0.7f, 0.5f, 0.2f, 0.0f);
                fadeOut.setDuration(500);
                fadeOut.setRepeatCount(0);
                fadeOut.start();
                fadeOut.addListener(new TipsFadeOutListener(this));
            }
        }
    }

    /**
     * Unit 0 in setTextSize means raw pixels, matching getDimensionPixelSize. A positive value
     * shows the seconds left in a lighter colour and smaller size with the button disabled. Zero
     * or less restores the resend label in the normal colour and size and enables the button.
     */
    private void updateCountDownText(long secondsLeft) {
        if (secondsLeft > 0) {
            this.getCodeButton.setText("重新发送(" + secondsLeft + "s)");
            this.getCodeButton.setTextColor(Color.parseColor("#7FE7BB"));
            this.getCodeButton.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.relation_student_countdown_text_size));
            this.getCodeButton.setEnabled(false);
            return;
        }
        this.getCodeButton.setTextColor(Color.parseColor("#00D078"));
        this.getCodeButton.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.relation_student_countdown_normal_size));
        this.getCodeButton.setText("重新发送");
        this.getCodeButton.setEnabled(true);
    }

    /**
     * Setting the field to null makes repeated calls do nothing. countDownSeconds is not reset
     * here.
     */
    public void stopTimeCountDown() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    /**
     * Commit is enabled only for a valid phone that differs from the logged-in student's phone,
     * together with a non-empty trimmed code. The code's length is not checked here.
     */
    final void updateCommitButton() {
        String phone = this.phoneEdit.getText().toString().trim();
        String code = this.codeEdit.getText().toString().trim();
        if (CheckUtil.isPhoneNum(phone) && !phone.equals(AccountManager.getInstance().getLoginStudentPhone()) && !TextUtils.isEmpty(code)) {
            this.commitButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
            this.commitButton.setEnabled(true);
            return;
        }
        this.commitButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
        this.commitButton.setEnabled(false);
    }

    /**
     * Any running timer is cancelled first, so only one countdown runs at a time. For example,
     * 60000 ms sets countDownSeconds to 60 and ticks once per 1000 ms. Both send buttons stay
     * disabled from the start.
     */
    private void startCountDown(long totalMilliseconds) {
        stopTimeCountDown();
        this.countDownSeconds = totalMilliseconds / 1000;
        this.getCodeButton.setEnabled(false);
        this.voiceCodeButton.setEnabled(false);
        this.countDownTimer = new SendCodeCountDownTimer(this, totalMilliseconds, 1000L);
        this.countDownTimer.start();
    }

    /**
     * Clearing focus fires both fields' focus listeners, which re-check the inputs and switch them
     * to their unfocused look.
     */
    final void hideKeyboard() {
        KeyBoardUtil.hideKeyboard(this);
        this.phoneEdit.clearFocus();
        this.codeEdit.clearFocus();
    }

    /**
     * A phone equal to the logged-in student's phone is marked as an error and shaken, and the
     * method stops there. Any other phone gets the editing look with the error cleared, even when
     * its format is still invalid. The send button is then disabled while the format is invalid or
     * a countdown runs, and enabled otherwise. Its text is never changed here.
     */
    final void updateSendCodeButton() {
        String phone = this.phoneEdit.getText().toString().trim();
        if (phone.equals(AccountManager.getInstance().getLoginStudentPhone())) {
            setPhoneState(3);
            this.phoneErrorText.setText(phone.equals(AccountManager.getInstance().getLoginStudentPhone()) ? R.string.phone_same_wrong : R.string.phone_geshi_wrong);
            shakePhoneError();
            return;
        }
        setPhoneState(2);
        this.phoneErrorText.setText("");
        if (!CheckUtil.isPhoneNum(phone) || this.countDownSeconds > 0) {
            this.getCodeButton.setTextColor(Color.parseColor("#7FE7BB"));
            TextView textView = this.getCodeButton;
            Resources resources = getResources();
            long secondsLeft = this.countDownSeconds;
            int textSize = R.dimen.relation_student_countdown_normal_size;
            if (secondsLeft > 0) {
                textSize = R.dimen.relation_student_countdown_text_size;
            }
            textView.setTextSize(0, (float) resources.getDimensionPixelSize(textSize));
            this.getCodeButton.setEnabled(false);
            return;
        }
        this.getCodeButton.setTextColor(Color.parseColor("#00D078"));
        this.getCodeButton.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.relation_student_countdown_normal_size));
        this.getCodeButton.setEnabled(true);
    }

    /**
     * Both send buttons stay disabled until afterSendVerificationCode restores them or a countdown
     * takes over.
     */
    private void setSendingState() {
        this.getCodeButton.setEnabled(false);
        this.getCodeButton.setTextColor(Color.parseColor("#7FE7BB"));
        this.getCodeButton.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.relation_student_countdown_normal_size));
        this.getCodeButton.setText(R.string.sending);
        this.voiceCodeButton.setEnabled(false);
    }

    /**
     * The checks run in a fixed order: an active countdown shows a toast, then the phone's format
     * is checked, then whether it equals the logged-in student's phone. Any failure stops the
     * method before a request is sent.
     */
    final void onSendCodeClick() {
        hideKeyboard();
        if (this.countDownSeconds > 0) {
            XToast.show(this, "已下发验证码，请" + this.countDownSeconds + "s后重试", null, 0);
            return;
        }
        String phone = this.phoneEdit.getText().toString().trim();
        if (!CheckUtil.isPhoneNum(phone)) {
            setPhoneState(3);
            this.phoneErrorText.setText(R.string.phone_geshi_wrong);
            shakePhoneError();
            return;
        }
        if (phone.equals(AccountManager.getInstance().getLoginStudentPhone())) {
            setPhoneState(3);
            this.phoneErrorText.setText(R.string.phone_same_wrong);
            shakePhoneError();
            return;
        }
        // Must be read before setSendingState replaces the button text. The flag is true when the
        // label contains the resend text that updateCountDownText writes.
        boolean isAgainSend = this.getCodeButton.getText().toString().trim().contains("重新发送");
        setSendingState();
        Observable request = KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().sendCaptcha(phone);
        SendCaptchaCallback callback = new SendCaptchaCallback(this, isAgainSend, phone);
        // The callback is also handed to addRetrofitSubscriber on the base activity.
        KRetrofit.subscriber(request, callback);
        addRetrofitSubscriber(callback);
    }

    final void hideCommitProgress() {
        this.commitProgress.setVisibility(8);
        VdsAgent.onSetViewVisibility(this.commitProgress, 8);
        this.commitButton.setEnabled(true);
    }

    /**
     * On success, the 60-second countdown keeps both buttons disabled. On failure, the send label
     * returns to its first-send or resend form according to isAgain, and both buttons become
     * usable again.
     */
    public void afterSendVerificationCode(boolean sendSucceeded, boolean isAgain) {
        if (sendSucceeded) {
            startCountDown(60000);
            return;
        }
        this.getCodeButton.setTextColor(Color.parseColor("#00D078"));
        this.getCodeButton.setText(isAgain ? R.string.renew_send_captcha : R.string.send_captcha);
        this.getCodeButton.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.relation_student_countdown_normal_size));
        this.getCodeButton.setEnabled(true);
        this.voiceCodeButton.setEnabled(true);
    }

    /**
     * Sends the trimmed phone and code. Progress is shown first so the commit button is disabled
     * before the request starts.
     */
    final void submitRelation() {
        hideKeyboard();
        showCommitProgress();
        String phone = this.phoneEdit.getText().toString().trim();
        String code = this.codeEdit.getText().toString().trim();
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getStudentsByNotLogin(phone, code);
        SubmitBindRelationCallback callback = new SubmitBindRelationCallback(this, phone);
        KRetrofit.subscriber(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Called after a captcha result arrives and sends the phone together with captchaData.
     * isAgainSend is read before setSendingState changes the label. Visibility 4 hides the tip but
     * keeps its space in the layout.
     */
    final void submitVerifyCode() {
        hideKeyboard();
        boolean isAgainSend = this.getCodeButton.getText().toString().trim().contains("重新发送");
        setSendingState();
        this.ttsImgTips.setVisibility(4);
        VdsAgent.onSetViewVisibility(this.ttsImgTips, 4);
        String phone = this.phoneEdit.getText().toString().trim();
        CaptchaParams params = new CaptchaParams(phone, this.captchaData);
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().sendH5Captcha(params);
        SendCaptchaCallback callback = new SendCaptchaCallback(this, isAgainSend, phone);
        KRetrofit.subscriber(request, callback);
        addRetrofitSubscriber(callback);
    }

    @Override
    protected void onDestroy() {
        stopTimeCountDown();
        TextView textView = this.phoneErrorText;
        if (textView != null) {
            textView.clearAnimation();
        }
        TextView textView2 = this.codeErrorText;
        if (textView2 != null) {
            textView2.clearAnimation();
        }
        if (this.hideTipsRunnable != null) {
            this.ttsImgTips.removeCallbacks(this.hideTipsRunnable);
        }
        if (this.ttsImgTips != null) {
            this.ttsImgTips.animate().cancel();
        }
        ValueAnimator valueAnimator = this.showTipsAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.showTipsAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = this.hideTipsAnimator;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            this.hideTipsAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of -1 is RESULT_OK. The "data" extra holds JSON for a CaptchaData, after which
        // the code request is sent.
        if (1094 == requestCode) {
            if (-1 == resultCode) {
                this.captchaData = new Gson().fromJson(data.getStringExtra("data"), CaptchaData.class);
                submitVerifyCode();
                return;
            }
            // Any other result is handled like a failed send, restoring the send label and buttons
            // unless the screen is already closing.
            boolean isAgainSend = this.getCodeButton.getText().toString().trim().contains("重新发送");
            if (!isDestroyed() && !isFinishing()) {
                afterSendVerificationCode(false, isAgainSend);
            }
        }
    }

    // Accessors for the helper classes of this screen.
    static void access$5700(RelationStudentActivity activity, long secondsLeft) {
        // Each of these static methods calls one private method on the given activity, so code
        // outside the class body can reach it.
        activity.updateCountDownText(secondsLeft);
    }

    static void access$5800(RelationStudentActivity activity, int state) {
        activity.setPhoneState(state);
    }

    static void access$5900(RelationStudentActivity activity, int state) {
        activity.setCodeState(state);
    }

    /**
     * Goes through startCountDown, which cancels any running timer before starting a new one.
     */
    static void access$6000(RelationStudentActivity activity, long totalMilliseconds) {
        activity.startCountDown(totalMilliseconds);
    }

}
