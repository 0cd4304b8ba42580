/*
 * Builds test cards whose title, buttons, status badge, time line and links depend on the test
 * kind and its process status. Each button leads to a web page or activity for answering, viewing
 * questions, results or reports. binItemData fills the shared text, then passes the card's views
 * to bindProcessState for stage tests or to bindReportState for the rest. bindProcessState may go
 * on to bindInProgressState, which may in turn go to bindExamEndedState. The submit button shown
 * after time runs out opens a finish dialog, which is built once and reused. Its confirm button
 * dismisses it and notifies the registered listener.
 */
package com.syvatro.live.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.control.api.H5Urls;
import com.syvatro.live.control.me.MyTestReportWebActivity;
import com.syvatro.live.control.me.StageTestAnswerResultActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.MyTestReportList;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

public class MyTestReportAdapter extends CommonRecyclerAdapter<MyTestReportList> {

    /**
     * Stays null until the first showFinishDialog call, then holds the same dialog for every later
     * show and dismiss.
     */
    private AlertDialog finishDialog;
    /**
     * Called after the dialog's confirm button has dismissed it. It may be null, in which case
     * confirming only dismisses.
     */
    private MyTestReportAdapter.FinishDialogListener finishDialogListener;

    public MyTestReportAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void binItemData(BaseHolder<MyTestReportList> holder, int position, MyTestReportList data) {

        ConstraintLayout testItemLayout = (ConstraintLayout) holder.getView(R.id.testItemLayout);
        TextView testItemTitle = (TextView) holder.getView(R.id.testItemTitle);
        TextView testItemSubject = (TextView) holder.getView(R.id.testItemSubject);
        TextView testItemCount = (TextView) holder.getView(R.id.testItemCount);
        TextView testItemBtn = (TextView) holder.getView(R.id.testItemBtn);
        TextView testItemStateBtn = (TextView) holder.getView(R.id.testItemStateBtn);
        TextView testItemCommitTime = (TextView) holder.getView(R.id.testItemCommitTime);
        View testItemLine = holder.getView(R.id.testItemLine);
        TextView testItemReport = (TextView) holder.getView(R.id.testItemReport);
        TextView testItemResult = (TextView) holder.getView(R.id.testItemResult);
        TextView testItemExamState = (TextView) holder.getView(R.id.testItemExamState);
        TextView testItemExamTime = (TextView) holder.getView(R.id.testItemExamTime);
        // The views are looked up before this check, so a null entry returns early and leaves
        // whatever an earlier binding put into the recycled holder.
        if (data == null) {
            return;
        }
        String subject = data.getSubject();
        String grade = data.getGrade();
        String term = data.getTerm();
        String stage = data.getStage();
        String type = data.getType();
        int year = data.getYear();
        int count = data.getQuestionsQuantity();
        String name = data.getName();
        // The teacher suffix is added only to a non-empty name.
        if (!TextUtils.isEmpty(name)) {
            name = name + "老师";
        }
        testItemSubject.setText(subject + "·" + grade + "  " + name);
        testItemCount.setText("共" + count + "题");
        // Stage tests are recognised by this exact type text. Their title adds term and stage, and
        // their buttons follow the process status; every other type is shown as a report.
        if (type.equals("阶段测试")) {
            testItemTitle.setText(grade + subject + term + stage + type);
            bindProcessState(data, testItemCount, testItemBtn, testItemStateBtn, testItemCommitTime, testItemLine, testItemReport, testItemResult, testItemExamState, testItemExamTime);
        } else {
            // A year of 0 drops the prefix, so the title then starts with the grade.
            testItemTitle.setText((year == 0 ? "" : year) + grade + subject + type);
            bindReportState(data, testItemCount, testItemBtn, testItemStateBtn, testItemCommitTime, testItemLine, testItemReport, testItemResult, testItemExamState, testItemExamTime);
        }
        // This runs after the state binders, which may make the count visible, so it decides last:
        // a count of 0 or less is hidden whatever the binder did.
        if (count > 0) {
            testItemCount.setVisibility(View.VISIBLE);
        } else {
            testItemCount.setVisibility(View.GONE);
        }
        // Only the last row gets a 16dp bottom margin. The other rows are reset to 0 because a
        // recycled layout may still carry the 16dp from an earlier last-row binding.
        if (position == mData.size() - 1) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) testItemLayout.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(testItemLayout.getContext(), 16);
            testItemLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) testItemLayout.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(testItemLayout.getContext(), 0);
            testItemLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_test_report;
    }

    /**
     * Maps status 1 (unfinished), 2 and 3 (grading) and 4 (submitted) to button text, badge
     * colours, visible links and a time line. Other values hide everything. Timestamps are
     * multiplied by 1000L, so they are read as seconds and multiplied in long arithmetic. With int
     * seconds, anything above about 2,147,483 would otherwise overflow.
     */
    @SuppressLint("SetTextI18n")
    private void bindProcessState(MyTestReportList list, TextView countText, TextView testItemBtn, TextView testItemStateBtn, TextView testItemCommitTime, View testItemLine, TextView testItemReport, TextView testItemResult, TextView testItemExamState, TextView testItemExamTime) {
        int status = list.getProcessStatus();
        switch (status) {
            case 1:
                //未完成
                countText.setTextColor(mContext.getResources().getColor(R.color.color_ff623b));
                countText.setBackgroundResource(R.drawable.solid_ffffff_stroke_cccccc_radius_2dp_shape);
                testItemBtn.setVisibility(View.VISIBLE);
                testItemStateBtn.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                testItemBtn.setText("去答题");
                testItemStateBtn.setText("未完成");
                testItemStateBtn.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                testItemStateBtn.setBackgroundResource(R.drawable.solid_ff623b_radius_6_shape);
                testItemLine.setVisibility(View.GONE);
                testItemResult.setVisibility(View.GONE);
                testItemReport.setVisibility(View.GONE);
                // The unfinished state shows the assignment time. The button opens the answering
                // page for the test id, and an in-progress exam replaces that text and listener
                // below.
                testItemCommitTime.setText("布置时间：" + TimeUtil.toWeek(list.getAssignAt() * 1000L));
                testItemBtn.setOnClickListener(view -> openPractiseTest(list, view));
                if (list.isStart()) {
                    // The arguments go in as (button, badge, exam state, exam time), matching the
                    // parameters (clickBtn, stateBtn, btnTime, countDownTime).
                    bindInProgressState(list, testItemBtn, testItemStateBtn, testItemExamState, testItemExamTime);
                } else {
                    testItemExamTime.setVisibility(View.GONE);
                    testItemExamState.setVisibility(View.GONE);
                }
                break;
            // Statuses 3 and 2 share the same grading look and actions.
            case 3:
            case 2:
                //批改中
                countText.setTextColor(mContext.getResources().getColor(R.color.font_color_666666));
                countText.setBackgroundResource(R.drawable.solid_ffffff_stroke_cccccc_radius_2dp_shape);
                testItemBtn.setVisibility(View.VISIBLE);
                testItemStateBtn.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                testItemBtn.setText("查看题目");
                testItemStateBtn.setText("批改中");
                testItemStateBtn.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                testItemStateBtn.setBackgroundResource(R.drawable.solid_aaaaaa_radius_6_shape);
                testItemLine.setVisibility(View.GONE);
                testItemResult.setVisibility(View.GONE);
                testItemReport.setVisibility(View.GONE);
                testItemExamTime.setVisibility(View.GONE);
                testItemExamState.setVisibility(View.GONE);
                testItemCommitTime.setText("提交时间：" + TimeUtil.toWeek(list.getSubmitAt() * 1000L));
                // Viewing questions is keyed by the report id, not the test id used for answering.
                testItemBtn.setOnClickListener(view -> openStageTestView(list, view));
                break;
            case 4:
                //已提交，可查看结果和报告
                countText.setTextColor(mContext.getResources().getColor(R.color.font_color_666666));
                countText.setBackgroundResource(R.drawable.solid_ffffff_stroke_cccccc_radius_2dp_shape);
                testItemBtn.setVisibility(View.GONE);
                testItemStateBtn.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                testItemLine.setVisibility(View.VISIBLE);
                testItemResult.setVisibility(View.VISIBLE);
                testItemReport.setVisibility(View.VISIBLE);
                testItemExamTime.setVisibility(View.GONE);
                testItemExamState.setVisibility(View.GONE);
                testItemCommitTime.setText("提交时间：" + TimeUtil.toWeek(list.getSubmitAt() * 1000L));
                // Only this submitted state shows the result and report links. They use the report
                // id and URL.
                testItemResult.setOnClickListener(view -> openAnswerResult(list, view));
                testItemReport.setOnClickListener(view -> openWebPage(list, view));
                break;
            // No state to show, so the buttons, badge and links a recycled holder carried are hidden.
            case 0:
            default:
                testItemBtn.setVisibility(View.GONE);
                testItemStateBtn.setVisibility(View.GONE);
                testItemLine.setVisibility(View.GONE);
                testItemResult.setVisibility(View.GONE);
                testItemReport.setVisibility(View.GONE);
                testItemExamTime.setVisibility(View.GONE);
                testItemExamState.setVisibility(View.GONE);
                testItemBtn.setOnClickListener(null);
                testItemResult.setOnClickListener(null);
                testItemReport.setOnClickListener(null);
                testItemCommitTime.setText("");
                break;
        }
    }

    /**
     * An empty URL records a tracking event and shows a toast without navigating. Otherwise the
     * page opens with a title built from the logged-in student's name.
     */
    private void openReport(MyTestReportList data, View view) {
        //测试报告界面

        if (TextUtils.isEmpty(data.getUrl())) {
            XiaoTrackingUtil.addEvent("click_exam_report", "myexamination_list_page");
            XToast.show(mContext, "暂无测试报告", null, 0);
            return;
        }
        MyTestReportWebActivity.startWithTitle(mContext, data.getUrl(), AccountManager.getInstance().getLoginUser().
                getStudent().getName() + "同学的测试报告");
    }

    /**
     * Opens the answering page keyed by the test id.
     */
    private void openPractiseTest(MyTestReportList data, View view) {
        //参加练习考试
        H5WebViewActivity.start(mContext, H5Urls.practiseStageTestPage(data.getId()));

    }

    private void openStageTestView(MyTestReportList data, View view) {
        //阶段测试查看题目
        H5WebViewActivity.start(mContext, H5Urls.viewStageTestPage(data.getReportId()));
    }

    /**
     * Passes both the report id and the report URL to the result screen.
     */
    private void openAnswerResult(MyTestReportList data, View view) {
        //查看答题结果
        StageTestAnswerResultActivity.startActivity(mContext, data.getReportId(), data.getUrl());

    }

    private void openWebPage(MyTestReportList data, View view) {
        //查看测试报告
        WebActivity.start(mContext, data.getUrl());

    }

    /**
     * Attached to the submit button by bindExamEndedState. It only shows the finish dialog.
     */
    private void onSubmitClicked(View view) {
        showFinishDialog();
    }

    /**
     * finishDialog is set here, because this handler is attached only inside showFinishDialog
     * after the dialog is built.
     */
    private void onDialogConfirmed(View view) {
        finishDialog.dismiss();
        if (finishDialogListener != null) {
            finishDialogListener.onDismiss();
        }
    }

    /**
     * Non-stage tests get a single button that opens the report, plus the report time. The badge,
     * links and exam views are all hidden.
     */
    private void bindReportState(MyTestReportList list, TextView countText, TextView testItemBtn, TextView testItemStateBtn, TextView testItemCommitTime, View testItemLine, TextView testItemReport, TextView testItemResult, TextView testItemExamState, TextView testItemExamTime) {
        countText.setTextColor(mContext.getResources().getColor(R.color.font_color_666666));
        countText.setBackgroundResource(R.drawable.solid_ffffff_stroke_cccccc_radius_2dp_shape);
        testItemBtn.setVisibility(View.VISIBLE);
        testItemStateBtn.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
        testItemBtn.setText("测试报告");
        testItemLine.setVisibility(View.GONE);
        testItemExamState.setVisibility(View.GONE);
        testItemResult.setVisibility(View.GONE);
        testItemExamTime.setVisibility(View.GONE);
        testItemReport.setVisibility(View.GONE);
        testItemCommitTime.setText("报告时间：" + TimeUtil.toWeek(list.getReportAt() * 1000L));
        testItemBtn.setOnClickListener(view -> openReport(list, view));
    }

    /**
     * Each view is null-checked before use. Because bindInProgressState passes its views in a
     * different order, the exam state view gets the ended label and the exam time view gets the
     * zero time. The button becomes a submit button, and the status badge is the view that gets
     * hidden.
     */
    private void bindExamEndedState(TextView time, TextView btnTime, TextView clickBtn, TextView countDownTime) {
        if (time != null) {
            //考试结束
            time.setText("考试结束：");
        }
        if (btnTime != null) {
            btnTime.setText("00分00秒");
        }
        if (clickBtn != null) {
            clickBtn.setText("提交试卷");
            clickBtn.setOnClickListener(this::onSubmitClicked);
        }
        if (countDownTime != null) {
            countDownTime.setVisibility(View.GONE);
        }
    }

    /**
     * A positive remaining time shows the formatted countdown, and the button keeps its answering
     * listener. Zero or less switches the card to the ended look, whose button opens the finish
     * dialog instead.
     */
    private void bindInProgressState(MyTestReportList data, TextView clickBtn, TextView stateBtn, TextView btnTime, TextView countDownTime) {
        long time = data.getRemainTime();
        countDownTime.setVisibility(View.VISIBLE);
        btnTime.setVisibility(View.VISIBLE);
        btnTime.setText("考试中");
        clickBtn.setText("继续答题");
        if (time > 0) {
            countDownTime.setText(TimeUtil.formatReceiveCountDownTime(time));
        } else {
            bindExamEndedState(btnTime, countDownTime, clickBtn, stateBtn);
        }
    }


    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissDialog() {
        if (finishDialog != null && finishDialog.isShowing()) {
            finishDialog.dismiss();
        }
    }

    /**
     * Implemented by the host to react after the finish dialog has been confirmed and dismissed.
     */
    public interface FinishDialogListener {
        void onDismiss();
    }

    public void setFinishDialogListener(FinishDialogListener finishDialogListener) {
        this.finishDialogListener = finishDialogListener;
    }

    /**
     * Returns at once without a context. The first call inflates the layout, then builds and shows
     * a non-cancelable dialog and wires its confirm button. Later calls re-show the same dialog
     * only if it is hidden.
     */
    public void showFinishDialog() {
        if (mContext == null) return;
        if (finishDialog == null) {
            View view = View.inflate(mContext, R.layout.dialog_my_test, null);
            finishDialog = new AlertDialog.Builder(mContext, R.style.dialog_normal)
                    .setCancelable(false)
                    .setView(view)
                    .show();
            TextView clickView = (TextView) view.findViewById(R.id.testDialogConfirm);
            clickView.setOnClickListener(this::onDialogConfirmed);
        } else {
            if (!finishDialog.isShowing()) {
                finishDialog.show();
            }
        }
    }

}
