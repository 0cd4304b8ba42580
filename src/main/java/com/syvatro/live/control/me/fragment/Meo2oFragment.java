/*
 * Drives the personal-center screen: it inflates the layout, binds its views in onActivityCreated
 * and then wires clicks, and redraws the user header through updateData. The header is refreshed
 * on resume, on login and logout, and when either the student-modified or the my-info-refresh bus
 * event arrives, so it is rebuilt from AccountManager at each of those moments. All entry rows
 * share one click listener. Settings opens for anyone, while any other row first checks login and
 * sends a logged-out user to the captcha login screen instead.
 */
package com.syvatro.live.control.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.me.CourseListActivity;
import com.syvatro.live.control.me.LearningMaterialsActivity;
import com.syvatro.live.control.me.MyTeacherActivity;
import com.syvatro.live.control.me.MyTestReportActivity;
import com.syvatro.live.control.me.XiaoCloudActivity;
import com.syvatro.live.control.me.activity.SetActivity;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.control.userinfo.MyInfoActivity;
import com.syvatro.live.control.wrongtitle.SubjectListActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.util.XiaoTrackingUtil;

public class Meo2oFragment extends BaseFragment {

    private View centerCourseContainer;
    private View classHourContainer;
    private View settingContainer;
    private View errorBookContainer;
    private View feedbackContainer;
    private View myTeacherContainer;
    private TextView updateDot;
    private ImageView avatarImage;
    private TextView userName;
    private TextView userInfo;
    private View myTestContainer;
    private View learningMaterialContainer;
    private View xiaoCloudContainer;
    /**
     * Header container whose background refreshHeader swaps between the logged-in and logged-out
     * drawables.
     */
    private LinearLayout personalHeaderBg;


    /**
     * One listener is shared by all entry rows and the avatar; it tells rows apart by comparing
     * the clicked view with the bound fields, so initView must have run before any click arrives.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Settings is checked before the login test so it opens even when nobody is logged in.
            if (v == settingContainer){
                openSettings();
                return;
            }
            // Any other view, the avatar included, opens the login screen when logged out; when
            // logged in, the avatar matches none of the branches below and nothing opens.
            if (!AccountManager.getInstance().hasUserLogined()){
                CaptchaLoginNewActivity.start(getActivity());
            }else {
                if (v == centerCourseContainer){
                    openCourseList();
                }
                else if (v == errorBookContainer){
                    openSubjectList();
                }
                else if (v == classHourContainer){
                    openMyLessons();
                }
                else if (v == xiaoCloudContainer){
                    openXiaoCloud();
                }

                else if (v == feedbackContainer){
                    openFeedback();
                }
                else if (v == myTeacherContainer){
                    openMyTeacher();
                }

                // These two checks sit outside the else-if chain, but v is one view that matches
                // at most one field, so only one open method runs per click.
                if (v == myTestContainer){
                    openMyTestReport();
                }
                if (v == learningMaterialContainer){
                    openLearningMaterials();
                }

            }

        }
    };



    /**
     * 打开意见反馈界面
     */
    private void openFeedback() {
        // The H5 page receives the login token as a query parameter; this method is reached only
        // from the logged-in branch of the click listener.
        WebActivity.startFeedback(getContext(),
                XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/feedback?token=" + AccountManager.getInstance().getLoginToken(),true);
    }


    /**
     * 打开课程列表
     */
    private void openCourseList() {
        CourseListActivity.start(getContext());
    }

    /**
     * 打开我的课时
     */
    private void openMyLessons() {
        // Same WebActivity entry and token query as feedback, pointed at the my-lesson page and
        // passing false instead of true as the last argument.
        WebActivity.startFeedback(getContext(),
                XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/my-lesson?token=" + AccountManager.getInstance().getLoginToken(),
                false);
    }

    /**
     * 打开错题本的科目列表
     */
    private void openSubjectList() {
        SubjectListActivity.start(getContext());
    }


    private void openLearningMaterials() {
        LearningMaterialsActivity.start(getActivity());
    }


    private void openMyTeacher() {
        MyTeacherActivity.start(getActivity());
    }

    private void openMyTestReport() {
        MyTestReportActivity.start(getActivity());
    }

    private void openSettings() {
        SetActivity.start(getActivity());
    }
    private void openXiaoCloud() {
        XiaoCloudActivity.start(getContext());
    }


    /**
     * 学生信息修改成功
     */
    private void onStudentModified(RxEvents.ModifyStudentSuccessEvent event)
            throws Exception {
        // Redraws the header from AccountManager after a successful student edit; registered in
        // registerRxBus.
        updateData();

    }

    /**
     * 我的信息信息刷新
     *
     */
    private void onMyInfoRefreshed(RxEvents.RefreshMyInfo myInfo)
            throws Exception {
        // Same refresh path, triggered by the my-info refresh event.
        updateData();

    }



    /**
     * Rebuilds the header from AccountManager. Each branch sets the avatar, text, colors, compound
     * drawables, click listeners and background, so switching login state leaves nothing from the
     * other state behind.
     */
    private void refreshHeader() {
        if (!AccountManager.getInstance().hasUserLogined()){
            GlideLoader.get(this).displayImage(R.drawable.personal_avatar, avatarImage, GlideLoader.DEFAULT_OPTIONS_AVATAR);
            // Logged out, the name slot becomes a prompt that opens captcha login when tapped.
            userName.setText("登录");
            userName.setTextColor(getResources().getColor(R.color.font_color_333333));
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    CaptchaLoginNewActivity.start(Meo2oFragment.this.getActivity());
                }
            });
            userInfo.setText("登录后查看自己的个人资料");
            userInfo.setTextColor(getResources().getColor(R.color.font_color_999999));
            // Clears the edit icon and click handler that the logged-in branch installs on
            // userInfo.
            userInfo.setCompoundDrawables(null,null,null,null);
            userInfo.setOnClickListener(null);
            personalHeaderBg.setBackgroundResource(R.drawable.bg_personal_nologin);
        }else {
            // getLoginStudent is used without a null check, so this branch expects a logged-in
            // account to have a student.
            Student loginStudent = AccountManager.getInstance().getLoginStudent();
            //显示头像
            GlideLoader.get(this).displayImageWithWidth(loginStudent.getPortraitUrl(), getResources().
                    getDimensionPixelSize(R.dimen.image_size_avatar),avatarImage,loginStudent.getDisplayImageOptions());

            userName.setTextColor(getResources().getColor(R.color.white));

            // Falls back to the phone number when the student has no name, so an empty name shows
            // the phone instead.
            if (TextUtils.isEmpty(loginStudent.getName())){
                userName.setText(loginStudent.getPhone());
            }else {
                userName.setText(loginStudent.getName());
            }
            // Removes the login handler installed while logged out, so tapping the name no longer
            // opens login.
            userName.setOnClickListener(null);
            //是否显示年级
            String gradeHint = "年级：";
            // The grade counts as unset when the grade object is missing or its id or name is
            // empty. For example, a grade with an id but an empty name still shows the unset text;
            // otherwise the prefix is followed by the grade name.
            if (loginStudent.getGrade() == null || TextUtils.isEmpty(loginStudent.getGrade().getId()) ||
                    TextUtils.isEmpty(loginStudent.getGrade().getName())){

                gradeHint = gradeHint+"未填写";
            }else {
                gradeHint = gradeHint+loginStudent.getGrade().getName();
            }
            userInfo.setText(gradeHint);
            // Adds the edit icon at the right edge and makes the grade line open MyInfoActivity,
            // passing true.
            userInfo.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.icon_personal_center_edit),null);
            userInfo.setTextColor(getResources().getColor(R.color.white));
            userInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MyInfoActivity.start(Meo2oFragment.this.getActivity(),true);
                }
            });
            personalHeaderBg.setBackgroundResource(R.drawable.bg_personal);
        }
    }

    /**
     * Attaches the shared listener; it must follow initView because every field it touches is
     * assigned there.
     */
    private void initEvent() {
        centerCourseContainer.setOnClickListener(singleClickListener);
        classHourContainer.setOnClickListener(singleClickListener);
        settingContainer.setOnClickListener(singleClickListener);
        errorBookContainer.setOnClickListener(singleClickListener);
        myTeacherContainer.setOnClickListener(singleClickListener);
        avatarImage.setOnClickListener(singleClickListener);
        feedbackContainer.setOnClickListener(singleClickListener);
        myTestContainer.setOnClickListener(singleClickListener);
        learningMaterialContainer.setOnClickListener(singleClickListener);
        xiaoCloudContainer.setOnClickListener(singleClickListener);
    }

    /**
     * Looks up the header and entry views by id; callers must pass the root inflated from
     * fragment_me_o2o, or the lookups return null and initEvent fails.
     */
    public void initView(View rootView) {
        centerCourseContainer = rootView.findViewById(R.id.center_course_container);
        classHourContainer = rootView.findViewById(R.id.class_hour_container);

        learningMaterialContainer = rootView.findViewById(R.id.learning_material_container);
        xiaoCloudContainer = rootView.findViewById(R.id.xiao_cloud_container);

        settingContainer = rootView.findViewById(R.id.setting_container);
        errorBookContainer = rootView.findViewById(R.id.error_book_container);
        myTeacherContainer = rootView.findViewById(R.id.my_teacher_container);
        myTestContainer = rootView.findViewById(R.id.my_test_container);
        updateDot = rootView.findViewById(R.id.update_dot);

        avatarImage = rootView.findViewById(R.id.avatar_image);
        userName = rootView.findViewById(R.id.user_name);
        userInfo = rootView.findViewById(R.id.user_info);

        feedbackContainer = rootView.findViewById(R.id.feedback);

        personalHeaderBg = rootView.findViewById(R.id.personal_header_bg);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() here returns the root built in onCreateView, so views are bound before
        // initEvent wires the clicks.
        initView(getView());
        initEvent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tags the fragment with the account_page property for XiaoTrackingUtil before the base
        // onCreate runs.
        XiaoTrackingUtil.addFragmentPageProperty(this,"account_page");

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class result is ignored; this fragment supplies its own layout.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me_o2o, container, false);
        return view;
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        // Login and logout both redraw the header, so it switches between the two refreshHeader
        // branches.
        updateData();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        updateData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume redraws the header after returning from any screen opened
        // here.
        updateData();

    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Both bus events reach updateData through the two handler methods.
        registerEvent(RxEvents.ModifyStudentSuccessEvent.class, event -> onStudentModified(event));
        registerEvent(RxEvents.RefreshMyInfo.class, myInfo -> onMyInfoRefreshed(myInfo));


    }


    /**
     * Single refresh entry point for resume, login, logout and both bus events; it only redraws
     * the header.
     */
    public void updateData() {
        refreshHeader();
    }



    @Override
    public String getStatisticTag() {
        // Statistics report this screen under the tag MeFragment rather than the class name.
        return "MeFragment";
    }



}
