/*
 * Lists the user's tests from the o2o API and counts down, once per second, the remaining time of
 * tests that have started. onResume shows the loading view and requests the list. onSuccess stops
 * any running timer, then either shows the empty view or passes the list to updateData, which
 * starts a fresh timer when a started test still has time left. Each Timer tick runs tickCountdown
 * on the timer thread: it decrements remainTime on the adapter's own items and posts item
 * refreshes to the UI thread. Pull-to-refresh, the error view's retry button and the adapter's
 * finish-dialog callback all reload the list.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.MyTestReport;
import com.syvatro.live.params.MyTestReportList;
import com.syvatro.live.recyclerview.MyTestReportAdapter;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTestReportActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private MyTestReportAdapter adapter;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private LImageRTextTitle titleView;
    private FrameLayout container;
    /**
     * timer and timerTask are both null whenever no countdown is running. They are read and
     * written only inside methods synchronized on this activity.
     */
    private TimerTask timerTask;
    private Timer timer;


    /**
     * Runs on the Timer thread, so it changes the item objects in place but posts
     * notifyItemChanged through runOnUiThread. Each started item loses one second per tick and is
     * floored at 0; for example, 2 becomes 1, then 0, then stays 0. An item still counts while
     * isStart() is true, even at 0, so the timer stops only when no item reports isStart().
     */
    private synchronized void tickCountdown() {
        if (adapter == null) {
            return;
        }
        List<MyTestReportList> testReportLists = adapter.getData();
        if (testReportLists == null || testReportLists.isEmpty()) {
            return;
        }
        int index = 0;
        for (int i = 0; i < testReportLists.size(); i++) {
            MyTestReportList myTestReportList = testReportLists.get(i);
            if (myTestReportList.isStart()) {
                index++;
                long time = myTestReportList.getRemainTime();
                time--;
                if (time > 0) {
                    myTestReportList.setRemainTime(time);
                } else {
                    myTestReportList.setRemainTime(0L);
                }
                // A final copy of i is needed because the lambda runs later, after the loop has
                // moved on.
                final int position = i;
                runOnUiThread(() -> {
                    refreshItem(position);
                });
            }
        }
        //所有进行中的考试都已结束
        if (index == 0) {
            // This call is legal from inside the synchronized tick because Java monitors are
            // reentrant, and a TimerTask may cancel its own Timer.
            stopTimeLockTimer();
        }
    }

    private void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    private void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * showEmpty, showError, showLoading and showContent switch between the list, the GIF loading
     * view and the tips view. showLoading leaves the list's visibility as it was.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no, "暂无测试哦~", null);
    }

    private void showError() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net,
                getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        // A fresh retry listener is set each time showError runs. Retry shows the loader and
        // requests the list again.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                getTestReportList();
            }
        });
    }

    private void showLoading() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showContent() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses any existing timer and task. The first tick runs immediately, then repeats with a
     * fixed 1000 ms delay. Timer.schedule throws IllegalStateException if the task was already
     * scheduled or the timer was cancelled; the catch then tears both down. onSuccess stops the
     * timer before calling updateData, so each successful load schedules a newly created pair.
     */
    private synchronized void startTimeLockTimer() {
        try {
            if (timer == null) {
                timer = new Timer();
            }
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        tickCountdown();
                    }
                };
            }
            if (timer != null && timerTask != null) {
                timer.schedule(timerTask, 0, 1000);
            }
        } catch (Exception e) {
            stopTimeLockTimer();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyTestReportActivity.class);
        context.startActivity(intent);
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled.
     * startTimeLockTimer then builds new ones.
     */
    private synchronized void stopTimeLockTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void findViews() {
        recyclerView = findViewById(R.id.recyclerview);
        container = findViewById(R.id.container);
        commonTipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        container.setBackgroundColor(getResources().getColor(R.color.color_f2f4f5));

        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        titleView.setTitle("我的测试");

        refreshLayout = findViewById(R.id.refreshLayout);

        // When no user is logged in, the refresh indicator is closed immediately instead of
        // waiting for a response that was never requested.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (AccountManager.getInstance().hasUserLogined()) {
                    getTestReportList();
                } else {
                    refreshlayout.finishRefresh();
                }
            }
        });
    }


    public void getTestReportList() {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi()
                        .getEntryExamInfo(0, 1000),
                new BaseSubscriber<MyTestReport>() {
                    @Override
                    public void onSuccess(MyTestReport myTestReport) {
                        // Stopping first keeps the old countdown from ticking against the items
                        // that are about to be replaced.
                        stopTimeLockTimer();
                        refreshLayout.finishRefresh();
                        // Serializing the response only feeds the debug log, so a failure there is
                        // logged and the list is still shown.
                        try {
                            KLog.d("MyTestReportActivity", JSON.toJSON(myTestReport).toString());
                        } catch (Exception e) {
                            KLog.d("MyTestReportActivity", "room/oto/info接口返回数据解析出错");
                            e.printStackTrace();
                        }
                        List<MyTestReportList> list = myTestReport.myTestReports;
                        // A null or empty list shows the empty view and leaves the timer stopped.
                        if (list != null && list.size() != 0) {
                            showContent();
                            updateData(myTestReport.myTestReports);
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg, boolean isBusinessError) {
                        refreshLayout.finishRefresh();
                        showError();
                    }
                }));
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new MyTestReportAdapter(this);
        // autoRefresh triggers the OnRefreshListener set in findViews, so closing the adapter's
        // finish dialog reloads the list.
        adapter.setFinishDialogListener(() -> autoRefresh());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this, "myexamination_list_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_common);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // findViews must run first, because initRecyclerView uses the recyclerView it finds.
        findViews();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background timer so it does not keep ticking after the activity is destroyed.
        stopTimeLockTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.dismissDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded here rather than in onCreate, so it is fetched again every time the
        // screen returns to the foreground.
        showLoading();
        getTestReportList();
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }


    /**
     * Does nothing if the adapter is null. The timer starts only if at least one item is started
     * and still has remainTime above 0; for example, a started item with 0 left does not start it.
     */
    public void updateData(List<MyTestReportList> list) {
        if (adapter != null) {
            adapter.update(list);
            boolean isNeedStartTime = false;
            for (MyTestReportList bean : list) {
                if (bean.isStart() && bean.getRemainTime() > 0) {
                    isNeedStartTime = true;
                }
            }
            if (isNeedStartTime) {
                startTimeLockTimer();
            }
        }
    }
}
