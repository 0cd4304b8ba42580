/*
 * Lists the students tied to the logged-in phone number and switches the account's current student
 * when one is chosen. onCreate leaves at once when no user is logged in. Otherwise it wires the
 * toolbar, loads the students by phone and sets up the adapter. changeStudent shows a delayed
 * progress dialog and sends the switch request. onChangeStudentSuccess then updates the stored
 * user, refreshes the list and either prompts for missing profile data or opens the main screen.
 * Each request callback here is registered through addRetrofitSubscriber.
 */
package com.syvatro.live.control.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.syvatro.live.adapter.StudentListAdapter;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.progress.KProgressDialog;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.api.xiao.AuthApi;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.params.auth.PhoneCodeRequest;
import com.syvatro.live.params.auth.StudentParams;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生列表
 */

public class StudentManageActivity extends BaseActivity {

    ArrayList<Student> students = new ArrayList<>();
    /**
     * Position of the student made current by the last successful switch.
     */
    private int studentIndex;
    private KProgressDialog progressDialog;
    private RequestCallback loadSubscriber;
    /**
     * Callback of the latest switch request, replaced on each changeStudent call.
     */
    private RequestCallback changeStudentSubscriber;

    StudentListAdapter adapter;
    /**
     * Response holding the full student list. onChangeStudentSuccess reads the chosen student from
     * it by index, so it must be filled before a switch succeeds.
     */
    XiaoUser studentList;

    /**
     * Cleared at the end of onChangeStudentSuccess; while it is null, changeStudent falls back to
     * the stored login token.
     */
    O2oUser user;

    Toolbar toolbar;
    private ImageView backButton, closeButton;
    TextView toolbarTitle;
    private AppBarLayout appBar;
    private RecyclerView recyclerView;
    private View loginButton;

    /**
     * The pending show of the progress dialog, posted on recyclerView, kept so it can be removed
     * before it runs.
     */
    private Runnable showProgressRunnable;

    @Override
    protected String getStatisticTag() {
        return "StudentManageActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }


    /**
     * Removes a progress show that has not run yet and dismisses a visible one, so a request that
     * finishes within the 300 ms delay never flashes the dialog.
     */
    final void cancelPendingProgress(){
        if (showProgressRunnable != null) {
            recyclerView.removeCallbacks(showProgressRunnable);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void loadStudentList(){
        // Students are looked up by the login phone number.
        String account = AccountManager.getInstance().getLoginStudentPhone();
        Observable call = KRetrofit.getInstance().getXiaoHttpService().getAuthApi()
                .getStudentsByPhone(new PhoneCodeRequest(account));
        LoadStudentsCallback callback = new LoadStudentsCallback(this);
        KRetrofit.subscriber(call, callback);
        loadSubscriber = callback;
        addRetrofitSubscriber(loadSubscriber);
    }

    final void showRecyclerView(){
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StudentManageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Keeps the RGB channels and scales only alpha, truncating the result. Example: 0xFF336699
     * with fraction 0.5 gives alpha (int) 127.5 = 127.
     */
    public int changeAlpha(int color, float fraction) {//根据当前颜色获取改变透明度后的颜色
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The previous change request is passed to KRetrofit.unsubscriber before a new one starts. The token
     * comes from user when it is set, otherwise from the stored login token.
     */
    public void changeStudent(Student student, final boolean isFirstLogin, final int index,
                              final boolean showDialog) {
        KRetrofit.unsubscriber(changeStudentSubscriber);
        // The dialog appears only after a 300 ms delay, so fast responses never show it.
        showProgressDialog(getString(R.string.change_student));
        StudentParams studentIdRequest = new StudentParams(student.getId());

        AuthApi userService = KRetrofit.getInstance().getXiaoHttpService().getAuthApi();
        O2oUser currentUser = user;
        Observable call = userService.setCurrentStudent(
                currentUser == null ? AccountManager.getInstance().getLoginToken()
                : currentUser.getToken(), studentIdRequest);
        ChangeStudentCallback callback = new ChangeStudentCallback(this, isFirstLogin, index, showDialog);
        KRetrofit.subscriber(call, callback);
        changeStudentSubscriber = callback;
        addRetrofitSubscriber(changeStudentSubscriber);
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnStudentSelectListener(new StudentSelectListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_student_list);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();

        // Without a logged-in user the screen closes before any view is looked up or any request
        // is sent.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.toorbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        closeButton = (ImageView) findViewById(R.id.close_x);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loginButton = findViewById(R.id.login_btn);
        loginButton.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loginButton, View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        loadStudentList();
        initRecyclerView();
    }


    @Override
    protected void onDestroy() {
        // Removes a pending progress show so it cannot fire after destruction, and closes a
        // visible one.
        if (showProgressRunnable != null) {
            recyclerView.removeCallbacks(showProgressRunnable);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void showProgressDialog(String tip) {
        // Only one show is ever pending: an earlier runnable is removed before the new one
        // replaces it.
        if (showProgressRunnable != null) {
            recyclerView.removeCallbacks(showProgressRunnable);
        }
        showProgressRunnable = () -> {
            // Checked when the runnable fires rather than when it is posted, because the activity
            // may have finished during the delay.
            if (!isFinishing() && !isDestroyed()) {
                // The dialog is created on first use and reused afterwards. Later calls only show
                // it again and do not pass the new tip.
                if (progressDialog == null) {
                    progressDialog = KProgressDialog.show(this, null,
                            tip, true, true, null);
                    progressDialog.setCanceledOnTouchOutside(false);
                } else {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                        VdsAgent.showDialog(progressDialog);
                    }
                }
            }

        };
        recyclerView.removeCallbacks(showProgressRunnable);
        recyclerView.postDelayed(showProgressRunnable, 300);
    }

    final void onChangeStudentSuccess(boolean isFirstLogin, Token token,
                                int index, boolean showDialog) {
        // When no user is held for this switch, the stored login user is taken and the stored
        // login is cleared with userLogout(false). The user is logged in again with the new token
        // below.
        if (user == null) {
            user = AccountManager.getInstance().getLoginUser();
            AccountManager.userLogout(false);
        }
        user.setToken(token.getToken());
        studentIndex = index;
        // index must lie inside studentList's list, which must already be loaded; otherwise this
        // line throws.
        user.setStudent(studentList.getStudentList().get(studentIndex));
        adapter.setStudents(studentList.getStudentList());
        adapter.notifyDataSetChanged();
        AccountManager.userLogin(user);
        // Cleared so that the next changeStudent uses the stored login token again.
        user = null;
        cancelPendingProgress();
        // With showDialog false the list is refreshed silently. Otherwise, a first-login flag
        // leads to a prompt for missing profile data. A normal switch shows a toast and opens the
        // main screen after 250 ms, which is skipped if the activity is already finishing.
        if (showDialog) {
            if (isFirstLogin) {
                KDialog.Builder builder = new KDialog.Builder(StudentManageActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.studentinfo_isnot_full));
                builder.setPositiveButton(getString(R.string.perfect_studentinfo));
                builder.setButtonCallback(new PerfectInfoClickListener(this));
                KDialog dialog = builder.build();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                XToast.show(StudentManageActivity.this, R.string.replace_student_success, null, 0);
                recyclerView.postDelayed(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        MainActivity.start(StudentManageActivity.this,1);
                    }
                }, 250);
            }
        }
    }

    /**
     * The request itself takes no ids; they are handed only to QueryStudentsCallback.
     */
    final void queryStudentsByIds(List<String> ids){
        Observable call = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getStudentList(false);
        QueryStudentsCallback queryStudentSubscriber = new QueryStudentsCallback(this, ids);
        KRetrofit.subscriber(call, queryStudentSubscriber);
        addRetrofitSubscriber(queryStudentSubscriber);
    }

    final void onStudentSelected(
            Student item, int index, boolean showDialog){
        // The switch counts as a first login when any grade or location part is missing, the name
        // is empty, or the name length is outside the configured minimum and maximum. On success
        // that leads to the prompt for completing the profile when showDialog is set. Example: a
        // name shorter than username_min_length passes true.
        if(item.getGrade() == null || TextUtils.isEmpty(item.getGrade().getId())
                || TextUtils.isEmpty(item.getGrade().getName())
                ||TextUtils.isEmpty(item.getName())
                ||item.getName().length() >
                getResources().getInteger(R.integer.username_max_length)
                ||item.getName().length() <
                getResources().getInteger(R.integer.username_min_length)
                ||item.getLocation() == null
                ||TextUtils.isEmpty(item.getLocation().getId())
                ||TextUtils.isEmpty(item.getLocation().getProvince())) {
            changeStudent(item,true,index,showDialog);
        }else {
            changeStudent(item,false,index,showDialog);
        }
    }

    private void fetchLoginUser(boolean forcelyViewFirstIndex ,
                                Token token, int index, boolean showDialog){
        // Looks up the user for the given token; the flag, token, index and showDialog are passed
        // on to FetchLoginUserCallback.
        Observable call = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getUserByToken(token.getToken());
        FetchLoginUserCallback callback = new FetchLoginUserCallback(this, forcelyViewFirstIndex, token,
                index, showDialog);
        KRetrofit.subscriber(call, callback);
        addRetrofitSubscriber(callback);
    }
    final void requestStudentChange(String studentId,
                              boolean forcelyViewFirstIndex ,
                              Token token, int index, boolean showDialog){
        // Unlike changeStudent, this uses the token passed in, shows no progress and does not
        // cancel an earlier request.
        Observable call = KRetrofit.getInstance().getXiaoHttpService().getAuthApi()
                .setCurrentStudent(token.getToken(), new StudentParams(studentId));
        RequestStudentChangeCallback callback = new RequestStudentChangeCallback(this, forcelyViewFirstIndex, index,
                showDialog);
        KRetrofit.subscriber(call, callback);
        addRetrofitSubscriber(callback);
    }
}
