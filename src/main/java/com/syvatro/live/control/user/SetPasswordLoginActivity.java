/*
 * Screen that sets a new password after a reset and then logs in with it. The phone number and
 * reset token come from the start intent, and the login button is enabled whenever the password
 * field is non-empty. Submitting sends the password, with the token, to setPassword. If that
 * succeeds, the same phone and password go to the login endpoint; a successful login stores the
 * account, finishes the screen and may open profile creation. The loading dialog stays up across
 * both requests and is dismissed when either one fails or the login succeeds.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.params.auth.LoginUserParams;
import com.syvatro.live.params.auth.SetPassword;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

public class SetPasswordLoginActivity extends BaseActivity {

    private LImageRImageTitle titleView;
    private PasswordEditTextNew passwordEditText;// 密码输入框
    private View loginButton;// 登录按钮
    private KLoadingDialog loadingDialog;// 加载对话框
    private TextView passwordDescView;
    /**
     * Taken from the "phone" extra and used only for the follow-up login; it is null if start was
     * not used.
     */
    private String phone;
    /**
     * Taken from the "token" extra and sent with the setPassword request.
     */
    private String resetToken;


    @Override
    protected boolean hasFragment() {
        return false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password_login);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        phone = getIntent().getStringExtra("phone");
        resetToken = getIntent().getStringExtra("token");
        titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        passwordEditText = (PasswordEditTextNew) findViewById(R.id.password_layout);
        loginButton = findViewById(R.id.login_btn);
        passwordDescView = (TextView) findViewById(R.id.password_desc);

        passwordEditText.setPasswordListener(passwordListener);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitPassword();
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                KeyBoardUtil.hideKeyboard(SetPasswordLoginActivity.this);
                finish();
            }
        });
    }


    @Override
    protected String getStatisticTag() {
        return null;
    }

    //关闭加载对话框
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    //根据输入框是否为空，计算登录按钮是否enable
    private PasswordEditTextNew.PasswordListener passwordListener = new PasswordEditTextNew.PasswordListener() {
        @Override
        public void onEmpty(boolean isEmpty) {
            //密码非空判断
            if (!isEmpty) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void onFocus() {
            // Focusing the field restores the grey description colour, undoing the red set by the
            // 2707/2708 failure branch.
            passwordDescView.setTextColor(getResources().getColor(R.color.font_color_999999));
        }

    };


    //提交密码
    private void submitPassword() {
        showLoadingDialog();
        final String password = passwordEditText.getPassword();
        SetPassword setPasswordParams = new SetPassword();
        setPasswordParams.setPassword(password);
        // The screen has only one input, so the same value fills both the password and the repeat.
        setPasswordParams.setRepeat(password);
        addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance()
                        .getmXinhuoLineHttpService()
                        .getXinghuoUrlApi()
                        .setPassword(resetToken, setPasswordParams),
                new BaseSubscriber<EmptyEntity>() {
                    @Override
                    public boolean needShowToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(EmptyEntity emptyEntity) {
                        // The login runs only while the activity is still alive. The loading
                        // dialog is not dismissed here because loginWithPassword's callbacks
                        // dismiss it.
                        if (!isFinishing() && !isDestroyed())
                        loginWithPassword(phone, password);
                    }

                    @Override
                    public void onFailed(int code, String errorBody, boolean localError) {
                        dismissLoadingDialog();
                        if (code == -999999) {
                            if (!localError) {//网络错误
                                XToast.show(SetPasswordLoginActivity.this, R.string.local_net_error, null, 0);
                            }
                        } else if (code == 2707 || code == 2708) {
                            // For these two codes the field is highlighted instead of toasting.
                            // Focus is cleared, the outline is changed, the error text shakes and
                            // the description turns red until the field is focused again.
                            if (passwordEditText != null && passwordDescView != null) {
                                //清除焦点并标红提示
                                passwordEditText.clearEditFocus();
                                passwordEditText.changeSolidColor(1);
                                passwordEditText.shakeErrorText();
                                passwordDescView.setTextColor(getResources().getColor(R.color.red));
                            }
                        } else {
                            // Same fallback as elsewhere: the default text is kept unless
                            // errorBody parses as JSON with a msg key.
                            String msg = "网络错误，请稍后重试";
                            try {
                                JSONObject jsonObject = new JSONObject(errorBody);
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                            } catch (Exception ignored) {
                            }
                            XToast.show(SetPasswordLoginActivity.this, msg, null, 0);
                        }
                    }
                }
        ));
    }

    /**
     * The phone parameter shadows the field of the same name. The caller passes the field, so both
     * hold the same value.
     */
    private void loginWithPassword(final String phone, String password) {
        LoginUserParams params = new LoginUserParams(phone, password);
        addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance()
                        .getmXinhuoLineHttpService()
                        .getXinghuoUrlApi()
                        .o2oLogin(phone, params),
                new BaseSubscriber<O2oUser>() {

                    @Override
                    public void onSuccess(O2oUser data) {
                        dismissLoadingDialog();
                        // finish only schedules the close, so the save and the CreateInfoActivity
                        // start below still run from this activity.
                        finish();
                        saveLoginInfo(data);
                        // Skipped when the logged-in phone equals getCreateINfoPhone; otherwise
                        // checkUserInfoEmpty on the returned user decides whether profile creation
                        // opens.
                        if (!MainApplication.getApplication().getCreateINfoPhone().equals(AccountManager.getInstance().getLoginStudentPhone())) {
                            if (data.checkUserInfoEmpty()) {
                            /*数据是否填写*/
                                CreateInfoActivity.start(SetPasswordLoginActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorBody, boolean localError) {
                        dismissLoadingDialog();
                        // When localError is true nothing is shown; when it is false the
                        // network-error toast appears. Other codes fall through to the msg parsing
                        // below.
                        if (code == -999999) {
                            if (!localError) {//网络错误
                                XToast.show(SetPasswordLoginActivity.this, R.string.local_net_error, null, 0);
                            }
                        } else {
                            String msg = "网络错误，请稍后重试";
                            try {
                                JSONObject jsonObject = new JSONObject(errorBody);
                                if (jsonObject.has("msg")) {
                                    msg = jsonObject.getString("msg");
                                }
                            } catch (Exception ignored) {
                            }
                            XToast.show(SetPasswordLoginActivity.this, msg, null, 0);
                        }
                    }
                }
        ));
    }

    //保存登录信息
    private void saveLoginInfo(O2oUser data) {
        // Saves the last login phone and student id, then registers the user with AccountManager,
        // the same steps the password login screen uses.
        LoginPreferences.setLastLoginPhone(this, data.getStudent().getPhone());
        LoginPreferences.setLastLoginStudentId(this, data.getStudent().getId());
        AccountManager.userLogin(data);
    }

    //显示加载对话框
    private void showLoadingDialog() {
        // Created once with outside-touch cancel disabled; later calls only re-show it when it is
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = new KLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The extra keys must stay in step with the keys onCreate reads.
     */
    public static void start(Activity context, String phone, String token) {
        Intent starter = new Intent(context, SetPasswordLoginActivity.class);
        starter.putExtra("phone", phone);
        starter.putExtra("token", token);
        context.startActivity(starter);
    }

    /**
     * 登录成功 关闭登录页面
     */
    @Override
    protected void onLogin() {
        super.onLogin();
        // Hides the soft keyboard before closing, so it does not stay up over the next screen.
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }


}
