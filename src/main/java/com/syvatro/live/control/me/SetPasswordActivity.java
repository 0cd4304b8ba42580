/*
 * Lets the logged-in user set a new password after verifying a captcha sent to the phone number on
 * their account. onCreate reads that number from AccountManager and wires the captcha and password
 * widgets to two listeners. Each listener's onEmpty enables the confirm button only while both
 * fields hold non-blank text. The captcha send action validates the number and calls sendCaptcha2.
 * Confirm calls submitResetPassword, which shows a loading dialog and posts captcha, password and
 * phone together. Success closes the screen; failures either restyle the password field or show a
 * toast.
 */
package com.syvatro.live.control.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.CaptchaPreferences;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.auth.ResetPassword;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity{
    private LImageRTextTitle titleView;
    private TextView phoneView;
    private CaptchaEditTextNew captchaLayout;
    private PasswordEditTextNew passwordLayout;
    private TextView passwordDescView;
    private View sureButton;
    /**
     * Phone of the logged-in student, read once in onCreate. It is shown on screen and sent
     * unchanged in the reset request, while the captcha request uses the copy returned by
     * CheckUtil.DeletePhoneLine.
     */
    private String phoneNumber;
    /**
     * Created on the first submit and reused afterwards, so repeated submits show the same dialog
     * instead of stacking new ones.
     */
    private KLoadingDialog loadingDialog;
    /**
     * No extras are passed because onCreate takes the phone number from the current login.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SetPasswordActivity.class));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        phoneNumber = AccountManager.getInstance().getLoginUser().getStudent().getPhone();
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        phoneView = (TextView) findViewById(R.id.phone);
        captchaLayout = (CaptchaEditTextNew) findViewById(R.id.captcha_layout);
        passwordLayout = (PasswordEditTextNew) findViewById(R.id.password_layout);
        passwordDescView = (TextView) findViewById(R.id.password_desc);
        sureButton = findViewById(R.id.sure);
        captchaLayout.setSendCaptchaListener(captchaListener);
        passwordLayout.setPasswordListener(passwordListener);
        // Focus is requested on both the wrapper and its inner EditText so input starts in the
        // captcha field.
        captchaLayout.requestFocus();
        captchaLayout.getEditText().requestFocus();
        captchaLayout.changeSolidColor(2);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitResetPassword();
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyBoardUtil.hideKeyboard(SetPasswordActivity.this);
                finish();
            }
        });
        phoneView.setText(phoneNumber);
    }
    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }
    /**
     * onEmpty mirrors the password listener's check from the captcha side. For example, captcha
     * "1234" with a password of "   " trims to length 0 and leaves the button disabled.
     */
    private CaptchaEditTextNew.SendCaptchaListener captchaListener = new CaptchaEditTextNew.SendCaptchaListener() {
        @Override
        public void onEmpty(boolean isEmpty) {
            if (isEmpty) {
                sureButton.setEnabled(false);
            }else {
                int passwordLength = passwordLayout.getEditText().getText().toString().trim().length();
                if (passwordLength > 0) {
                    sureButton.setEnabled(true);
                }else {
                    sureButton.setEnabled(false);
                }
            }
        }

        @Override
        public boolean onCheck() {
            return true;
        }

        @Override
        public void onSendCaptcha(boolean isSuccess) {
            // The cleaned number is checked in order. An empty result shows a toast, and a
            // malformed one shows the format-error string. Only a valid number sends the request
            // and switches the widget into its sending state.
            String phone_num = CheckUtil.DeletePhoneLine(phoneNumber);
            if (TextUtils.isEmpty(phone_num)) {
                XToast.show(SetPasswordActivity.this, "手机号码不能为空", null, 0);
            }else if (!CheckUtil.isPhoneNum(phone_num)) {
                XToast.show(SetPasswordActivity.this, R.string.phone_geshi_wrong, null, 0);
            }else {
                sendCaptcha2(phone_num);
                captchaLayout.setSendingView();
            }
        }
    };
    /**
     * onFocus turns the description text back to grey, undoing the red set when the server rejects
     * a password.
     */
    private PasswordEditTextNew.PasswordListener passwordListener = new PasswordEditTextNew.PasswordListener() {
        @Override
        public void onFocus() {
            passwordDescView.setTextColor(getResources().getColor(R.color.font_color_999999));
        }

        @Override
        public void onEmpty(boolean isEmpty) {
            if (isEmpty) {
                sureButton.setEnabled(false);
            }else {
                int captchaLength = captchaLayout.getEditText().getText().toString().trim().length();
                if (captchaLength > 0) {
                    sureButton.setEnabled(true);
                }else {
                    sureButton.setEnabled(false);
                }
            }
        }
    };
    /**
     * Reads both fields at tap time; the button state guarantees neither was blank when it was
     * enabled.
     */
    private void submitResetPassword() {
        showLoadingDialog();
        String password = passwordLayout.getPassword();
        String captcha = captchaLayout.getCaptcha();
        ResetPassword param = new ResetPassword(captcha, password, phoneNumber);
        // needShowToast returns false, and the onFailed below chooses what, if anything, to
        // display.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().
                getXinghuoUrlApi().
                resetPassword(param), new BaseSubscriber<EmptyEntity>(){
            @Override
            public boolean needShowToast() {
                return false;
            }

            @Override
            public void onSuccess(EmptyEntity entity) {
                // A response that arrives after the screen is finishing or destroyed returns
                // before touching views or the dialog.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                KeyBoardUtil.hideKeyboard(SetPasswordActivity.this);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorString, boolean isTokenOverdue) {
                hideLoadingDialog();
                // For -999999 the local network error toast is shown unless the token is overdue,
                // and handling stops there.
                if (errorCode == -999999) {
                    if (!isTokenOverdue) {
                        XToast.show(SetPasswordActivity.this, R.string.local_net_error, null, 0);
                    }
                    return;
                }
                // Default text, used when errorString is not JSON or has no "msg" key.
                String toast = "网络错误，请稍后重试";
                // Rejected password: mark the password field as invalid
                if (errorCode == 2707 || errorCode == 2708) {
                    if (passwordLayout == null || passwordDescView == null) {
                        return;
                    }
                    // Both fields lose focus before the password field gets error styling, a shake
                    // and red description text. No toast is shown in this branch.
                    passwordLayout.clearEditFocus();
                    captchaLayout.clearEditFocus();
                    passwordLayout.changeSolidColor(1);
                    passwordLayout.shakeErrorText();
                    passwordDescView.setTextColor(getResources().getColor(R.color.red));
                    return ;
                }
                // Parse errors are swallowed and the default text is kept. For example, an
                // errorString of {"msg":"X"} produces a toast of X.
                try {
                    JSONObject object = new JSONObject(errorString);
                    if (object.has("msg")) {
                        toast = object.getString("msg");
                    }
                } catch (Exception e) {
                }
                XToast.show(SetPasswordActivity.this, toast, null, 0);
            }
        }));
    }
    /**
     * On success the send time is stored per phone in CaptchaPreferences and the widget receives
     * true; on failure it receives false. The failure toast is skipped when the token is overdue.
     */
    private void sendCaptcha2(final String phone) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().
                getXinghuoUrlApi().
                sendCaptcha(phone), new BaseSubscriber<EmptyEntity>(){
            @Override
            public void onSuccess(EmptyEntity entity) {
                CaptchaPreferences.setTime(SetPasswordActivity.this, phone, System.currentTimeMillis());
                XToast.show(SetPasswordActivity.this, R.string.send_captcha_success, null, 0);
                captchaLayout.afterSendCaptcha(true);
            }

            @Override
            public void onFailed(int errorCode, String errorString, boolean isTokenOverdue) {
                if (!isTokenOverdue) {
                    XToast.show(SetPasswordActivity.this, R.string.send_captcha_failed, null, 0);
                }
                captchaLayout.afterSendCaptcha(false);
            }
        }));
    }
    /**
     * Outside-touch cancelling is turned off when the dialog is created. Later calls reshow it
     * only if it is currently hidden.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new KLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Does nothing when no dialog was created yet or it is already hidden.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
