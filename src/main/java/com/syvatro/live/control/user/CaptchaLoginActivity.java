/*
 * Runs SMS captcha login for a phone number passed in by startForResult, together with the caller
 * type, union id and password flag. It reads those extras, binds the views and then sends login,
 * captcha, verify, user info and student requests through ApiClient with callback objects that
 * hold this activity. After login, handleUserLogin routes by the account's students: to profile
 * creation, to automatic selection of a single student, to password setup or to a latest-course
 * lookup for all students. Results from child pages and a successful login end in
 * finishWithResult. onDestroy unsubscribes the two tracked callbacks, and adjustForKeyboard shifts
 * the tips and the next button up when the keyboard covers them.
 */
package com.syvatro.live.control.user;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.core.prefs.UserPreferences;
import com.syvatro.live.core.network.client.ApiClient;
import com.syvatro.live.core.network.client.RequestCallback;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.ClickListener;
import com.syvatro.live.common.widget.input.CaptchaEditText;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.CaptchaData;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.StudentLatestCouseRequest;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.params.auth.LoginRequest;
import com.syvatro.live.params.auth.StudentIdRequest;
import com.syvatro.live.params.auth.VerifyCaptchaParams;
import com.syvatro.live.util.KeyboardUtils;
import com.syvatro.live.util.Logger;
import com.syvatro.live.util.PhoneUtils;
import com.syvatro.live.util.ToastUtils;
import d.a.j;

import java.util.ArrayList;

public class CaptchaLoginActivity extends BaseActivity {

    /**
     * Values for fromType, read from the "from" extra: BINDPHONE changes the tip text, and
     * FORGETPASSWORD sends multi-student accounts to password setup.
     */
    public static final int FORGETPASSWORD = 1;
    public static final int BINDPHONE = 2;
    public static final int INPUTPHONE = 3;


    View rootView;

    View contentLayout;

    /**
     * Both fields receive the same value in measureBottom.
     */
    int bottomY;

    int savedBottomY = 0;

    LImageRImageTitle titleView;
    private TextView titleText;
    LinearLayout ttsTextTipsLayout;
    CaptchaEditText captchaEditText;
    String phone;

    boolean newUser;

    FrameLayout nextButtonLayout;

    int fromType;

    private String unionId;
    private TextView ttsTextTipsView;
    private TextView tipsText;

    private GifTipsView gifTipsView;
    View ttsImageTips;

    /**
     * keyboardMaxShift caps how far views move up. keyboardDy starts at 1<<30 (1073741824), a
     * large positive value, until adjustForKeyboard computes a real offset.
     */
    int keyboardMaxShift;
    int keyboardDy = 1<<30;

    /**
     * Filled from the JSON string in the "data" extra of the request 1094 result.
     */
    CaptchaData captchaData;

    boolean hasPassword = true;
    private RequestCallback loginSubscriber;
    private RequestCallback studentSubscriber;
    GradeInfoList gradeInfoList;

    /**
     * Set by verifyCaptcha. When request 1094 is cancelled, false re-enables sending and true
     * closes the page.
     */
    private boolean captchaEnabled = true;

    /**
     * The extra keys here must match those read in onCreate. The page opens with request code
     * 1025.
     */
    public static void startForResult(Activity activity,String phone,boolean newUser,int from,String unionId,boolean hasPassword){
        Intent intent = new Intent(activity,CaptchaLoginActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("newUser",newUser);
        intent.putExtra("from",from);
        intent.putExtra("unionID", unionId);
        intent.putExtra("hasPassword", hasPassword);
        activity.startActivityForResult(intent,1025);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KeyboardUtils.hideKeyboard(this);
        if(1020 == requestCode){
            if(Activity.RESULT_OK==resultCode && data!=null){
                finishWithResult();
            }
        }
        else if(1026 == requestCode){
            if (Activity.RESULT_OK == resultCode) {
                finishWithResult();
            }
        }
        else if(1028 == requestCode){
            if (Activity.RESULT_OK == resultCode) {
                finishWithResult();
            }
        }
        else if(1094==requestCode){
            if (Activity.RESULT_OK == resultCode) {
               String result = data.getStringExtra("data");
                Gson gson = new Gson();
                // The parsed data is then verified with the current captchaEnabled value, so that
                // a later cancel takes the same path.
                captchaData = gson.fromJson(result,CaptchaData.class);
                Logger.log(getPageName(),"mCaptchaData="+captchaData);
                verifyCaptcha(captchaEnabled);
            }else{
               if(!captchaEnabled){
                   captchaEditText.setSending(false);
                   ttsTextTipsLayout.setEnabled(true);
               }else{
                   finishActivity();
               }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha_login);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        phone = getIntent().getStringExtra("phone");
        newUser = getIntent().getBooleanExtra("newUser",false);
        fromType = getIntent().getIntExtra("from",0);
        unionId = getIntent().getStringExtra("unionID");
        // Defaults to true when the extra is absent.
        hasPassword = getIntent().getBooleanExtra("hasPassword", true);
        bindViews();
        showPhoneTips();
    }

    @Override
    protected void onDestroy() {
        // Both tracked callbacks are dropped before the captcha input releases its resources.
        ApiClient.unsubscribe(studentSubscriber);
        ApiClient.unsubscribe(loginSubscriber);
        if (captchaEditText != null) {
            captchaEditText.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            // Restarts the countdown only when state is being restored.
            captchaEditText.restoreCountDown();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the typed code under "mEditText"; the restore step here only restarts the
        // countdown.
        outState.putString("mEditText",captchaEditText.getCaptcha().toString());
    }

    @Override
    protected String getPageName() {
        return "CaptchaLoginActivity";
    }

    /**
     * 控制下一步
     */
    final void setNextEnabled(boolean enable){
        nextButtonLayout.setEnabled(enable);
    }

    /**
     * The offset is the visible frame's bottom minus the next button's bottom on screen. For
     * example, a frame bottom of 1200 and a button at 1100 with height 150 give -50; a
     * keyboardMaxShift of 40 clamps that to -40.
     */
    final void adjustForKeyboard(){
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int[] loc = new int[2];
        nextButtonLayout.getLocationOnScreen(loc);
        keyboardDy = rect.bottom-(loc[1]+ nextButtonLayout.getHeight());

        keyboardDy = Math.max(keyboardDy, -keyboardMaxShift);
        Logger.log("CaptchaLoginActivity", "dy: " + keyboardDy);
        //进行移动
        if (keyboardDy < 0) {
            ttsTextTipsLayout.animate().cancel();
            ttsTextTipsLayout.animate().translationY(keyboardDy).setDuration(200).start();
            ttsImageTips.animate().cancel();
            ttsImageTips.animate().translationY(keyboardDy).setDuration(200).start();
            nextButtonLayout.animate().cancel();
            nextButtonLayout.animate().translationY(keyboardDy).setDuration(200).start();
        }
    }

    /**
     * 关闭页面
     */
    final void finishActivity(){
        KeyboardUtils.hideKeyboard(CaptchaLoginActivity.this);
        finish();
    }

    /**
     * 进行登录
     */
    final void requestLogin(){
        // The loading tip is shown and the image tip faded out before the request is sent.
        showLoadingTips();
        // The same formatted number is given to both the request and its callback.
        String nPhone = PhoneUtils.formatPhone(phone);
        String code = captchaEditText.getCaptcha().toString();
        LoginRequest loginRequest = new LoginRequest(nPhone,code,  null, null, unionId, new LoginRequest.LoginRequestFlags(true));
        j codeRequest = ApiClient.getInstance().getServices().getUserApi().login(loginRequest);
        LoginRequestCallback callback = new LoginRequestCallback(this,nPhone,code);
        ApiClient.subscribe(codeRequest,callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * 进行获取验证码
     */
    final void requestCaptcha(){
        // While counting down, a toast shows the remaining seconds, for example "请42s后重试" at 42,
        // and no request is sent.
        if(captchaEditText.isCountingDown()){
            ToastUtils.show(this, "已下发验证码，请" + captchaEditText.getCount() + "s后重试", null, Toast.LENGTH_SHORT);
            return;
        }
        // The countdown starts and the voice tip is disabled before the request, so repeated taps
        // hit the guard above.
        captchaEditText.startCountDown();
        ttsTextTipsLayout.setEnabled(false);
        j codeRequest;
        codeRequest = ApiClient.getInstance().getServices().getUserApi().sendCaptcha(phone);
        CaptchaRequestCallback captchaRequest = new CaptchaRequestCallback(this);
        ApiClient.subscribe(codeRequest,captchaRequest);
        addRetrofitSubscriber(captchaRequest);
    }

    final void hideTips(){
        gifTipsView.hide();
    }

    final void fadeOutTtsImage(){
        ttsImageTips.clearAnimation();
        // Only a visible image is faded, from alpha 1 to 0 over 500ms; FadeOutListener is added
        // after the animation has started.
        if(ttsImageTips.getVisibility()==View.VISIBLE) {
            ObjectAnimator judgeAlphaAnimation = ObjectAnimator.ofFloat(ttsImageTips, "alpha", new float[]{1.0f, 0.9f,0.7f,0.5f,0.2f, 0.0f});
            judgeAlphaAnimation.setDuration(500);
            judgeAlphaAnimation.setRepeatCount(0);
            judgeAlphaAnimation.start();
            judgeAlphaAnimation.addListener(new FadeOutListener(this));
        }
    }

    private void bindViews(){
        rootView = findViewById(R.id.activity_root_view);
        contentLayout = findViewById(R.id.login_content_layout);
        titleView = findViewById(R.id.title_view);
        tipsText = findViewById(R.id.tips);
        ttsTextTipsLayout = findViewById(R.id.tts_text_tips);
        ttsTextTipsView = findViewById(R.id.tts_text_tips_2);
        nextButtonLayout = findViewById(R.id.next_btn_layout);
        captchaEditText = findViewById(R.id.login_captcha_layout);
        titleText = findViewById(R.id.title_text);
        titleText.getPaint().setFakeBoldText(true);
        gifTipsView = findViewById(R.id.gifTipsView);
        ttsImageTips = findViewById(R.id.tts_img__tips);
        nextButtonLayout.setOnClickListener(clickListener);
        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightImageView().setOnClickListener(clickListener);
        captchaEditText.setSendCaptchaListener(sendCaptchaListener);
        // Next stays disabled, and the voice tip is invisible and disabled, until other code turns
        // them on.
        setNextEnabled(false);
        captchaEditText.requestFocus();
        captchaEditText.getEditText().requestFocus();
        // Focus and the soft keyboard go to the inner edit text so the code can be typed straight
        // away.
        captchaEditText.showSoftInput(true);
        rootView.setOnTouchListener(new ContentTouchListener(this));
        ttsTextTipsLayout.setEnabled(false);
        ttsTextTipsLayout.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(ttsTextTipsLayout, View.INVISIBLE);
        // Runs last, after rootView has been found, because it registers a layout listener on it.
        measureBottom();
    }

    private void measureBottom(){
        c.g.b.b_2 tintManager = getTintManager();
        // bottomY is derived from two helper values and copied into savedBottomY; the global
        // layout listener is added afterwards.
        bottomY = b.a.a.a.b_2.c(this) - tintManager.b().a();
        savedBottomY = bottomY;
        Logger.log("CaptchaLoginActivity", "bottom: " + bottomY);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    private void showPhoneTips() {
        String text;
        // Phone binding shows a fixed prompt; every other caller type shows the number the SMS was
        // sent to.
        if(fromType == BINDPHONE){
            tipsText.setText("输入验证码完成绑定");
        }else{
            text = "短信已发送至"+phone;
            tipsText.setText(text);
        }
        ttsTextTipsView.setOnClickListener(tipsClickListener);
    }

    private void finishWithResult(){
        // Returns RESULT_OK with an empty intent and disables the exit transition.
        KeyboardUtils.hideKeyboard(CaptchaLoginActivity.this);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        overridePendingTransition(0, 0);
    }

    private void showLoadingTips(){
        fadeOutTtsImage();
        gifTipsView.show(R.drawable.tips_timu_gif, "");
    }

    final void fadeInTtsImage(){
        // Only an image that is not visible fades in; it is made visible at once while alpha runs
        // from 0 to 1 over 500ms.
        if(ttsImageTips.getVisibility()!=View.VISIBLE) {
            ObjectAnimator judgeAlphaAnimation = ObjectAnimator.ofFloat(ttsImageTips, "alpha", new float[]{0.0f, 0.2f, 0.5f,0.7f,0.9f, 1.0f});
            judgeAlphaAnimation.setDuration(500);
            judgeAlphaAnimation.setRepeatCount(0);
            judgeAlphaAnimation.start();
            ttsImageTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ttsImageTips, View.VISIBLE);
        }
    }

    /**
     * 登陆成功，更新用户信息
     */
    private void onLoginSuccess(XiaoUser user, int loginType) {
        // The phone and the current student's id are saved before the account manager logs the
        // user in and the page closes.
        UserPreferences.savePhone(this, user.getPhone());
        UserPreferences.saveStudentId(this, user.getCurrentStudent().getId());
        AccountManager.userLogin(user);
        finishWithResult();
    }

    final void verifyCaptcha(boolean enabled){
        // Stores the flag for the request 1094 cancel path, then hides the image tip before the
        // verify request is sent.
        captchaEnabled = enabled;
        ttsImageTips.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(ttsImageTips, View.INVISIBLE);
        String nPhone = PhoneUtils.formatPhone(phone);
        VerifyCaptchaParams params = new VerifyCaptchaParams(nPhone, captchaData);
        j codeRequest = ApiClient.getInstance().getServices().getUserApi().verifyCaptcha(params);
        VerifyCaptchaCallback requestCallback = new VerifyCaptchaCallback(this,nPhone);
        ApiClient.subscribe(codeRequest,requestCallback);
        addRetrofitSubscriber(requestCallback);
    }

    /**
     * 登录后会更新用户信息
     */
    private void fetchUserInfo(final XiaoUser user) {
        // Any earlier request held in loginSubscriber is cancelled and replaced, so only one
        // user-info request is tracked.
        ApiClient.unsubscribe(loginSubscriber);
        j codeRequest = ApiClient.getInstance().getServices().getUserApi().getUserInfo();
        UserInfoCallback requestCallback = new UserInfoCallback(this,user);
        ApiClient.subscribe(codeRequest, requestCallback);
        loginSubscriber = requestCallback;
        addRetrofitSubscriber(loginSubscriber);
    }

    private void handleUserLogin(final XiaoUser user, final int loginType) {
        // With no students, the user goes to profile creation; with exactly one, index 0 is
        // selected and confirmed with the user's token.
        if (user.isNullStudent()) {  //账号下无学生
            hideTips();
            CreateInfoActivity.startForResult(this, user, false,loginType,gradeInfoList);
        } else if (user.isOnlyStudent()) {  //账号只有一个学生，直接设置
            showLoadingTips();
            user.setStudentIndex(0);
            StudentIdRequest idRequest = new StudentIdRequest(user.getCurrentStudent().getId());
            j codeRequest = ApiClient.getInstance().getServices().getUserApi().selectStudent(user.getToken(), idRequest);
            SingleStudentCallback requestCallback = new SingleStudentCallback(this,user,loginType);
            ApiClient.subscribe(codeRequest, requestCallback);
            addRetrofitSubscriber(requestCallback);
        } else if (fromType == FORGETPASSWORD) {
            hideTips();
            // Password setup receives the phone and the code typed here.
            SetPasswordLoginActivity.startForResult(this, phone, captchaEditText.getCaptcha().toString(), user);
        } else {
            // Any earlier latest-course request is cancelled before a new one replaces it.
            ApiClient.unsubscribe(studentSubscriber);
            ArrayList<String> allStudentId = new ArrayList<>();
            if (!CollectionsUtil.isEmpty(user.getStudentList())) {
                for (int i = 0; i < user.getStudentList().size(); i++) {
                    allStudentId.add(user.getStudentList().get(i).getId());
                }
            }
            if (user.getRelationStudentList() != null && !user.getRelationStudentList().isEmpty()) {
                for (String keyId : user.getRelationStudentList().keySet()) {
                    ArrayList<Student> list = user.getRelationStudentList().get(keyId);
                    if (!CollectionsUtil.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            allStudentId.add(list.get(i).getId());
                        }
                    }
                }
            }
            // Ids come from the student list first, then from each list in the relation map. For
            // example, 2 listed students plus one relation list of 1 give 3 ids; duplicates are
            // kept.
            String[] studentIds = allStudentId.toArray(new String[allStudentId.size()]);
            j codeRequest = ApiClient.getInstance().getServices().getUserApi().getStudentLatestCourse(new StudentLatestCouseRequest(studentIds));
            MultiStudentCallback requestCallback = new MultiStudentCallback(this,user,loginType);
            ApiClient.subscribe(codeRequest, requestCallback);
            studentSubscriber = requestCallback;
            addRetrofitSubscriber(studentSubscriber);
        }

    }

    final void completeLogin(final XiaoUser user, final int loginType){
        // The tips are hidden before the login is saved and the page finishes.
        hideTips();
        onLoginSuccess(user, loginType);
    }

    /**
     * These listeners are created during construction with this activity, and bindViews and
     * showPhoneTips attach them later.
     */
    private ClickListener clickListener = new NavigationClickListener(this);

    private ClickListener tipsClickListener = new TipsClickListener(this);

    private CaptchaEditText.SendCaptchaListener sendCaptchaListener = new CaptchaSendHandler(this);
}
