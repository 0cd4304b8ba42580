/*
 * Phone-number entry screen that slides up from below, checks the number as it is typed, and
 * requests an SMS code. The login button is enabled only when the number passes
 * CheckUtil.isPhoneNum and the agreement box, ticked at start, is still ticked. requestSmsCode
 * runs checkAccountStatus on success, and both paths end in refreshLoginState. A global-layout
 * listener reads the visible window frame to spot the keyboard and resizes inputGuideline so the
 * button moves with it. Results from child screens under codes 1020, 1021, 1024, 1025 and 1028
 * close this screen.
 */
package com.syvatro.live.control.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.input.PhoneEditText;
import com.syvatro.live.util.CheckUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.common.widget.textview.clickablespan.CustomClickSpan;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.params.auth.PhoneCodeRequest;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NewLoginActivity extends BaseActivity {

    View rootView;
    View closeIcon;
    private View loginProgress;
    PhoneEditText phoneEditText;
    private View inputGuideline;

    View loginButtonContainer;

    View agreeIcon;

    /**
     * Last seen bottom of the visible window frame; starts at the display height minus the
     * navigation bar height.
     */
    private int visibleBottom = 0;
    private int guideHeight = 0;
    /**
     * The first positive overlap between the button's bottom and the visible bottom. It is kept so
     * the same amount can be restored when the keyboard closes.
     */
    private int keyboardInset = 0;
    /**
     * True until the entrance animation ends; the keyboard listener ignores layouts while it is
     * true.
     */
    boolean layoutReady = true;
    /**
     * Kept, like smsRequest, so cancelRequests can unsubscribe it.
     */
    private RequestCallback statusRequest;
    private RequestCallback smsRequest;
    private boolean agreed = false;

    /**
     * Calls super.finish, which skips this class's finish override, so the slide exit animation is
     * not replaced by (0, 0).
     */
    private void finishWithSlide() {
        super.finish();
        overridePendingTransition(0, R.anim.login_slide_in_top);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        // Every context that is not an Activity, a Service included, gets FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, NewLoginActivity.class);
        // Uses request code 1023.
        activity.startActivityForResult(intent, 1023);
    }

    private void initKeyboardListener() {
        SystemBarTintManager tintManager = getTintManager();
        visibleBottom = DisplayUtil.getDisplayHeight(this) - tintManager.getConfig().getNavigationBarHeight();
        // Example: the button bottom is at 1500 and the visible bottom drops to 1200, so bottomCut
        // is 300 and the guideline shrinks by 300. When the keyboard closes and the visible bottom
        // returns to 1800, bottomCut is -300, and the guideline grows back by keyboardInset.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (layoutReady) {
                return;
            }
            int[] buttonPos = new int[2];
            loginButtonContainer.getLocationOnScreen(buttonPos);
            int distanceBottom = buttonPos[1] + loginButtonContainer.getMeasuredHeight();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int top = rect.bottom;
            // An unchanged visible bottom means the keyboard state did not change.
            if (top == visibleBottom) {
                return;
            }
            visibleBottom = top;
            int bottomCut = distanceBottom - visibleBottom;
            // Only the first overlap is recorded, so later opens and closes shift by a consistent
            // amount.
            if (keyboardInset == 0 && bottomCut > 0) {
                keyboardInset = bottomCut;
            }
            // If the keyboard never covered the button, keyboardInset stays 0 and nothing is
            // animated.
            if (keyboardInset > 0) {
                if (bottomCut > 0) {
                    phoneEditText.postDelayed(() -> {
                        //key board up
                        animateButtonHeight(bottomCut);
                    }, 150);
                } else {
                    //close keyboard
                    phoneEditText.postDelayed(() -> {
                        animateButtonHeight(-keyboardInset);
                    }, 150);
                }
            }
        });
    }

    private void initAgreementText() {
        TextView textView = findViewById(R.id.login_agree_textview);
        agreeIcon = findViewById(R.id.agree_icon);
        // The agreement starts accepted, so a valid prefilled number enables the button right
        // away.
        agreed = true;
        agreeIcon.setSelected(true);
        String tips = getString(R.string.login_agreement_tips);
        SpannableString spannableString = new SpannableString(tips);
        int color = getResources().getColor(R.color.login_agreement_text_color);
        CustomClickSpan span = new CustomClickSpan(color, color, 0, linkListener, true);
        // Only the text from index 3 up to the last character is clickable. Tapping it calls
        // linkListener, which opens the agreement screen.
        spannableString.setSpan(span, 3, tips.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeIcon.setOnClickListener(clickListener);
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            if (id == R.id.login_button_container) {
                // While the agreement is not accepted, a tap on this button toggles agreement
                // instead of sending a code.
                if (!agreed) {
                    toggleAgree();
                } else {
                    requestSmsCode();
                }

            } else if (id == R.id.close_icon) {
                closeWithAnimation();
            } else if (id == R.id.agree_icon) {
                toggleAgree();
            }
        }
    };


    private OnSingleClickListener linkListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            openUserAgreement();
        }
    };

    /**
     * Flips agreed and the icon's selected state, then re-runs checkPhoneFormat so the button's
     * enabled state follows the new value.
     */
    final void toggleAgree() {
        if (agreed) {
            agreed = false;
            agreeIcon.setSelected(false);
        } else {
            agreed = true;
            agreeIcon.setSelected(true);
        }
        checkPhoneFormat();
    }

    final void openUserAgreement() {
        KeyBoardUtil.hideKeyboard(this);
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    final void closeWithAnimation() {
        finishWithSlide();
    }

    final void requestSmsCode() {
        // Disables the button and shows the spinner until refreshLoginState runs in one of the
        // callbacks.
        showLoadingState();
        String phoneNum = phoneEditText.getPhoneNum();
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().sendVerifyCode(new PhoneCodeRequest(phoneNum));
        RequestCallback<ArrayList<String>> callback = new RequestCallback<ArrayList<String>>() {

            @Override
            protected void onFailure(String code, String message) {
                refreshLoginState();
                XToast.show(NewLoginActivity.this, message, null, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(ArrayList<String> mobiles) {
                // The phone number is passed as checkAccountStatus's token argument.
                checkAccountStatus(phoneNum, mobiles);
            }
        };
        KRetrofit.subscriber(observable, callback);
        smsRequest = callback;
        addRetrofitSubscriber(smsRequest);
    }

    /**
     * Empty input or a valid number gives edit state 0; anything else gives state 1. Runs on every
     * touch of the root view.
     */
    private void validatePhone() {
        KeyBoardUtil.hideKeyboard(this);
        if (phoneEditText != null) {
            String phone = phoneEditText.getPhoneNum();
            if (TextUtils.isEmpty(phone) || CheckUtil.isPhoneNum(phone)) {
                phoneEditText.setEditState(0);
            } else {
                this.phoneEditText.setEditState(1);
            }
            phoneEditText.clearFocus();
        }
    }

    /**
     * Returns early if the views are not bound yet. Otherwise it enables the button only for a
     * valid number that is also agreed (via setLoginEnabled), and hides the spinner.
     */
    final void refreshLoginState() {
        if(loginButtonContainer==null||loginProgress==null){
            return;
        }
        String phone = phoneEditText.getPhoneNum();
        if (CheckUtil.isPhoneNum(phone)) {
            setLoginEnabled(true);
        } else {
            setLoginEnabled(false);
        }
        loginProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loginProgress, View.GONE);
    }

    private void initViews() {
        rootView = findViewById(R.id.activity_root_view);
        closeIcon = findViewById(R.id.close_icon);
        loginProgress = findViewById(R.id.login_btn_progress);
        phoneEditText = (PhoneEditText) findViewById(R.id.phone_edittext);
        phoneEditText.setHint(R.string.please_enter_phone);
        inputGuideline = findViewById(R.id.inputGuideline);
        loginButtonContainer = findViewById(R.id.login_button_container);
        // initAgreementText must run before initPhoneInput, because it assigns agreeIcon and sets
        // agreed, which checkPhoneFormat reads.
        initAgreementText();
        animateEntrance();
        initPhoneInput();
        initKeyboardListener();
        loginButtonContainer.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
    }

    private void initPhoneInput() {
        phoneEditText.getEditText().addTextChangedListener(new PhoneTextWatcher(this));
        String lastLoginPhone = LoginPreferences.getLastLoginPhone(this);
        // The saved phone goes through CheckUtil.DeletePhoneLine before prefilling; an empty
        // result leaves the field blank.
        String phone = CheckUtil.DeletePhoneLine(lastLoginPhone);
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText.setPhoneNum(phone);
        }
        // Sets the button state for the prefilled (or empty) number.
        checkPhoneFormat();
    }

    private void finishWithResult() {
        KeyBoardUtil.hideKeyboard(this);
        Intent intent = new Intent();
        // TextUtils.isEmpty(null) is true, so the result Intent never carries curriculum_id.
        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("curriculum_id", (String) null);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected String getStatisticTag() {
        return "NewLoginActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * The root view starts one display height below and slides up over 250 ms. When it lands,
     * layoutReady turns false, which enables the keyboard listener.
     */
    private void animateEntrance() {
        rootView.setOnTouchListener((view, motionEvent) -> {
            validatePhone();
            view.performClick();
            // Returning false leaves the touch unconsumed, so child views still receive it.
            return false;
        });
        rootView.setTranslationY(DisplayUtil.getDisplayHeight((Context) this));
        rootView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rootView, View.VISIBLE);
        rootView.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layoutReady = false;
            }
        }).translationY(0).setDuration(250).setInterpolator(new DecelerateInterpolator(1.5f)).start();
    }

    private void showLoadingState() {
        if (loginButtonContainer != null && loginProgress != null) {
            loginButtonContainer.setEnabled(false);
            loginProgress.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loginProgress, View.VISIBLE);
        }
    }

    /**
     * Both callbacks may be null if their requests never started. Also restores the button and
     * hides the spinner.
     */
    final void cancelRequests() {
        KRetrofit.unsubscriber(statusRequest);
        KRetrofit.unsubscriber(smsRequest);
        refreshLoginState();
    }

    /**
     * Every finish hides the keyboard and drops the exit animation; finishWithSlide bypasses this.
     */
    @Override
    public void finish() {
        KeyBoardUtil.hideKeyboard(this);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1020, 1024 and 1028 just close this screen on RESULT_OK, while 1021 and 1025 also
        // pass RESULT_OK back to this screen's caller.
        if (1020 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                KeyBoardUtil.hideKeyboard(this);
                finish();
            }
        } else if (1021 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                finishWithResult();
            }
        } else if (1025 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                finishWithResult();
            }

        } else if (1028 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                KeyBoardUtil.hideKeyboard(this);
                finish();
            }
        }
        // This check is separate from the chain above, but 1024 matches none of its branches.
        if (1024 == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithSlide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
        // Removes the default enter animation; animateEntrance provides the slide instead.
        overridePendingTransition(0, 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    /**
     * Runs on start and each time agreement is toggled. The error text is touched only at exactly
     * 11 characters: a valid number clears it, and an invalid one hides the keyboard, shows the
     * format error and shakes the field. Shorter input leaves any earlier error as it is.
     */
    private void checkPhoneFormat() {
        String phone = phoneEditText.getPhoneNum();
        if (CheckUtil.isPhoneNum(phone)) {
            setLoginEnabled(true);
        } else {
            setLoginEnabled(false);
        }
        if (phone.length() == 11) {
            if (CheckUtil.isPhoneNum(phone)) {
                this.phoneEditText.setErrorText("");
            } else {
                KeyBoardUtil.hideKeyboard(this);
                this.phoneEditText.setErrorText(getString(R.string.phone_geshi_wrong));
                this.phoneEditText.shake();
            }
        }
    }

    /**
     * A positive cutHeight shrinks the guideline and a negative one grows it. For example, height
     * 400 with cut 300 animates to 100 over 150 ms.
     */
    private void animateButtonHeight(int cutHeight) {
        if (inputGuideline == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(inputGuideline.getMeasuredHeight(), inputGuideline.getMeasuredHeight() - cutHeight);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Writes the height into the layout params and requests a layout on every frame, so
            // the views below move with the animation.
            inputGuideline.getLayoutParams().height = value;
            inputGuideline.requestLayout();
        });
        animator.setDuration(150);
        animator.start();
    }

    /**
     * Queries the status path built around the phone number. Success and failure both restore the
     * button, and failure also shows the server message.
     */
    private void checkAccountStatus(String token, ArrayList<String> mobiles) {

        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getPhoneStatus("tequila/" + token + "/status");
        RequestCallback<Object> callback = new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object status) {
                refreshLoginState();
            }

            @Override
            protected void onFailure(String code, String message) {
                refreshLoginState();
                XToast.show(NewLoginActivity.this, message, null, Toast.LENGTH_SHORT);
            }

        };
        KRetrofit.subscriber(
                observable, callback);
        statusRequest = callback;
        addRetrofitSubscriber(statusRequest);
    }

    private void setLoginEnabled(boolean enabled) {
        // The button is enabled only when the caller's condition and agreed are both true.
        loginButtonContainer.setEnabled(enabled && agreed);
    }
}
