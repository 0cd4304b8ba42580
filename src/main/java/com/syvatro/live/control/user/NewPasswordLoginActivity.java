/*
 * Second step of phone login, where the user types a password for a phone number passed in by the
 * caller. The button turns on once the password reaches a minimum length, and login sends the
 * phone and password. handleLoginUser then takes the logged-in user. With one student, it selects
 * that student before onStudentReady saves the account and finishes. With several, it reorders
 * them and opens LoginStudentListActivity. A success result from a child screen (1020, 1025 or
 * 1028) also ends this screen with RESULT_OK. The login and student subscribers are kept in fields
 * so cancelLogin can stop both and restore the button.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.BaseClickListener;
import com.syvatro.live.common.widget.input.PasswordEditText;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.core.net.retrofit.RetrofitManager;
import com.syvatro.live.core.net.retrofit.RetrofitSubscriber;
import com.syvatro.live.core.storage.LoginCache;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.params.auth.LoginParams;
import com.syvatro.live.params.auth.SelectStudentParams;
import com.syvatro.live.util.DisplayUtils;
import com.syvatro.live.util.KeyboardUtils;
import com.syvatro.live.util.LogUtils;

import d.a.j;

import java.util.ArrayList;
import java.util.List;

public class NewPasswordLoginActivity extends BaseActivity {
    View mRootView;
    View mInputContentLayout;
    int mScreenBottom;
    int mMaxOffset;
    LImageRImageTitle mTitleView;
    PasswordEditText mEditText;
    View mLoginButtonLayout;
    TextView mLoginButtonText;
    TextView mForgetPasswordText;
    GradeInfoList mGradeInfoList;
    int mPreviousBottom = 0;
    /**
     * Starts at 2^30, a large positive value; adjustLoginButtonPosition overwrites it on every
     * call.
     */
    int mDeltaY = 1073741824;
    private TextView mTitleText;
    private View mLoginProgress;
    private String mPhone;
    /**
     * Kept, along with mStudentSubscriber, so cancelLogin can unsubscribe the request still in
     * flight.
     */
    private RetrofitSubscriber mLoginSubscriber;
    private RetrofitSubscriber mStudentSubscriber;
    /**
     * Ids read from the "studentIds" extra; handleLoginUser uses them to pick which students go to
     * the top of the list.
     */
    private ArrayList<String> mStudentIds;
    private BaseClickListener mClickListener = new PasswordLoginClickListener(this);
    private TextWatcher mPasswordWatcher = new PasswordTextWatcher(this) ;

    /**
     * Hides the keyboard, returns RESULT_OK with an empty Intent, then passes 0, 0 to
     * overridePendingTransition so the screen closes without an animation.
     */
    private void finishWithSuccess() {
        KeyboardUtils.hideKeyboard(this);
        setResult(RESULT_OK, new Intent());
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Disables the button while the spinner shows so a second tap can't start a duplicate request;
     * the VdsAgent call reports the same visibility change.
     */
    private void showLoading() {
        setLoginButtonEnabled(false);
        mLoginProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLoginProgress, View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return "NewPasswordLoginActivity";
    }

    /**
     * Unsubscribes both tracked requests, then resets the button and hides the spinner.
     */
    final void cancelLogin() {
        RetrofitManager.unsubscribe(mStudentSubscriber);
        RetrofitManager.unsubscribe(mLoginSubscriber);
        hideLoading();
    }

    /**
     * The phone and student ids travel as the "phone" and "studentIds" extras that onCreate reads
     * back, with request code 1021.
     */
    public static void startForResult(Activity activity,String phone,ArrayList <String> studentIds){
        Intent intent = new Intent(activity, NewPasswordLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putStringArrayListExtra("studentIds", studentIds);
        activity.startActivityForResult(intent, 1021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three request codes lead the same way: only RESULT_OK closes this screen with
        // success, and any other result leaves it open.
        if (1020 == requestCode) {
            if(RESULT_OK==resultCode){
                finishWithSuccess();
            }
        }else if(1025==requestCode){
            if(RESULT_OK == resultCode){
                finishWithSuccess();
            }
        }else if(1028 == requestCode){
            if(RESULT_OK == resultCode){
                finishWithSuccess();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar and tint settings are applied around super.onCreate, before the layout is
        // inflated.
        setStatusBarConfig(true,true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password_login);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTintEnabled(true);
        // Extras are read before initViews so mPhone and mStudentIds are ready before any listener
        // can fire.
        mPhone = getIntent().getStringExtra("phone");
        mStudentIds = getIntent().getStringArrayListExtra("studentIds");
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The text is put back only when non-empty; putting it in the field fires the text
        // watcher, which may turn the button back on.
        if(savedInstanceState!=null){
            String mEditTextValue = savedInstanceState.getString("mEditText");
            if(!TextUtils.isEmpty(mEditTextValue)){
                mEditText.getEditText().setText(mEditTextValue);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The password is stored trimmed, so leading or trailing spaces are lost across a restore.
        outState.putString("mEditText",mEditText.getEditText().getText().toString().trim());
    }

    /**
     * Saves the phone and the current student's id as the last login, hands the user to
     * AccountManager, then closes with RESULT_OK.
     */
    private void saveAndLogin(XiaoUser xiaoUser) {
        LoginCache.saveLastLoginPhone(this, xiaoUser.getPhone());
        LoginCache.saveLastStudentId(this, xiaoUser.getCurrentStudent().getId());
        AccountManager.userLogin(xiaoUser);
        finishWithSuccess();
    }

    // Moves the login button up so that it stays visible above the soft keyboard.
    final void adjustLoginButtonPosition() {
        // Example: the visible frame bottom is 800, the button top is 1000, its height 100 and the
        // keyboard space 40, so dy = 800 - 1140 = -340; with mMaxOffset 300 it is clamped to -300.
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        mLoginButtonText.getLocationOnScreen(location);
        mDeltaY = r.bottom - (location[1] + mLoginButtonText.getHeight() + getResources().getDimensionPixelSize(R.dimen.login_register_button_keyboard_space));
        mDeltaY = Math.max(mDeltaY, -mMaxOffset);
        LogUtils.d("NewPasswordLoginActivity", "dy: " + mDeltaY);
        // A dy of zero or more means the button already fits, so no animation starts; the running
        // animation is cancelled first so repeated layouts don't stack.
        if (mDeltaY < 0) {
            mLoginButtonLayout.animate().cancel();
            mLoginButtonLayout.animate()
                    .translationY(mDeltaY - getResources().getDimensionPixelSize(R.dimen.login_keyboard_margin_top) + DisplayUtils.dp2px(this,13f))
                    .setDuration(200L)
                    .start();
        }
    }

    final void updateLoginButtonState() {
        // Checks the untrimmed length against the password_min_length integer resource, so spaces
        // count toward the minimum.
        if (mEditText.getEditText().getText().toString().length() >= getResources().getInteger(R.integer.password_min_length)) {
            setLoginButtonEnabled(true);
        } else {
            setLoginButtonEnabled(false);
        }
    }

    final void close() {
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    final void startCaptchaLogin() {
        // Switches to the captcha login flow for the same phone number.
        CaptchaLoginActivity.startForResult(this, mPhone, false, 1, null,false);
    }

    final void login() {
        showLoading();
        String phone = mPhone;
        String password = mEditText.getEditText().getText().toString();
        // Only the phone, the password and an Option built with false are sent; the other fields
        // stay null.
        final LoginParams loginParams = new LoginParams(phone,null, password, null, null, new LoginParams.Option(false));
        j observable = RetrofitManager.getInstance().getUserModule().getUserApi().login(loginParams);
        PasswordLoginSubscriber callback = new PasswordLoginSubscriber(this,phone);
        RetrofitManager.subscribe(observable,callback);
        // Stored after subscribing so cancelLogin can stop this request; addRetrofitSubscriber
        // also registers it with the base activity.
        mLoginSubscriber = callback;
        addRetrofitSubscriber(mLoginSubscriber);
    }

    final void hideLoading() {
        setLoginButtonEnabled(true);
        mLoginProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoginProgress, View.GONE);
    }
    private void initViews() {
        mRootView = findViewById(R.id.activity_root_view);
        mInputContentLayout = findViewById(R.id.input_password_content_layout);
        mTitleView = (LImageRImageTitle) findViewById(R.id.title_view);
        mEditText = findViewById(R.id.login_password_layout);
        mTitleText = findViewById(R.id.title_text);
        mTitleText.getPaint().setFakeBoldText(true);
        mForgetPasswordText = findViewById(R.id.forget_password_text);
        mLoginButtonLayout = findViewById(R.id.login_btn_layout);
        mLoginButtonText = findViewById(R.id.login_btn_textview);
        mLoginProgress = findViewById(R.id.login_btn_progress);
        // All four clickable views share the single mClickListener instance.
        mTitleView.getLeftImageView().setOnClickListener(mClickListener);
        mTitleView.getRightImageView().setOnClickListener(mClickListener);
        mLoginButtonLayout.setOnClickListener(mClickListener);
        mForgetPasswordText.setOnClickListener(mClickListener);
        mEditText.getEditText().addTextChangedListener(mPasswordWatcher);
        // Focus goes to the wrapper and then to its inner edit text.
        mEditText.requestFocus();
        mEditText.getEditText().requestFocus();
        mEditText.setInputMode(2);
        mRootView.setOnTouchListener(new RootViewTouchListener(this));
        mEditText.getEditText().setOnFocusChangeListener(new PasswordFocusListener(this));
        // Must run after the views are found, since it attaches to mRootView.
        initLayoutListener();

    }

    private void initLayoutListener() {
        c.g.b.b_2 tintManager = getTintManager();
        mScreenBottom = b.a.a.a.b_2.c(this) - tintManager.b().a();
        // mPreviousBottom starts equal to mScreenBottom, so both begin from the same baseline.
        mPreviousBottom = mScreenBottom;
        LogUtils.d("NewPasswordLoginActivity", "bottom: " + mScreenBottom);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private void initData() {
        // The button starts disabled until the watcher sees a password long enough.
        setLoginButtonEnabled(false);
    }

    // Students whose ids were passed in are marked as one-to-one and moved to the top of the list.
    final void handleLoginUser(XiaoUser xiaoUser) {
        // One student: it becomes index 0 and is selected on the server with the user's token; the
        // spinner stays on until that request ends.
        if (xiaoUser.isOnlyStudent()) {
            showLoading();
            xiaoUser.setStudentIndex(0);
            final SelectStudentParams selectStudentParams = new SelectStudentParams(xiaoUser.getCurrentStudent().getId());
            j observable = RetrofitManager.getInstance().getUserModule().getUserApi().selectStudent(xiaoUser.getToken(), selectStudentParams);
            SelectStudentSubscriber callback = new SelectStudentSubscriber(this,xiaoUser);
            RetrofitManager.subscribe(observable,callback);
            mStudentSubscriber = callback;
            addRetrofitSubscriber(mStudentSubscriber);
        } else {
            hideLoading();
            // Several students: example: list [A, B, C] with only C's id passed in gives C isO2o 1
            // and the order [C, A, B]; matched students keep their relative order.
            List<Student> o2oStudentList = new ArrayList<>();
            for (Student student : xiaoUser.getStudentList()) {
                if (mStudentIds.contains(student.getId())) {
                    student.isO2o = 1;
                    o2oStudentList.add(student);
                } else {
                    student.isO2o = 0;
                }
            }
            xiaoUser.getStudentList().removeAll(o2oStudentList);
            xiaoUser.getStudentList().addAll(0, o2oStudentList);
            LoginStudentListActivity.startForResult(this, xiaoUser,2,true,true,"","");
        }
    }

    final void onStudentReady(XiaoUser xiaoUser) {
        // Clears the spinner from the select-student step, then saves and closes.
        hideLoading();
        saveAndLogin(xiaoUser);
    }

    /**
     * The layout and its text are toggled together so the enabled look matches clickability.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        mLoginButtonLayout.setEnabled(enabled);
        mLoginButtonText.setEnabled(enabled);
    }

    private void requestGradeList(XiaoUser xiaoUser) {
        // Each of these three requests subscribes a callback bound to this activity and the user.
        // It is registered with addRetrofitSubscriber but not kept in a field, so cancelLogin does
        // not stop it.
        j observable = RetrofitManager.getInstance().getUserModule().getUserApi().getGradeInfoList();
        GradeListSubscriber callback = new GradeListSubscriber(this,xiaoUser);
        RetrofitManager.subscribe(observable,callback);
        addRetrofitSubscriber(callback);
    }

    private void requestUserInfo(XiaoUser xiaoUser) {
        j observable = RetrofitManager.getInstance().getUserModule().getUserApi().getUserInfo(xiaoUser.getToken());
        UserInfoSubscriber callback = new UserInfoSubscriber(this,xiaoUser);
        RetrofitManager.subscribe(observable,callback);
        addRetrofitSubscriber(callback);
    }

    private void requestStudentList(String token, XiaoUser xiaoUser){
        j observable = RetrofitManager.getInstance().getStudentModule().getStudentApi().getStudentInfoList(token);
        StudentListSubscriber callback = new StudentListSubscriber(this,xiaoUser);
        RetrofitManager.subscribe(observable,callback);
        addRetrofitSubscriber(callback);
    }

}
