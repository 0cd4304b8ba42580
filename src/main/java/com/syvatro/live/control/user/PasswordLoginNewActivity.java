/*
 * Password login screen: the user types a phone number and a password, and two listeners enable
 * the login button when both fields are non-blank and disable it otherwise. Pressing login shows a
 * loading dialog and posts the credentials through the shared Retrofit service. On success the
 * account is stored through LoginPreferences and AccountManager, a profile-creation screen may be
 * opened, and the activity finishes. On failure a toast is shown, with its text taken from the
 * error body's msg field when present; one failure code opens a dialog that leads to captcha login
 * instead. A phone number passed to start prefills the phone field, and other controls open
 * captcha login, password reset, the main screen and the user agreement.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.textview.clickablespan.CustomClickSpan;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.params.auth.LoginUserParams;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

public class PasswordLoginNewActivity extends BaseActivity {

    private LImageRImageTitle titleView;
    private PasswordEditTextNew passwordEditText;// 密码输入框
    private PhoneEditTextNew phoneEditText;//手机号码输入框
    private View captchaLoginButton;// 验证码登录
    private View loginButton;// 登录按钮
    private View forgetPasswordView;
    private KLoadingDialog loadingDialog;// 加载对话框
    /**
     * Only one instance is kept. gotoCaptchaLogin replaces it and onDestroy dismisses it, so it is
     * not left showing after the activity is destroyed.
     */
    private KDialog passwordErrorDialog = null;//密码错误多次，引导验证码登录

    /**
     * Read from the "key_phone" extra that start puts in the intent; it is null when the activity
     * is launched without that extra.
     */
    private String presetPhone;


    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login_new);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Must be read before initView, because initView passes it to the phone field.
        presetPhone = getIntent().getStringExtra("key_phone");
        initView();
    }


    @Override
    protected void onDestroy() {
        if (passwordErrorDialog != null) {
            passwordErrorDialog.dismiss();
            passwordErrorDialog = null;
        }
        super.onDestroy();
    }

    //关闭加载对话框
    private void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden, so both request
        // callbacks can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    //根据输入框是否为空，计算登录按钮是否enable
    private PasswordEditTextNew.PasswordListener passwordListener = new PasswordEditTextNew.PasswordListener() {
        @Override
        public void onEmpty(boolean isEmpty) {
            //密码非空判断
            if (!isEmpty && phoneEditText.getEditText().getText().toString().trim().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void onFocus() {

        }

    };


    //根据输入框是否为空，计算登录按钮是否enable
    private PhoneEditTextNew.PhoneEditListener phoneEditListener = new PhoneEditTextNew.PhoneEditListener() {
        @Override
        public void onEmpty(boolean isEmpty) {
            //手机号非空判断
            if (!isEmpty && passwordEditText.getEditText().getText().toString().trim().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

    };


    //提交登录
    private void submitLogin() {
        showLoadingDialog();
        String phone = phoneEditText.getPhoneNum();
        String password = passwordEditText.getPassword();
        LoginUserParams params = new LoginUserParams(phone, password);
        // The phone goes to o2oLogin both as its own argument and inside params. The subscription
        // is handed to BaseActivity's addRetrofitSubscriber.
        addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance()
                        .getmXinhuoLineHttpService()
                        .getXinghuoUrlApi()
                        .o2oLogin(phone, params),
                new BaseSubscriber<O2oUser>() {
                    @Override
                    public void onSuccess(O2oUser userData) {
                        dismissLoadingDialog();
                        saveLoginInfo(userData);
                        // The profile check is skipped when the logged-in student's phone equals
                        // the application's getCreateINfoPhone value. Otherwise CreateInfoActivity
                        // opens only if the name is empty and grade and location are both null.
                        // finish runs on every success path.
                        if (!MainApplication.getApplication().getCreateINfoPhone().equals(AccountManager.getInstance().getLoginStudentPhone())) {
                            if (TextUtils.isEmpty(userData.getStudent().getName())
                                    && userData.getStudent().getGrade() == null
                                    && userData.getStudent().getLocation() == null) {
                                CreateInfoActivity.start(PasswordLoginNewActivity.this);
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String errorBody, boolean localError) {
                        dismissLoadingDialog();
                        // When localError is true nothing is shown here; when it is false the
                        // generic network-error toast appears.
                        if (code == -999999) {
                            if (!localError) {//网络错误
                                XToast.show(PasswordLoginNewActivity.this, R.string.local_net_error, null, 0);
                            }
                        } else if (code == 3633) {
                            gotoCaptchaLogin();
                        } else {
                            // The default text is kept when errorBody is not JSON or has no msg
                            // key, because parse errors are swallowed. For example, {"msg":"x"}
                            // shows "x", while "oops" shows the default.
                            String msg = "网络错误，请稍后重试";
                            try {
                                JSONObject jsonObject = new JSONObject(errorBody);
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                            } catch (Exception ignored) {
                            }
                            XToast.show(PasswordLoginNewActivity.this, msg, null, 0);
                        }
                    }
                }
        ));
    }

    //保存登录信息
    private void saveLoginInfo(O2oUser data) {
        // Stores the phone and id from the returned student before handing the whole user to
        // AccountManager.userLogin.
        LoginPreferences.setLastLoginPhone(this, data.getStudent().getPhone());
        LoginPreferences.setLastLoginStudentId(this, data.getStudent().getId());
        AccountManager.userLogin(data);
    }

    //显示加载对话框
    private void showLoadingDialog() {
        // Created lazily once and reused afterwards. The no-cancel-on-outside-touch setting is
        // applied at creation and carries over to later shows.
        if (loadingDialog == null) {
            loadingDialog = new KLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //跳转到验证码登录
    public void gotoCaptchaLogin() {
        // Any earlier dialog is dismissed first, so repeated failures never stack several dialogs.
        if (passwordErrorDialog != null) {
            passwordErrorDialog.dismiss();
            passwordErrorDialog = null;
        }
        passwordErrorDialog = new KDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage("您已输错5次密码，今天内将不能再使用密码登录，但仍可以使用验证码登录。")
                .setPositiveButton("验证码登录")
                .setNegativeButton(R.string.cancel)
                .setButtonCallback(new KDialog.ButtonCallback() {
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        super.onNegative(dialog);
                        // Cancel only closes the dialog. The positive button opens captcha login
                        // with the current phone and leaves this screen open.
                        passwordErrorDialog.dismiss();
                    }

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        super.onPositive(dialog);
                        CaptchaLoginNewActivity.start(PasswordLoginNewActivity.this,phoneEditText.getPhoneNum());
                    }
                })
                .build();
        passwordErrorDialog.setCanceledOnTouchOutside(false);
        passwordErrorDialog.show();
    }


    @Override
    protected String getStatisticTag() {
        return "PasswordLoginNewActivity";
    }

    /**
     * 登录成功 关闭登录页面
     */
    @Override
    protected void onLogin() {
        super.onLogin();
        // Hides the soft keyboard before finishing, so it does not stay up over the next screen.
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }


    /**
     * The extra key must match the one onCreate reads; a null phone simply leaves the field
     * unfilled.
     */
    public static void start(Activity context,String phone) {
        Intent starter = new Intent(context, PasswordLoginNewActivity.class);
        starter.putExtra("key_phone",phone);
        context.startActivity(starter);
    }

    /**
     * Opens the agreement page when the clickable span in the agreement text is tapped.
     */
    private OnSingleClickListener agreementClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            openUserAgreement();
        }
    };

    //打开用户协议
    private void openUserAgreement() {
        KeyBoardUtil.hideKeyboard(this);
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    public void initView() {
        titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        passwordEditText = (PasswordEditTextNew) findViewById(R.id.password_layout);
        phoneEditText = (PhoneEditTextNew) findViewById(R.id.phone_edit_layout);
        captchaLoginButton = findViewById(R.id.captcha_login_btn);
        loginButton = findViewById(R.id.login_btn);
        forgetPasswordView = findViewById(R.id.forget_password);

        phoneEditText.getEditText().setHint("请输入手机号码");
        passwordEditText.getEditText().setHint("请输入登录密码");

        // Focus is requested on both the wrapper and its inner EditText, so the cursor starts in
        // the phone field.
        phoneEditText.requestFocus();
        phoneEditText.getEditText().requestFocus();
        phoneEditText.changeSolidColor(2);
        phoneEditText.setPhoneEditListener(phoneEditListener);

        passwordEditText.setPasswordListener(passwordListener);
        // Runs after both listeners are attached, so any onEmpty callback raised by the prefill
        // can update the login button.
        phoneEditText.setPhoneNum(presetPhone);


        TextView agreementTextView = (TextView) findViewById(R.id.login_agree_textview);
        String agreementText = getString(R.string.login_agreement_tips_new);
        SpannableString spannableString = new SpannableString(agreementText);
        int agreeColor = getResources().getColor(R.color.login_agreement_text_color);
        CustomClickSpan clickSpan = new CustomClickSpan(agreeColor,agreeColor,0, agreementClickListener ,true);
        // The span runs from index 8 up to, but not including, the last character. For a
        // 20-character string, characters 8 to 18 are clickable, while the first eight and the
        // final one stay plain. The resource string needs at least nine characters.
        spannableString.setSpan(clickSpan, 8, agreementText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver taps to the clickable span.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitLogin();
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ForgetPasswordPhoneActivity.start(PasswordLoginNewActivity.this);

            }
        });
        //跳转验证码登录
        captchaLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes whatever is currently in the phone field, so captcha login starts with
                // the same number.
                CaptchaLoginNewActivity.start(PasswordLoginNewActivity.this,phoneEditText.getPhoneNum());
            }
        });
        titleView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens MainActivity without finishing this screen.
                KeyBoardUtil.hideKeyboard(PasswordLoginNewActivity.this);
                MainActivity.start(PasswordLoginNewActivity.this);
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The left title image closes the screen after hiding the keyboard.
                KeyBoardUtil.hideKeyboard(PasswordLoginNewActivity.this);
                finish();
            }
        });
    }
}
