/*
 * Captcha login screen: the user types a phone number, requests a captcha, and logs in with that
 * captcha. An optional phone arriving as the "key_phone" extra, through start or onNewIntent,
 * prefills the phone field. The phone and captcha widgets both report emptiness, and the login
 * button is enabled only while both fields hold text. A successful login saves the user when the
 * account has a password, and otherwise hands the returned token to SetPasswordLoginActivity.
 * onLogin hides the keyboard and closes the screen.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainActivity;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.textview.clickablespan.CustomClickSpan;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.CaptchaPreferences;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.params.CaptchaLoginParams;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

/**
 * 验证码登录界面
 */
public class CaptchaLoginNewActivity extends BaseActivity {
    private View passwordLoginView;
    private View loginButton;
    private LImageRImageTitle titleView;
    private PhoneEditTextNew phoneEditText;
    private CaptchaEditTextNew captchaEditText;
    private KLoadingDialog loadingDialog;
    /**
     * Phone used to prefill the input; set to "" when the launching intent has no "key_phone"
     * extra.
     */
    private String phone;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptchaLoginNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes a phone under "key_phone", the same key that onCreate and onNewIntent read back.
     */
    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, CaptchaLoginNewActivity.class);
        intent.putExtra("key_phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_captcha_login_new);
        if (getIntent().hasExtra("key_phone")) {
            phone = getIntent().getStringExtra("key_phone");
        } else {
            phone="";
        }
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        // initView must run first because initData writes into phoneEditText, which initView looks
        // up.
        initView();
        initData();
    }


    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent calls see the new extras. The views already
        // exist, so only the phone prefill is redone.
        setIntent(intent);
        if (getIntent().hasExtra("key_phone")) {
            phone = getIntent().getStringExtra("key_phone");
        } else {
            phone = "";
        }
        initData();
    }

    public void initData() {
        if (phoneEditText != null) {
            phoneEditText.setPhoneNum(phone);
        }

    }

    /**
     * Looks up the views, wires the listeners for the inputs, agreement text, login, password
     * login and both title icons, and puts focus on the phone field.
     */
    public void initView() {

        titleView = findViewById(R.id.title_view);
        captchaEditText = findViewById(R.id.captcha_layout);
        phoneEditText = findViewById(R.id.phone_edit_layout);
        loginButton = findViewById(R.id.login_btn);
        passwordLoginView = findViewById(R.id.password_login);
        captchaEditText.setSendCaptchaListener(sendCaptchaListener);
        phoneEditText.setPhoneEditListener(phoneEditListener);
        captchaEditText.getEditText().setHint("请输入验证码");
        phoneEditText.getEditText().setHint("请输入手机号码");
        phoneEditText.requestFocus();
        phoneEditText.getEditText().requestFocus();
        phoneEditText.changeSolidColor(2);

        TextView agreementTextView = findViewById(R.id.login_agree_textview);
        String agreement = getString(R.string.login_agreement_tips_new);
        SpannableString spanString = new SpannableString(agreement);
        int textColor = getResources().getColor(R.color.login_agreement_text_color);
        // The clickable span covers index 8 up to, but not including, the last character. For a
        // 20-character string, characters 8..18 are clickable. The same color is passed for both
        // color arguments.
        spanString.setSpan(new CustomClickSpan( textColor, textColor, 0, agreementClickListener, true), 8, agreement.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spanString);
        // LinkMovementMethod is needed for taps on the span to reach the click listener.
        agreementTextView.setMovementMethod (LinkMovementMethod.getInstance());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each click handler first passes the click to the VdsAgent hook, then does its
                // own work.
                VdsAgent.onClick(this, v);
                login();
            }
        });

        passwordLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Carries whatever phone is currently typed over to the password login screen.
                PasswordLoginNewActivity.start(CaptchaLoginNewActivity.this,phoneEditText.getPhoneNum());
            }
        });
        titleView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens MainActivity without finishing this screen, unlike the left icon, which
                // finishes it.
                KeyBoardUtil.hideKeyboard(CaptchaLoginNewActivity.this);
                MainActivity.start(CaptchaLoginNewActivity.this);
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyBoardUtil.hideKeyboard(CaptchaLoginNewActivity.this);
                finish();
            }
        });
    }

    private OnSingleClickListener agreementClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            openUserAgreement();
        }
    };

    private void openUserAgreement() {
        KeyBoardUtil.hideKeyboard(this);
        startActivity(new Intent(this, UserAgreementActivity.class));
    }

    private CaptchaEditTextNew.SendCaptchaListener sendCaptchaListener = new CaptchaEditTextNew.SendCaptchaListener() {

        @Override
        public boolean onCheck() {
            // The typed number goes through DeletePhoneLine before isPhoneNum checks it; a failed
            // check shows the format toast and returns false.
            if (!CheckUtil.isPhoneNum(CheckUtil.DeletePhoneLine(phoneEditText.getPhoneNum()))) {
                XToast.show(CaptchaLoginNewActivity.this, R.string.phone_geshi_wrong, null, Toast.LENGTH_SHORT);
                return false;
            }

            return true;
        }

        @Override
        public void onEmpty(boolean isEmpty) {
            // This and the phone listener's onEmpty follow the same rule: the button is enabled
            // only if the reporting field is not empty and the other field's trimmed text is not
            // empty. For example, a filled captcha with a phone of only spaces keeps the button
            // disabled.
            if (isEmpty || phoneEditText.getEditText().getText().toString().trim().length() <= 0) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }

        @Override
        public void onSendCaptcha(boolean isPhoneCall) {
            // An empty number and an invalid number each show their own toast; only a valid number
            // sends a request.
            final String phone = CheckUtil.DeletePhoneLine(phoneEditText.getPhoneNum());
            if (TextUtils.isEmpty(phone)) {
                XToast.show(CaptchaLoginNewActivity.this, "手机号码不能为空", null, Toast.LENGTH_SHORT);
            } else if (!CheckUtil.isPhoneNum(phone)) {
                XToast.show(CaptchaLoginNewActivity.this, R.string.phone_geshi_wrong, null, Toast.LENGTH_SHORT);
            } else {
                sendCaptcha3(phone);
                // The widget enters its sending state as soon as the request is queued;
                // afterSendCaptcha in the callbacks then reports success or failure.
                captchaEditText.setSendingView();
            }

        }

    };

    /**
     * 发送验证码
     *
     */
    private void sendCaptcha3(final String phone) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi().sendCaptcha(phone), new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity emptyEntity) {
                // Records when a captcha was sent, keyed by this phone number.
                CaptchaPreferences.setTime(CaptchaLoginNewActivity.this, phone, System.currentTimeMillis());
                XToast.show(CaptchaLoginNewActivity.this, R.string.send_captcha_success, null, Toast.LENGTH_SHORT);
                captchaEditText.afterSendCaptcha(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg, boolean isLocal) {
                // Local failures skip the toast but still reset the widget through
                // afterSendCaptcha(false).
                if (!isLocal) {
                    XToast.show(CaptchaLoginNewActivity.this, R.string.send_captcha_failed, null, Toast.LENGTH_SHORT);
                }
                captchaEditText.afterSendCaptcha(false);
            }
        }));
    }

    /**
     * 手机号码变化监听
     */
    private PhoneEditTextNew.PhoneEditListener phoneEditListener = new PhoneEditTextNew.PhoneEditListener() {
        @Override
        public void onEmpty(boolean isEmpty) {
            if (isEmpty || captchaEditText.getEditText().getText().toString().trim().length() <= 0) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    };

    /**
     * 登录
     */
    private void login() {
        // The dialog stays up until either callback dismisses it.
        showLoadingDialog();
        final CaptchaLoginParams params = new CaptchaLoginParams();
        params.captcha = captchaEditText.getCaptcha();
        params.phone = phoneEditText.getPhoneNum();
        params.channel = "CAPP";
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi().captchaLogin(params.phone, params), new BaseSubscriber<O2oUser>() {
            @Override
            public void onSuccess(O2oUser result) {
                dismissLoadingDialog();
                // Only the has-password branch saves the user. Inside it, CreateInfoActivity opens
                // when the application's create-info phone differs from the logged-in phone and
                // the user info is empty. The no-password branch saves nothing and passes the
                // token, prefixed with "eagle ", to the set-password screen.
                if (result.getStudent().isHasPassword()) {
                    saveLoginUser(result);
                    if(!MainApplication.getApplication().getCreateINfoPhone().equals(AccountManager.getInstance().getLoginStudentPhone())) {
                        if (result.checkUserInfoEmpty()) {
                            CreateInfoActivity.start(CaptchaLoginNewActivity.this);
                        }
                    }
                } else {
                    SetPasswordLoginActivity.start(CaptchaLoginNewActivity.this, params.phone, "eagle " + result.getToken());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, boolean isLocal) {
                dismissLoadingDialog();
                // For -999999, a toast appears only when the failure is not local. Any other code
                // shows the default tip, replaced by the "msg" field when errMsg parses as a JSON
                // object that has one; parse errors keep the default.
                if (errCode == -999999) {
                    if (!isLocal) {
                        XToast.show(CaptchaLoginNewActivity.this, R.string.local_net_error, null, Toast.LENGTH_SHORT);
                    }
                } else {
                    String tip = "网络错误，请稍后重试";
                    try {
                        JSONObject obj = new JSONObject(errMsg);
                        if (obj.has("msg")) {
                            tip = obj.getString("msg");
                        }
                    } catch (Exception e) {
                    }
                    XToast.show(CaptchaLoginNewActivity.this, tip, null, Toast.LENGTH_SHORT);
                }
            }
        }));
    }

    private void saveLoginUser(O2oUser user) {
        // The last login phone and student id are stored before AccountManager.userLogin takes the
        // user.
        LoginPreferences.setLastLoginPhone(this, user.getStudent().getPhone());
        LoginPreferences.setLastLoginStudentId(this, user.getStudent().getId());
        AccountManager.userLogin(user);
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }

    /**
     * One dialog is created lazily and reused, and it is shown only when not already showing, so
     * repeated login taps don't stack dialogs.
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

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



}
