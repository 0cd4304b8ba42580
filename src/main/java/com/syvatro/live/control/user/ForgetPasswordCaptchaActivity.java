/*
 * Second step of password recovery: it shows the phone number from the launching Intent, requests
 * a captcha for it, and lets the user submit the captcha together with a new password. Submitting
 * runs the reset request and then, on success, a phone-and-password login, each through a
 * KRetrofit subscriber registered with addRetrofitSubscriber. One loading dialog is shown before
 * the reset and dismissed by whichever callback ends that chain. Both input widgets report
 * emptiness to listeners that enable the submit button only when the reporting flag is false and
 * the other field holds non-blank text. A successful login saves the account locally, closes the
 * screen and may open the profile-creation screen.
 */
package com.syvatro.live.control.user;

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
import com.syvatro.live.MainActivity;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.CaptchaPreferences;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.params.auth.LoginUserParams;
import com.syvatro.live.params.auth.ResetPassword;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

public class ForgetPasswordCaptchaActivity extends BaseActivity {

    private LImageRImageTitle titleView;
    private TextView phoneText;
    private CaptchaEditTextNew captchaLayout;
    private PasswordEditTextNew passwordLayout;
    private TextView passwordDesc;
    private View loginButton;

    /**
     * Read from the "phone" Intent extra in onCreate and used for the captcha request, the reset
     * body, the login and the header text. It is null if the activity was started without that
     * extra.
     */
    private String phone;

    /**
     * Created lazily by showLoadingDialog and reused for the life of the activity.
     */
    private KLoadingDialog loadingDialog;

    /**
     * Wired to the captcha widget in onCreate. It validates the stored phone before sending and
     * updates the submit button when the captcha field's emptiness changes.
     */
    private CaptchaEditTextNew.SendCaptchaListener captchaListener = new CaptchaEditTextNew.SendCaptchaListener() {
        @Override
        public boolean onCheck() {
            // Always passes; validation happens in onSendCaptcha instead.
            return true;
        }


        @Override
        public void onSendCaptcha(boolean isSendCaptcha) {
            String phoneNum = phone;
            // The number is normalised with CheckUtil.DeletePhoneLine before the empty and format
            // checks, and the normalised value is what gets sent.
            phoneNum = CheckUtil.DeletePhoneLine(phoneNum);
            if(TextUtils.isEmpty(phoneNum)){
                XToast.show(ForgetPasswordCaptchaActivity.this, "手机号码不能为空",null,0);
            }else if(!CheckUtil.isPhoneNum(phoneNum)){
                XToast.show(ForgetPasswordCaptchaActivity.this, R.string.phone_geshi_wrong,null,0);
            }else{
                sendCaptcha4(phoneNum);
                // Puts the widget into its sending view as soon as the request is queued, before
                // any reply arrives; sendCaptcha4 later calls afterSendCaptcha with the outcome.
                captchaLayout.setSendingView();
            }
        }

        @Override
        public void onEmpty(boolean hasCaptcha) {
            // Enabled only when hasCaptcha is false and the password field has non-blank text. For
            // example, hasCaptcha false with a password of "  " trims to length 0, so the button
            // stays disabled.
            if (hasCaptcha||passwordLayout.getEditText().getText().toString().trim().length()<=0){
                loginButton.setEnabled(false);
            }else{
                loginButton.setEnabled(true);
            }
        }
    };
    /**
     * Sends the captcha, new password and phone as a ResetPassword body. On success the loading
     * dialog shown here stays up, because loginWithPhoneAndPassword is the one that dismisses it.
     */
    private void submitResetPassword() {
        showLoadingDialog();
        final String password = passwordLayout.getPassword();
        String code = captchaLayout.getCaptcha();
        ResetPassword resetPassWord = new ResetPassword(code,password,phone);
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi()
                .resetPassword(resetPassWord),
                new BaseSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity emptyEntity) {
                        // The login is skipped if the activity is finishing or destroyed, because
                        // its callbacks use this activity's views and dialog.
                        if (!isFinishing()&&!isDestroyed())
                        loginWithPhoneAndPassword(phone,password);
                    }

                    @Override
                    public boolean needShowToast() {
                        // Returns false; the failure messages are chosen in onFailed below.
                        return false;
                    }

                    @Override
                    public void onFailed(int code, String message, boolean isNetError) {
                        dismissLoadingDialog();
                        // Any code other than -999999 is handled as a server reply. Codes 2707 and
                        // 2708 are shown on the password field instead of as a toast.
                        if (code != -999999) {
                            if (code != 2707 && code != 2708){
                                String errorStr = "网络错误，请稍后重试";
                                // The message is parsed as JSON and its "msg" string is shown. If
                                // the message is not JSON or has no "msg", the exception is
                                // swallowed and the fixed fallback text is kept. For example,
                                // {"msg":"x"} shows x, while a plain "timeout" shows the fallback.
                                try {
                                    JSONObject json = new JSONObject(message);
                                    if (json.has("msg")) {
                                        errorStr = json.getString("msg");
                                    }
                                } catch (Exception e) {
                                }
                                XToast.show(ForgetPasswordCaptchaActivity.this, errorStr, null, 0);
                            }else if (passwordLayout!=null&&passwordDesc!=null){
                                // the new password was rejected: mark the password field as wrong
                                passwordLayout.clearEditFocus();
                                captchaLayout.clearEditFocus();
                                // Sets the field's solid colour state to 1 and shakes its error
                                // text. The description turns red until passwordListener.onFocus
                                // resets its colour.
                                passwordLayout.changeSolidColor(1);
                                passwordLayout.shakeErrorText();
                                passwordDesc.setTextColor(getResources().getColor(R.color.red));
                            }
                        } else {
                            // For -999999, the local network toast appears only when isNetError is
                            // false; with isNetError true, nothing is shown here.
                            if (!isNetError) {
                                XToast.show(ForgetPasswordCaptchaActivity.this, R.string.local_net_error, null, 0);
                            }
                        }
                    }
                }));
    }
    /**
     * Refocusing the password field resets the description colour after a rejected reset.
     * Emptiness changes update the submit button the same way as the captcha listener, with the
     * two fields swapped.
     */
    private PasswordEditTextNew.PasswordListener passwordListener = new PasswordEditTextNew.PasswordListener() {
        @Override
        public void onFocus() {
            passwordDesc.setTextColor(getResources().getColor(R.color.font_color_999999));
        }

        @Override
        public void onEmpty(boolean hasPassword) {
            if (hasPassword||captchaLayout.getEditText().getText().toString().trim().length()<=0){
                loginButton.setEnabled(false);
            }else{
                loginButton.setEnabled(true);
            }
        }
    };
    /**
     * Logs in with the credentials just set. The phone is passed both as an argument and inside
     * LoginUserParams.
     */
    private void loginWithPhoneAndPassword(final String phone, final String password) {
        LoginUserParams loginUserParams = new LoginUserParams(phone,password);
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi()
                .o2oLogin(phone,loginUserParams),
                new BaseSubscriber<O2oUser>() {
            @Override
            public void onSuccess(O2oUser o2oUser) {
                dismissLoadingDialog();
                // finish() only schedules the close, so this activity can still serve as the
                // context for saving preferences and starting CreateInfoActivity below.
                ForgetPasswordCaptchaActivity.this.finish();
                saveLoginInfo(o2oUser);
                // Opens profile creation only if all of these hold: the application's create-info
                // phone differs from the login student phone (read after saveLoginInfo has run),
                // the student's name is empty, and grade and location are null. If any check
                // fails, the screen just closes.
                if (!MainApplication.getApplication().getCreateINfoPhone().equals(AccountManager.getInstance().getLoginStudentPhone())&&TextUtils.isEmpty(o2oUser.getStudent().getName())&&o2oUser.getStudent().getGrade()==null&&o2oUser.getStudent().getLocation()==null){
                    //创建个人信息
                    CreateInfoActivity.start(ForgetPasswordCaptchaActivity.this);
                }
            }

            @Override
            public void onFailed(int code, String message, boolean isNetError) {
                dismissLoadingDialog();
                // Same handling as the reset failure path without the special codes: the JSON
                // "msg" is shown if present, otherwise the fallback text, and for -999999 a local
                // network toast appears only when isNetError is false.
                if (code != -999999) {
                    String errorStr = "网络错误，请稍后重试";
                    try {
                        JSONObject json = new JSONObject(message);

                        if (json.has("msg")) {
                            errorStr = json.getString("msg");
                        }
                    } catch (Exception e) {
                    }
                        XToast.show(ForgetPasswordCaptchaActivity.this, errorStr, null, 0);
                } else {
                    if (!isNetError) {
                        XToast.show(ForgetPasswordCaptchaActivity.this, R.string.local_net_error, null, 0);
                    }
                }
            }
        }));
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        //关闭键盘
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }

    /**
     * 保存用户的登录信息到本地
     */
    private void saveLoginInfo(O2oUser user) {
        //保存用户的手机号码
        LoginPreferences.setLastLoginPhone(this, user.getStudent().getPhone());
        //保存用户的Id
        LoginPreferences.setLastLoginStudentId(this, user.getStudent().getId());
        // Phone and student id are written to preferences before AccountManager.userLogin is
        // called.
        AccountManager.userLogin(user);
    }
    /**
     * On success the send time is stored in CaptchaPreferences under this phone and the widget is
     * told the send succeeded. On failure a toast appears only for non-network errors, and the
     * widget is always told the send failed.
     */
    private void sendCaptcha4(final String phone){
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi()
                .sendCaptcha(phone),
                new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity result) {
                CaptchaPreferences.setTime(ForgetPasswordCaptchaActivity.this,phone,System.currentTimeMillis());
                XToast.show(ForgetPasswordCaptchaActivity.this,R.string.send_captcha_success,null,0);
                captchaLayout.afterSendCaptcha(true);
            }

            @Override
            public void onFailed(int code, String message, boolean isNetError) {
                if(!isNetError) {
                    XToast.show(ForgetPasswordCaptchaActivity.this, R.string.send_captcha_failed,null,0);
                }
                captchaLayout.afterSendCaptcha(false);
            }
        }));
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
     * The launcher shown here that supplies the "phone" extra onCreate reads.
     */
    public static void start(Activity activity,String phone) {
        Intent intent = new Intent(activity, ForgetPasswordCaptchaActivity.class);
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_captcha);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        phone= getIntent().getStringExtra("phone");
        titleView = findViewById(R.id.title_view);
        phoneText = findViewById(R.id.phone);
        captchaLayout = findViewById(R.id.captcha_layout);
        passwordLayout = findViewById(R.id.password_layout);
        passwordDesc = findViewById(R.id.password_desc);
        loginButton = findViewById(R.id.login_btn);
        // Both listeners are attached before sendCaptcha(true) is called, so they are in place for
        // anything the widget reports during that call.
        captchaLayout.setSendCaptchaListener(captchaListener);
        passwordLayout.setPasswordListener(passwordListener);
        captchaLayout.requestFocus();
        captchaLayout.getEditText().requestFocus();
        captchaLayout.changeSolidColor(2);
        // Starts a captcha send as the screen opens, without waiting for a tap.
        captchaLayout.sendCaptcha(true);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitResetPassword();

            }
        });
        titleView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关闭键盘
                KeyBoardUtil.hideKeyboard(ForgetPasswordCaptchaActivity.this);
                // Opens MainActivity without finishing this screen.
                MainActivity.start(ForgetPasswordCaptchaActivity.this);
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关闭键盘
                KeyBoardUtil.hideKeyboard(ForgetPasswordCaptchaActivity.this);
                finish();
            }
        });
        phoneText.setText("验证码已发送至"+phone);
    }
    /**
     * Creates the dialog on first use and sets it so that touches outside do not cancel it. Later
     * calls only re-show it if it is hidden, so repeated calls never stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new KLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
    /**
     * Does nothing if the dialog was never created or is already hidden, so every failure path can
     * call it unconditionally.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
