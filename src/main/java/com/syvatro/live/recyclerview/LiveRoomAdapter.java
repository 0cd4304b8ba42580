/*
 * Feeds a RecyclerView of learning-page rows, each a HomePageParams, by picking a view type and
 * layout from the row's list type and empty flag and then filling it through one of five bind
 * methods. getItemViewType and getItemLayoutId choose the layout, and binItemData repeats the same
 * list-type split to choose the binder, so the two must stay in step. Each binder sets corners and
 * a section header from the row's first and last flags, fills lesson or exam text, and wires click
 * listeners that open live rooms, H5 pages, reports or the course calendar. The only adapter state
 * is one lazily built submit dialog shared by all exam rows, shown by showFinishDialog and closed
 * by its confirm button or dismissDialog.
 */
package com.syvatro.live.recyclerview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.common.widget.textview.CustomImageFixO2oSpan;
import com.syvatro.live.control.api.H5Urls;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.dynamic.main.CourseCalendarActivity;
import com.syvatro.live.control.me.KeciDetailActivity;
import com.syvatro.live.control.me.MyTestReportActivity;
import com.syvatro.live.control.timu.tiku.result.TimuTikuAnswerResultActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.params.HomePageParams;
import com.syvatro.live.params.HomePageParamsExam;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

/**
 * Rows are recycled per view type, so the binders below set a view's visibility or text in each
 * branch of a check rather than only when it changes; mContext and mInflater come from
 * CommonRecyclerAdapter.
 */
public class LiveRoomAdapter extends CommonRecyclerAdapter<HomePageParams> {
    /**
     * View types returned by getItemViewType and turned into layouts by getItemLayoutId;
     * TYPE_FINISH is also what list types not matched earlier fall back to.
     */
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_TESTING = 2;
    public static final int TYPE_FINISH = 3;
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_FINISH_RECENT_EMPTY = 5;
    public static final int TYPE_MY_TEST = 6;
    /**
     * Submit dialog built on the first showFinishDialog call and reused afterwards; one instance
     * serves every exam row and stays null until then.
     */
    private AlertDialog finishDialog;

    public LiveRoomAdapter(Context context) {
        super(context);
    }

    /**
     * Binds a list-type-7 exam row. The views are fetched before the type check, so data that is
     * not a HomePageParamsExam returns with the holder's previous contents left in place.
     */
    @SuppressLint("SetTextI18n")
    private void bindMyTest(BaseHolder<HomePageParams> holder, int position, HomePageParams params) {
        final TextView myTestTitle = (TextView) holder.getView(R.id.myTestTitle);
        View myTestLine = holder.getView(R.id.myTestLine);
        ConstraintLayout myTestContainer = (ConstraintLayout) holder.getView(R.id.myTestContainer);
        TextView myTestContent = (TextView) holder.getView(R.id.myTestContent);
        TextView myTestCount = (TextView) holder.getView(R.id.myTestCount);
        TextView myTestSubject = (TextView) holder.getView(R.id.myTestSubject);
        TextView myTestTime = (TextView) holder.getView(R.id.myTestTime);
        TextView myTestAnswerTv = (TextView) holder.getView(R.id.myTestAnswerTv);
        final TextView myTestState = (TextView) holder.getView(R.id.myTestState);
        final TextView myTestTimer = (TextView) holder.getView(R.id.myTestTimer);
        View myTestBottomLine = holder.getView(R.id.myTestBottomLine);
        if (!(params instanceof HomePageParamsExam)) {
            return;
        }
        final HomePageParamsExam myTestParams = (HomePageParamsExam) params;
        // Corners follow the row's place in its section: first and last gives a fully rounded
        // card, first only rounds the top, last only the bottom, and a middle row is square white;
        // the header title and line appear only on the first row.
        if (myTestParams.getIsFirst() && myTestParams.isLast()) {
            myTestContainer.setBackgroundResource(R.drawable.solid_ffffff_radius_12dp_shape);
            myTestTitle.setVisibility(View.VISIBLE);
            myTestLine.setVisibility(View.VISIBLE);
            myTestTitle.setText("我的测试");
        } else if (myTestParams.getIsFirst()) {
            myTestContainer.setBackgroundResource(R.drawable.solid_ffffff_top_radius_12dp_shape);
            myTestTitle.setVisibility(View.VISIBLE);
            myTestLine.setVisibility(View.VISIBLE);
            myTestTitle.setText("我的测试");
        } else {
            if (myTestParams.isLast()) {
                myTestContainer.setBackgroundResource(R.drawable.solid_ffffff_bottom_radius_12dp_shape);
            } else {
                myTestContainer.setBackgroundResource(R.color.white);
            }
            myTestTitle.setVisibility(View.GONE);
            myTestLine.setVisibility(View.GONE);
            myTestTitle.setText("");
        }
        // Five exam fields joined with no separator, e.g. parts A, B, C, D and E give "ABCDE".
        myTestContent.setText(myTestParams.getExamGrade() + myTestParams.getExamSubject() + myTestParams.getExamTerm() + myTestParams.getExamStage() + myTestParams.getExamType());
        myTestCount.setText("共" + myTestParams.getExamQuestion() + "题");
        // The 老师 suffix is added only to a non-empty name; an empty name leaves the subject line
        // ending in the space after the grade.
        String userName = myTestParams.getExamName();
        if (!TextUtils.isEmpty(userName)) {
            userName = userName + "老师";
        }
        myTestSubject.setText(myTestParams.getExamSubject() + "·" + myTestParams.getExamGrade() + " " + userName);
        // The assign time is scaled from seconds to milliseconds; the long 1000L keeps the product
        // in long range, e.g. 3,000,000 s becomes 3,000,000,000 ms, above the int maximum of
        // 2,147,483,647.
        myTestTime.setText("布置时间：" + TimeUtil.toWeek(myTestParams.getExamAssignAt() * 1000L));
        // Set on every bind before the state check, so a holder that last showed an ended exam,
        // whose button then submitted, opens the stage test again; showExamEndedState replaces
        // this listener when the exam has run out.
        View.OnClickListener openStageTestClickListener = v -> {
            openStageTest(myTestParams, v);
        };
        myTestAnswerTv.setOnClickListener(openStageTestClickListener);
        // The state, timer and answer text are set for every row, since a recycled holder keeps the
        // previous row's. Only a started "阶段测试" exam with process status 1 shows its state and
        // timer; a started one whose count-down is 0 or less shows the ended state instead of a timer.
        if (myTestParams.getExamType().equals("阶段测试") && myTestParams.getExamProcessStatus()==1) {
            if (myTestParams.getExamIsStart()) {
                myTestState.setVisibility(View.VISIBLE);
                myTestTimer.setVisibility(View.VISIBLE);
                myTestState.setText("考试中：");
                // Passed to the formatter unscaled, while bindTodayOrTomorrow multiplies its
                // count-down by 1000 first.
                long time = myTestParams.getCountDown();
                if (time <= 0) {
                    showExamEndedState(myTestState, myTestTimer, myTestAnswerTv);
                } else {
                    myTestTimer.setText(TimeUtil.formatReceiveCountDownTime(time));
                    myTestAnswerTv.setText("继续答题");
                }
            }else {
                myTestState.setVisibility(View.GONE);
                myTestTimer.setVisibility(View.GONE);
                myTestAnswerTv.setText("去答题");
            }

        } else {
            myTestState.setVisibility(View.GONE);
            myTestTimer.setVisibility(View.GONE);
            myTestAnswerTv.setText("去答题");
        }
        // The cast holds only while myTestContainer is the item root laid out by the RecyclerView.
        // Non-last rows reset the margin to 0 so a recycled holder that was last loses its 16dp
        // gap.
        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) myTestContainer.getLayoutParams();
        if (myTestParams.isLast()) {
            params1.bottomMargin = DisplayUtil.dip2px(myTestContainer.getContext(), 16);
            myTestContainer.setLayoutParams(params1);
            myTestBottomLine.setVisibility(View.GONE);
        } else {
            params1.bottomMargin = DisplayUtil.dip2px(myTestContainer.getContext(), 0);
            myTestContainer.setLayoutParams(params1);
            myTestBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches a timed-out exam row to its ended look with a fixed zero timer and turns the answer
     * button into a submit button that opens the shared finish dialog; each view is null-checked
     * before use.
     */
    private void showExamEndedState(TextView myTestState, TextView myTestTimer, TextView myTestAnswerTv) {
        if (myTestState != null) {
            myTestState.setText("考试结束：");
        }

        if (myTestTimer != null) {
            myTestTimer.setText("00分00秒");
        }

        if (myTestAnswerTv != null) {
            myTestAnswerTv.setText("提交试卷");
            myTestAnswerTv.setOnClickListener(v -> onSubmitClick(v));
        }
    }

    /**
     * Opens the stage-test H5 page addressed by the exam id.
     */
    private void openStageTest(HomePageParamsExam homePageParamsExam, View v) {
        H5WebViewActivity.start(mContext, H5Urls.practiseStageTestPage(homePageParamsExam.getExamId()));
    }

    private void onSubmitClick(View v) {
        showFinishDialog();
    }

    /**
     * Reached only from the dialog's confirm button, which showFinishDialog wires after assigning
     * finishDialog, so the field is set here; the dialog closes before the report screen opens.
     */
    private void onReportConfirmClick(View v) {
        finishDialog.dismiss();
        MyTestReportActivity.start(mContext);
    }

    /**
     * Returns early with no context. Builds the dialog once and caches it; later calls only show
     * it again if hidden, so repeated submit taps never stack dialogs. setCancelable(false) stops
     * the back key and outside touches from closing it, leaving the confirm button or
     * dismissDialog.
     */
    private void showFinishDialog() {
        if (mContext == null) {
            return;
        }
        if (finishDialog == null) {
            View dialogView = View.inflate(mContext, R.layout.dialog_my_test, null);
            finishDialog = new AlertDialog.Builder(mContext, R.style.dialog_normal).setCancelable(false).setView(dialogView).show();
            TextView submit = (TextView) dialogView.findViewById(R.id.testDialogConfirm);
            submit.setOnClickListener(v -> onReportConfirmClick(v));
        } else {
            if (!finishDialog.isShowing()) {
                finishDialog.show();
            }
        }
    }

    /**
     * Fills the section placeholder for an empty list-type 1 or 2 row: type 1 gets the today
     * header with no link, any other type the tomorrow header plus a find-course button that opens
     * the course calendar.
     */
    public void bindEmpty(BaseHolder<HomePageParams> homePageParamsBaseHolder, final int position, HomePageParams homePageParams) {
        LinearLayout contaienr = (LinearLayout) homePageParamsBaseHolder.getView(R.id.container);
        TextView emptyContent = (TextView) homePageParamsBaseHolder.getView(R.id.empty_content);
        View emptyContainer = homePageParamsBaseHolder.getView(R.id.empty_container);
        TextView mainTitle = (TextView) homePageParamsBaseHolder.getView(R.id.main_title);
        TextView findCourse = (TextView) homePageParamsBaseHolder.getView(R.id.find_course);
        if (homePageParams.getListType() == 1) {
            mainTitle.setCompoundDrawablesWithIntrinsicBounds(mainTitle.getResources().getDrawable(R.drawable.mainpage_today), null, null, null);
            mainTitle.setText("今日直播");
            emptyContent.setText("今天没课哦，好好休息吧~");
            findCourse.setVisibility(View.GONE);
            emptyContainer.setBackgroundResource(R.color.white);
        } else {
            mainTitle.setCompoundDrawablesWithIntrinsicBounds(mainTitle.getResources().getDrawable(R.drawable.mainpage_tomorrow), null, null, null);
            mainTitle.setText("明日预告");
            emptyContent.setText("暂时没有安排课诶~");
            findCourse.setVisibility(View.VISIBLE);
            emptyContainer.setBackgroundResource(R.drawable.learning_task);
            // A new listener is attached on each tomorrow bind; in the today branch the button is
            // hidden, so a listener left from an earlier tomorrow row cannot be clicked.
            findCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    XiaoTrackingUtil.addEvent("view_recent_course", "learning_page");
                    CourseCalendarActivity.start(mContext);
                }
            });
        }

    }

    /**
     * Binds a finished lesson card with homework, review and report buttons; header, corners and
     * title follow the same first and last rules as the exam rows.
     */
    public void bindFinishRecent(BaseHolder<HomePageParams> holder, final int position, final HomePageParams homePageParams) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        RoundedImageView avatar = (RoundedImageView) holder.getView(R.id.avatar);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView mainTitle = (TextView) holder.getView(R.id.main_title);
        TextView homework = (TextView) holder.getView(R.id.homework);
        TextView review = (TextView) holder.getView(R.id.review);
        TextView report = (TextView) holder.getView(R.id.report);
        View containerFinish = holder.getView(R.id.item_container);
        ImageView homeworkFlag = (ImageView) holder.getView(R.id.homework_flag);
        // Header text shows only on the section's first row; the background picks full, top,
        // bottom or no rounding from the first and last flags.
        if (homePageParams.getIsFirst() && homePageParams.isLast()) {
            containerFinish.setBackgroundResource(R.drawable.learning_task_radius);
            mainTitle.setVisibility(View.VISIBLE);
            mainTitle.setText("最近已上课");

        } else if (homePageParams.getIsFirst()) {
            containerFinish.setBackgroundResource(R.drawable.mainpage_top_radius_12);
            mainTitle.setVisibility(View.VISIBLE);
            mainTitle.setText("最近已上课");
        } else {
            if (homePageParams.isLast()) {
                containerFinish.setBackgroundResource(R.drawable.learning_task_no_shade);
            } else {
                containerFinish.setBackgroundResource(R.color.white);
            }
            mainTitle.setVisibility(View.GONE);
            mainTitle.setText("");
        }
        time.setText(TimeUtil.getHomepageTime(homePageParams.getLessonStartAt() * 1000L, homePageParams.getLessonEndAt() * 1000L));
        // Made visible before the status checks so a recycled holder hidden by an unknown status
        // shows it again; status 1 and 2 add a flag image, 3 shows the button without a flag, any
        // other value hides both.
        homework.setVisibility(View.VISIBLE);
        if (homePageParams.getAfterclassStatus() == 1) {
            homeworkFlag.setVisibility(View.VISIBLE);
            homeworkFlag.setImageResource(R.drawable.btn_homework_unfinish_flag);
        } else if (homePageParams.getAfterclassStatus() == 2) {
            homeworkFlag.setVisibility(View.VISIBLE);
            homeworkFlag.setImageResource(R.drawable.btn_homework_doing_flag);
        } else if (homePageParams.getAfterclassStatus() == 3) {
            homeworkFlag.setVisibility(View.GONE);
        } else {
            homeworkFlag.setVisibility(View.GONE);
            homework.setVisibility(View.GONE);
        }
        // The click branches on the same status: 1 opens the after-class H5 page in practise mode,
        // 2 in view mode, both with the login token and lesson id in the query, and 3 opens the
        // answer result screen; other values do nothing, matching the hidden button.
        homework.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_homework", "learning_page");
                KLog.d("LiveRoomAdapter", "lesson_id->" + homePageParams.getLessonId());
                if (homePageParams.getAfterclassStatus() == 1) {
                    String token = AccountManager.getInstance().getLoginToken();
                    H5WebViewActivity.start(mContext, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + homePageParams.getLessonId() + "&mode=practise");
                } else if (homePageParams.getAfterclassStatus() == 3) {
                    TimuTikuAnswerResultActivity.start(mContext, 12, null, null, homePageParams.getLessonId() + "", "zbOneOnOne", homePageParams.getLessonId() + "");
                } else if (homePageParams.getAfterclassStatus() == 2) {
                    String token = AccountManager.getInstance().getLoginToken();
                    H5WebViewActivity.start(mContext, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + homePageParams.getLessonId() + "&mode=view");
                }

            }
        });
        // With no evaluate URL the report button is hidden and its listener cleared, so a recycled
        // holder cannot open the previous row's report.
        if (TextUtils.isEmpty(homePageParams.getEvaluateUrl())) {
            report.setVisibility(View.GONE);
            report.setOnClickListener(null);
        } else {
            report.setVisibility(View.VISIBLE);
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    XiaoTrackingUtil.addEvent("course_report", "learning_page");
                    WebActivity.startWithTitle(mContext, homePageParams.getEvaluateUrl(), "课堂报告");
                }
            });
        }
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("course_review", "learning_page");
                KeciDetailActivity.start(mContext, homePageParams.getLessonId());
            }
        });
        // A missing or empty lesson name becomes the 暂无课次名称 placeholder before any prefix is
        // added.
        String text = "";
        if (!TextUtils.isEmpty(homePageParams.getLessonName())) {
            text = homePageParams.getLessonName();
        } else {
            text = "暂无课次名称";
        }

        // 嵌入欧二欧试听标签
        if (homePageParams.getLessonType() == 1) {
            text = "试听课 • " + text;
        }

        // List types 3, 4 and 5 show plain text. Otherwise two spaces are prepended and an image
        // span over index 0 draws the subject icon sized to the line height; the space at index 1
        // separates it from the name, e.g. "  Lesson" renders as icon, space, Lesson.
        if (homePageParams.getListType() == 5 || homePageParams.getListType() == 4 || homePageParams.getListType() == 3) {
            title.setText(text);
        } else {
            CustomImageFixO2oSpan customSpan = new CustomImageFixO2oSpan(title.getContext().getResources(), Subject.getBlackSubjectImageId(homePageParams.getSubjectCode() + ""), title.getLineHeight());
            SpannableString spannableString = new SpannableString("  " + text);
            spannableString.setSpan(customSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        }
        name.setText(homePageParams.getLecturerName());
        GlideLoader.get(avatar).displayImage(homePageParams.getLecturerPortraitUrl(), avatar, null);
    }

    /**
     * Binds list types 3, 4 and 5: a header of 磨课 for 5, 设备测试课 for 3 or 家长会 for 4 on the first
     * row, a fixed 不限时间 time, and an enter button that opens the live room.
     */
    public void bindOther(BaseHolder<HomePageParams> holder, final int position, final HomePageParams homePageParams) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        RoundedImageView avatar = (RoundedImageView) holder.getView(R.id.avatar);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView enterLiveRoom = (TextView) holder.getView(R.id.enter_live_room);
        TextView mainTitle = (TextView) holder.getView(R.id.main_title);
        View containerFinish = holder.getView(R.id.item_container);
        if (homePageParams.getIsFirst() && homePageParams.isLast()) {
            containerFinish.setBackgroundResource(R.drawable.learning_task_radius);
            mainTitle.setVisibility(View.VISIBLE);
            // binItemData routes only types 3, 4 and 5 here, the three values matched below.
            if (homePageParams.getListType() == 5) {
                mainTitle.setText("磨课");
            } else if (homePageParams.getListType() == 3) {
                mainTitle.setText("设备测试课");
            } else if (homePageParams.getListType() == 4) {
                mainTitle.setText("家长会");
            }
        } else if (homePageParams.getIsFirst()) {
            containerFinish.setBackgroundResource(R.drawable.mainpage_top_radius_12);
            mainTitle.setVisibility(View.VISIBLE);
            if (homePageParams.getListType() == 5) {
                mainTitle.setText("磨课");
            } else if (homePageParams.getListType() == 3) {
                mainTitle.setText("设备测试课");
            } else if (homePageParams.getListType() == 4) {
                mainTitle.setText("家长会");
            }
        } else {
            if (homePageParams.isLast()) {
                containerFinish.setBackgroundResource(R.drawable.learning_task_no_shade);
            } else {
                containerFinish.setPadding(0, 0, 0, 0);
                containerFinish.setBackgroundResource(R.color.white);
            }
            mainTitle.setVisibility(View.GONE);
            mainTitle.setText("");
        }
        time.setText("不限时间");
        // Room id and lesson id are passed as strings, with the lesson id filling both of the last
        // two arguments.
        enterLiveRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BO2ONewActivity.start(v.getContext(), String.valueOf(homePageParams.getRoomId()), homePageParams.getLessonId() + "", homePageParams.getLessonId() + "");
            }
        });

        name.setText(homePageParams.getLecturerName());
        GlideLoader.get(avatar).displayImage(homePageParams.getLecturerPortraitUrl(), avatar, null);
        // The title is built as in the other binders but always set as plain text, with no subject
        // icon.
        String text = "";
        if (!TextUtils.isEmpty(homePageParams.getLessonName())) {
            text = homePageParams.getLessonName();
        } else {
            text = "暂无课次名称";
        }

        // 嵌入欧二欧试听标签
        if (homePageParams.getLessonType() == 1) {
            text = "试听课 • " + text;
        }
        title.setText(text);

    }

    /**
     * Binds a lesson card for list type 1, shown as today, or for another type routed here, shown
     * as tomorrow; the header icon and text follow the type and appear only on the first row.
     */
    public void bindTodayOrTomorrow(final BaseHolder<HomePageParams> holder, final int position, final HomePageParams homePageParams) {
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        RoundedImageView avatar = (RoundedImageView) holder.getView(R.id.avatar);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView mainTitle = (TextView) holder.getView(R.id.main_title);
        View live = holder.getView(R.id.live_container);
        View containerTime = holder.getView(R.id.item_container);
        TextView timeRange = (TextView) holder.getView(R.id.time_range);
        View countDown = holder.getView(R.id.count_down_container);
        TextView countDownTime = (TextView) holder.getView(R.id.countdown_time);
        ImageView gifLeft = (ImageView) holder.getView(R.id.gif_left);
        ImageView gifRight = (ImageView) holder.getView(R.id.gif_right);
        View liveframe = holder.getView(R.id.live_btn);
        // Today rows stay plain white, while tomorrow rows switch to the learning_task background
        // on their last row; unlike the other binders, the first flag does not change the
        // background here.
        if (homePageParams.getListType() == 1) {
            mainTitle.setCompoundDrawablesWithIntrinsicBounds(mainTitle.getResources().getDrawable(R.drawable.mainpage_today), null, null, null);
            containerTime.setBackgroundResource(R.color.white);
            mainTitle.setText("今日直播");
        } else {
            mainTitle.setCompoundDrawablesWithIntrinsicBounds(mainTitle.getResources().getDrawable(R.drawable.mainpage_tomorrow), null, null, null);
            if (homePageParams.isLast()) {
                containerTime.setBackgroundResource(R.drawable.learning_task);

            } else {
                containerTime.setBackgroundResource(R.color.white);
            }

            mainTitle.setText("明日预告");
        }
        // Non-first rows also clear the header text set just above, so only the section's first
        // row shows 今日直播 or 明日预告.
        if (homePageParams.getIsFirst()) {
            mainTitle.setVisibility(View.VISIBLE);
        } else {
            mainTitle.setVisibility(View.GONE);
            mainTitle.setText("");
        }
        // Start and end are scaled from seconds to milliseconds; the range and the date both use
        // the same start time.
        timeRange.setText(TimeUtil.getHomepageLiveTime(homePageParams.getLessonStartAt() * 1000L, homePageParams.getLessonEndAt() * 1000L));
        time.setText(TimeUtil.getHomepageLiveDate(homePageParams.getLessonStartAt() * 1000L));
        // When the lesson can be entered, the live button replaces the count-down and two GIFs
        // load with GlideLoader's GIF options; otherwise the button's listener is cleared so a
        // recycled holder cannot enter the previous row's room.
        if (homePageParams.isEnableStart()) {
            liveframe.setVisibility(View.VISIBLE);
            countDown.setVisibility(View.GONE);
            liveframe.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    XiaoTrackingUtil.addEvent("enter_living_room", "learning_page");
                    BO2ONewActivity.start(v.getContext(), String.valueOf(homePageParams.getRoomId()), homePageParams.getLessonId() + "", homePageParams.getLessonId() + "");
                }
            });
            live.setBackgroundResource(R.drawable.mainpage_bg_card);
            GlideLoader.get(mContext).displayImage(R.drawable.gif_living_left, gifLeft, GlideLoader.DEFAULT_OPTIONS_GIF);
            GlideLoader.get(mContext).displayImage(R.drawable.gif_living_right, gifRight, GlideLoader.DEFAULT_OPTIONS_GIF);

        } else {
            liveframe.setVisibility(View.GONE);
            countDown.setVisibility(View.VISIBLE);
            liveframe.setOnClickListener(null);
            // Count-down seconds are scaled to milliseconds, e.g. 90 s passes 90,000.
            countDownTime.setText(TimeUtil.getMainPageCountdownTime(homePageParams.getCountDown() * 1000L));
            live.setBackgroundResource(R.drawable.mainpage_item_bg);
        }
        String text = "";
        if (!TextUtils.isEmpty(homePageParams.getLessonName())) {
            text = homePageParams.getLessonName();
        } else {
            text = "暂无课次名称";
        }

        if (homePageParams.getLessonType() == 1) {
            text = "试听课 • " + text;
        }

        // Same title rule as bindFinishRecent: plain text for list types 3 to 5, otherwise a
        // subject icon span over the first of two leading spaces.
        if (homePageParams.getListType() == 5 || homePageParams.getListType() == 4 || homePageParams.getListType() == 3) {
            title.setText(text);
        } else {
            CustomImageFixO2oSpan customSpan = new CustomImageFixO2oSpan(title.getContext().getResources(), Subject.getBlackSubjectImageId(homePageParams.getSubjectCode() + ""), title.getLineHeight());
            SpannableString spannableString = new SpannableString("  " + text);
            spannableString.setSpan(customSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        }

        name.setText(homePageParams.getLecturerName());
        GlideLoader.get(avatar).displayImage(homePageParams.getLecturerPortraitUrl(), avatar, null);
    }

    /**
     * Closes the shared finish dialog only if it exists and is showing; the instance stays cached,
     * so a later submit tap shows it again.
     */
    public void dismissDialog() {
        Dialog dialog = finishDialog;
        if ((dialog != null) && (dialog.isShowing())) {
            finishDialog.dismiss();
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the returned view itself.
     */
    @Override
    protected View getFooterView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_home_page_footer, parent, false);
    }

    /**
     * The row at getRealDataCount() - 1 gets 4370 before its list type is read. Otherwise types 1
     * and 2 give TYPE_EMPTY or TYPE_TODAY by the empty flag, 3 to 5 give TYPE_TESTING, 7 gives
     * TYPE_MY_TEST, and any other type gives TYPE_FINISH_RECENT_EMPTY or TYPE_FINISH; e.g. list
     * type 2 with isEmpty() true yields 4.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getRealDataCount() - 1) {
            return 4370;
        } else if (getItem(position).getListType() == 1 || getItem(position).getListType() == 2) {
            if (getItem(position).isEmpty()) {
                return TYPE_EMPTY;
            } else {
                return TYPE_TODAY;
            }
        } else if (getItem(position).getListType() == 3 || getItem(position).getListType() == 4 || getItem(position).getListType() == 5) {
            return TYPE_TESTING;
        }  else if (getItem(position).getListType() == 7) {
            return TYPE_MY_TEST;
        } else {
            if (getItem(position).isEmpty()) {
                return TYPE_FINISH_RECENT_EMPTY;
            } else {
                return TYPE_FINISH;
            }
        }
    }

    /**
     * Chooses the binder with the same list-type split as getItemViewType, so a change to one must
     * be made in the other. An empty row of another list type is not bound, leaving its
     * item_empty_recent view as inflated, since its holders are reused only for that same type.
     */
    @Override
    public void binItemData(BaseHolder<HomePageParams> holder, int position, HomePageParams homePageParams) {
        if (homePageParams.getListType() == 1 || homePageParams.getListType() == 2) {
            if (getItem(position).isEmpty()) {
                bindEmpty(holder, position, homePageParams);
            } else {
                bindTodayOrTomorrow(holder, position, homePageParams);
            }
        } else if (homePageParams.getListType() == 3 || homePageParams.getListType() == 4 || homePageParams.getListType() == 5) {
            bindOther(holder, position, homePageParams);
        } else if (homePageParams.getListType() == 7) {
            bindMyTest(holder, position, homePageParams);
        } else if (!getItem(position).isEmpty()) {
            bindFinishRecent(holder, position, homePageParams);
        }

    }

    /**
     * Any type not named here, including TYPE_FINISH, inflates item_finish_recent.
     */
    @Override
    public int getItemLayoutId(int type) {
        if (type == TYPE_TODAY) {
            return R.layout.item_live_now;
        } else if (type == TYPE_TESTING) {
            return R.layout.item_other_class;
        } else if (type == TYPE_EMPTY) {
            return R.layout.item_empty_class;
        } else if (type == TYPE_FINISH_RECENT_EMPTY) {
            return R.layout.item_empty_recent;
        } else if (type == TYPE_MY_TEST) {
            return R.layout.item_my_test;
        }  else {
            return R.layout.item_finish_recent;
        }
    }
}
