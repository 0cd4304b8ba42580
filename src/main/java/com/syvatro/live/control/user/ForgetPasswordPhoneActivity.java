/*
 * First step of password recovery: the user enters a phone number, and the submit button sends it
 * to the server for an account lookup before the captcha step opens. The phone widget reports
 * emptiness to phoneListener, which enables the button only when its flag is false. checkPhone
 * shows a loading dialog and runs the lookup through a KRetrofit subscriber. On success it either
 * stops a temporary student who has a single student id or starts ForgetPasswordCaptchaActivity
 * with the same phone. The title-bar buttons either open MainActivity or close this screen.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.params.auth.O2OPhoneValidParam;
import com.syvatro.live.params.auth.PhoneParam;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.XToast;

import org.json.JSONObject;

public class ForgetPasswordPhoneActivity extends BaseActivity {
    private LImageRImageTitle titleView;
    private PhoneEditTextNew phoneEdit;
    private View loginButton;

    /**
     * Created on the first checkPhone call and reused afterwards; both outcomes of the lookup
     * dismiss it.
     */
    private KLoadingDialog loadingDialog;
    private PhoneEditTextNew.PhoneEditListener phoneListener= new PhoneEditTextNew.PhoneEditListener() {
        @Override
        public void onEmpty(boolean hasPhone) {
            // Enabled only when hasPhone is false; no format check happens here.
            if (hasPhone){
                loginButton.setEnabled(false);
            }else{
                loginButton.setEnabled(true);

            }
        }
    };

    private void checkPhone() {
        showLoadingDialog();
        // Kept in a local so the success callback passes the same number to the captcha screen
        // even if the field is edited while the request runs.
        String phone = phoneEdit.getPhoneNum();
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi()
                .getO2OLineInfo(new PhoneParam(phone)),
                new BaseSubscriber<O2OPhoneValidParam>() {
                    @Override
                    public void onSuccess(O2OPhoneValidParam o2OPhoneValidParam) {
                        dismissLoadingDialog();
                        //关闭键盘
                        KeyBoardUtil.hideKeyboard(ForgetPasswordPhoneActivity.this);
                       // Only a temporary student with exactly one student id is stopped with a
                       // toast. For example, IsTempStudent true with two ids, or false with one
                       // id, continues to the captcha screen.
                       if (o2OPhoneValidParam.IsTempStudent&&o2OPhoneValidParam.studentIds.size() == 1) {
                            XToast.show(ForgetPasswordPhoneActivity.this, "磨课的学生暂时无法在手机端登录", null, 0);
                            return;
                        }
                       // This screen is not finished, so it stays beneath the captcha screen.
                       ForgetPasswordCaptchaActivity.start(ForgetPasswordPhoneActivity.this,phone);
                    }


                    @Override
                    public void onFailed(int code, String message, boolean isNetError) {
                        dismissLoadingDialog();
                        // For server errors, the "msg" from the message is shown if the message
                        // parses as JSON and has that key, otherwise the fixed fallback text. For
                        // -999999, the local network toast appears only when isNetError is false.
                        if (code != -999999) {
                            String errorStr = "网络错误，请稍后重试";
                            try {
                                JSONObject json = new JSONObject(message);

                                if (json.has("msg")) {
                                    errorStr = json.getString("msg");
                                }
                            }catch (Exception e) {
                            }
                            XToast.show(ForgetPasswordPhoneActivity.this, errorStr, null, 0);
                        } else {
                            if (!isNetError) {
                                XToast.show(ForgetPasswordPhoneActivity.this, R.string.local_net_error, null, 0);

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

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }
    /**
     * Starts with no extras; the phone number is entered on this screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_phone);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        titleView = findViewById(R.id.title_view);
        phoneEdit = findViewById(R.id.phone_edit_layout);
        loginButton  = findViewById(R.id.login_btn);
        phoneEdit.setPhoneEditListener(phoneListener);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                checkPhone();

            }
        });
        titleView.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关闭键盘
                KeyBoardUtil.hideKeyboard(ForgetPasswordPhoneActivity.this);
                // Opens MainActivity without finishing this screen.
                MainActivity.start(ForgetPasswordPhoneActivity.this);
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //关闭键盘
                KeyBoardUtil.hideKeyboard(ForgetPasswordPhoneActivity.this);
                finish();
            }
        });
    }
    /**
     * Creates the dialog on first use and sets it so that touches outside do not cancel it. Later
     * calls only re-show it if it is hidden.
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
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
