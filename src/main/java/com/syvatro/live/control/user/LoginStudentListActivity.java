/*
 * Lets a signed-in account pick one of its students, switches the session to that student, and
 * returns RESULT_OK with an optional curriculum id to the caller. Tapping a row stores
 * currentStudent and enables the login button. The button then drives a chain of requests:
 * requestLogin, requestTokenData, onTokenReceived, loginAs, loadUserInfo, requestCurriculum and
 * finishWithResult. For loginType 0, an existing user without a password is sent to
 * SetPasswordLoginActivity instead of continuing. The spinner shown by requestLogin is hidden on
 * every failure callback and at each later success step.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.MainActivity;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.progress.circular.CircularProgressBar;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.adapter.StudentListAdapter;
import com.syvatro.live.params.auth.StudentParams;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.KeyBoardUtil;

import io.reactivex.Observable;

import java.util.ArrayList;

public class LoginStudentListActivity extends BaseActivity {
    /**
     * Extras key for the Parcelable XiaoUser; startForResult writes it and readIntentExtras reads
     * it back.
     */
    public static final String KEY_USER = "user";
    public static final String KEY_LOGIN_TYPE = "login_type";
    XiaoUser loginUser;
    /**
     * -1 when the extra is missing; onTokenReceived branches only on the value 0.
     */
    int loginType;
    private boolean newUser;
    private boolean hasPassword;
    private String phone;
    private String captcha;
    private RecyclerView recyclerView;
    View loginButton;
    private CircularProgressBar loginProgress;
    Toolbar toolbar;
    private ImageView toolbarBack;
    TextView toolbarTitle;
    private AppBarLayout appBarLayout;
    private ImageView closeX;
    /**
     * Holds only the requestTokenData callback, so a new list request can cancel the previous one
     * and onDestroy can cancel it too.
     */
    private RequestCallback request;
    GradeInfoList gradeInfoList;
    private StudentListAdapter adapter;
    /**
     * Comes from the user extra and stays null when that extra is absent; adapter positions index
     * straight into this list.
     */
    private ArrayList<Student> studentList;
    /**
     * Null until a row is tapped; the login button stays disabled until then, so requestLogin
     * normally sees a chosen student.
     */
    Student currentStudent;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            if (id == R.id.login_btn) {
                //正在操作
                if (loginProgress.isShown()) {
                    // A visible spinner means a request is already in flight, so a second tap does
                    // not send another set-current-student call.
                    return;
                }
                requestLogin();

            }
        }
    };

    /**
     * Missing extras fall back to defaults: loginType -1, and both newUser and hasPassword true.
     */
    private void readIntentExtras() {
        loginUser = getIntent().getParcelableExtra(KEY_USER);
        loginType = getIntent().getIntExtra(KEY_LOGIN_TYPE, -1);
        newUser = getIntent().getBooleanExtra("newUser", true);
        hasPassword = getIntent().getBooleanExtra("hasPassword", true);
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        if (loginUser != null) {
            studentList = loginUser.getStudentList();
        }
    }

    /**
     * Hides the keyboard, opens MainActivity and replaces the transition with the slide-in-top
     * animation.
     */
    private void startMainAndExit() {
        KeyBoardUtil.hideKeyboard(this);
        MainActivity.start(this);
        overridePendingTransition(0, R.anim.login_slide_in_top);
    }

    /**
     * Requires currentStudent and loginUser to be non-null. Sends the chosen student's id with the
     * account token, and on success hands the returned Token down the chain.
     */
    final void requestLogin() {
        showProgress();
        StudentParams studentIdRequest = new StudentParams(currentStudent.getId());
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().setCurrentStudent(loginUser.getToken(), studentIdRequest);
        RequestCallback<Token> callback = new RequestCallback<Token>() {

            @Override
            public void onSuccess(Token token) {
                // The spinner stays visible here; later steps of the chain hide it.
                requestTokenData(token);
            }

            @Override
            protected void onFailure(String code, String message) {
                hideProgress();
                XToast.show(LoginStudentListActivity.this, message, null, 0);
            }

        };
        KRetrofit.subscriber(
                observable, callback);
        // The callback is also handed to addRetrofitSubscriber alongside the subscription.
        addRetrofitSubscriber(callback);
    }

    final void hideProgress() {
        loginButton.setEnabled(true);
        loginProgress.setVisibility(View.GONE);
        // Each visibility change in this file is mirrored to VdsAgent right after setVisibility.
        VdsAgent.onSetViewVisibility(loginProgress, View.GONE);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        loginButton = findViewById(R.id.login_btn);
        loginProgress = findViewById(R.id.login_btn_progress);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarBack = findViewById(R.id.toorbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        closeX = findViewById(R.id.close_x);
        loginButton.setOnClickListener(clickListener);
        // Stays disabled until a student row is tapped.
        loginButton.setEnabled(false);
        initRecyclerView();
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        closeX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // fade the toolbar title in as the app bar collapses
                int range = layout.getTotalScrollRange();
                // A zero range (an app bar that cannot collapse) gives 0 and avoids dividing by
                // zero. For example, offset -60 with range 120 gives 0.5, so the black title gets
                // alpha 127.
                float fraction = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
                toolbarTitle.setTextColor(changeAlpha(Color.BLACK, fraction));
            }
        });
    }

    private void showProgress() {
        loginButton.setEnabled(false);
        loginProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loginProgress, View.VISIBLE);
    }

    /**
     * Uses request code 1028; NewLoginActivity finishes itself when this screen returns RESULT_OK
     * under that code.
     */
    public static void startForResult(Activity activity, XiaoUser user, int loginType, boolean newUser, boolean hasPassword, String phone, String captcha) {
        Intent intent = new Intent(activity, LoginStudentListActivity.class);
        intent.putExtra(KEY_USER, user);
        intent.putExtra(KEY_LOGIN_TYPE, loginType);
        intent.putExtra("newUser", newUser);
        intent.putExtra("hasPassword", hasPassword);
        intent.putExtra("phone", phone);
        intent.putExtra("captcha", captcha);
        activity.startActivityForResult(intent, 1028);
    }

    /**
     * Scales the color's own alpha by newAlpha and keeps its RGB. For example, BLACK (alpha 255)
     * with 0.5 gives alpha 127, because the cast truncates.
     */
    public int changeAlpha(int color, float newAlpha) {
        int newA = (int) (newAlpha * Color.alpha(color));
        int oldR = Color.red(color);
        int oldG = Color.green(color);
        int oldB = Color.blue(color);
        return Color.argb(newA, oldR, oldG, oldB);
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StudentListAdapter.onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
                // The position indexes studentList, so the adapter must hold this same list, which
                // is set below.
                currentStudent = studentList.get(position);
                loginButton.setEnabled(true);
            }
        });
        adapter.setData(studentList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1020 also needs a non-null data Intent, while 1026 does not. Both finish without a
        // curriculum id.
        if (1020 == requestCode) {
            if (Activity.RESULT_OK == resultCode && null != intent) {
                finishWithResult(null);
            }
        } else if (1026 == requestCode && Activity.RESULT_OK == resultCode) {
            finishWithResult(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_student_list);
        //沉浸式
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
        // Must run before initViews, because initRecyclerView hands studentList to the adapter.
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // request is still null if requestTokenData never ran.
        KRetrofit.unsubscriber(request);
        super.onDestroy();
    }


    @Override
    protected String getStatisticTag() {
        return "StudentManageActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Final step of the chain: a non-null curriculum id finishes the screen with it. A null id
     * only hides the spinner and leaves the screen open.
     */
    final void requestCurriculum(String token) {
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getCurriculum(token);
        RequestCallback<String> callback = new RequestCallback<String>() {

            @Override
            public void onSuccess(String curriculumId) {
                hideProgress();
                if (null != curriculumId) {
                    finishWithResult(curriculumId);
                }
            }

            @Override
            protected void onFailure(String code, String message) {
                hideProgress();
                XToast.show(LoginStudentListActivity.this, message, null, 0);
            }

        };
        KRetrofit.subscriber(
                observable, callback);
        addRetrofitSubscriber(callback);
    }


    /**
     * A null or empty id still returns RESULT_OK, just without the curriculum_id extra.
     */
    private void finishWithResult(String curriculumId) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(curriculumId)) {
            intent.putExtra("curriculum_id", curriculumId);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * The token from setCurrentStudent replaces loginUser's token before branching. With loginType
     * 0, newUser false and hasPassword false, SetPasswordLoginActivity opens with the phone and
     * the new token. Every other combination continues to loginAs.
     */
    private void onTokenReceived(final Token token) {
        hideProgress();
        loginUser.setToken(token.getToken());
        if (loginType == 0) {
            if (newUser || hasPassword) {
                loginAs(loginUser, loginType);
            } else {
                SetPasswordLoginActivity.start(this, phone, loginUser.getToken());
            }
        } else {
            loginAs(loginUser, loginType);
        }
    }

    /**
     * Fetches the student list with the new token. On success, onTokenReceived receives the Token
     * captured from setCurrentStudent as newToken.
     */
    private void requestTokenData(Token token) {
        // Cancels any earlier list request before a new one is stored in request.
        KRetrofit.unsubscriber(request);
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getStudentList(token.getToken(), false);
        final Token newToken = token;
        RequestCallback<XiaoUser> callback =
                new RequestCallback<XiaoUser>() {

                    @Override
                    public void onSuccess(final XiaoUser user) {
                        onTokenReceived(newToken);
                    }

                    @Override
                    protected void onFailure(String code, String message) {
                        hideProgress();
                        XToast.show(LoginStudentListActivity.this, message, null, 0);
                    }
                };
        KRetrofit.subscriber(observable, callback);
        request = callback;
        addRetrofitSubscriber(request);
    }

    /**
     * Looks up the user for the token and passes that user's token on to requestCurriculum. A null
     * user stops the chain; loginAs has already hidden the spinner.
     */
    private void loadUserInfo(String token) {
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getUserByToken(token);
        RequestCallback<XiaoUser> callback = new RequestCallback<XiaoUser>() {
            @Override
            public void onSuccess(XiaoUser user) {
                if (null != user) {
                    requestCurriculum(user.getToken());
                }
            }

            @Override
            protected void onFailure(String code, String message) {
                hideProgress();
                XToast.show(LoginStudentListActivity.this, message, null, 0);
            }

        };
        KRetrofit.subscriber(
                observable, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * The parameters shadow the fields of the same names.
     */
    private void loginAs(XiaoUser loginUser, int loginType) {
        hideProgress();
        loadUserInfo(loginUser.getToken());
    }

    /**
     * Saves the last login phone and student id, registers an O2oUser with AccountManager, then
     * opens the main screen. Requires loginUser.getCurrentStudent() to be non-null.
     */
    final void saveAndEnter(XiaoUser loginUser, int gradeNum) {

        LoginPreferences.setLastLoginPhone(this, loginUser.getPhone());
        LoginPreferences.setLastLoginStudentId(this, loginUser.getCurrentStudent().getId());
        AccountManager.userLogin(new O2oUser(loginUser.getToken(), loginUser.getCurrentStudent()));
        startMainAndExit();
    }
}
