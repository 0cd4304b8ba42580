/*
 * Home tab fragment that lists learning items for the logged-in user, and switches between
 * loading, empty, network-error and login-prompt views. The list is requested on activity
 * creation, login, unhiding, resume, pull-to-refresh and a qualifying home-tab reselect event.
 * Every successful reply stops any running countdown first, then updateData restarts it if some
 * item still needs one. The countdown is a one-second Timer task that decrements items not yet
 * startable, marks them startable at zero, posts a redraw of each ticking row to the UI thread,
 * and stops itself once nothing is ticking. The list and timer fields are shared by the UI and
 * timer threads, and the synchronized methods and the task's block guard them with the fragment's
 * monitor.
 */
package com.syvatro.live.control.dynamic.main;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.me.KeciDetailActivity;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.HomePageNewParamsList;
import com.syvatro.live.params.HomePageParams;
import com.syvatro.live.recyclerview.LiveRoomAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.KLog;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives row clicks from the LiveRoomAdapter, because initRecyclerView registers this fragment
 * as its item click listener.
 */
public class NewHomePageFragment extends BaseFragment implements OnItemClickListener<HomePageParams> {
    public static final String pageCode = "learning_page";
    private TextView greetingText;

    private View calendarButton;
    private RecyclerView homePageRecyclerView;
    private LiveRoomAdapter liveRoomAdapter;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private RefreshLayout refreshLayout;

    private View dividerLine;
    /**
     * Holds the last list passed to updateData, and the countdown task iterates it on the timer
     * thread.
     */
    private List<HomePageParams> homePageParamsList;


    /**********************
     * Title
     *********************/
    @Override
    public String getStatisticTag() {
        return "HomePageFragment";
    }

    /**********************
     * Timer.
     *********************/
    private Timer countDownTimer;
    /**
     * The task field also works as a token: stopTimeLockTimer sets it to null, and a run that
     * finds a different task stored here exits without ticking.
     */
    private TimerTask countDownTimerTask;

    /**********************
     * Statics.
     *********************/
    public static NewHomePageFragment newInstance(){
        NewHomePageFragment fragment = new NewHomePageFragment();
        return fragment;
    }

    /**********************
     * Init.
     *********************/
    public void findViews(View view){
        greetingText = (TextView) view.findViewById(R.id.main_title);
        calendarButton = view.findViewById(R.id.calendar_btn);
        homePageRecyclerView = (RecyclerView) view.findViewById(R.id.homepage_recyclerview);
        commonTipsView = (CommonTipsView)view.findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView)view.findViewById(R.id.gif_tips_view);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        dividerLine = view.findViewById(R.id.line);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only sends a request when a user is logged in.
                if (AccountManager.getInstance().hasUserLogined())
                    loadHomePageList();
            }
        });

        homePageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true when content is hidden above, so the divider
                // shows only while the list is away from its top. It is only checked when the
                // scroll state changes.
                if (recyclerView.canScrollVertically(-1)) {
                    dividerLine.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A running sum of vertical scroll deltas that only onMainTabClick resets, used
                // there to decide whether the list is far enough down to jump back to the top.
                scrollOffset += dy;
            }
        });
    }

    public void initRecyclerView(){
        homePageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) homePageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        liveRoomAdapter = new LiveRoomAdapter(getContext());
        liveRoomAdapter.setItemClickListener(this);
        homePageRecyclerView.setAdapter(liveRoomAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_homepage_new, container, false);
        // On API 21 and above the root view is padded by the status bar height, so the content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT>=21)
            rootView.setPadding(0,DisplayUtil.getStatusBarHeight(getContext()),0,0);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addFragmentPageProperty(this,pageCode);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up from getView() here rather than in onCreateView, so the view fields
        // stay null until this point, which is why onStudentNameModified checks greetingText.
        findViews(getView());
        initRecyclerView();
        // A logged-in user sees their student name and the loading view while the list is
        // requested; anyone else gets a welcome text and the login prompt.
        if (AccountManager.getInstance().hasUserLogined()){
            greetingText.setText("Hi~  " + AccountManager.getInstance().getLoginUser().getStudent().getName());
            showLoadingView();
            loadHomePageList();
        }else{
            greetingText.setText("欢迎使用晨曦课堂");
            showLoginPromptView();
        }
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The calendar opens only for a logged-in user; otherwise the login screen starts
                // instead.
                if (AccountManager.getInstance().hasUserLogined()){
                    XiaoTrackingUtil.addEvent("view_calendar",pageCode);
                    CourseCalendarActivity.start(getContext());
                }else {
                    CaptchaLoginNewActivity.start(getActivity());
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps the task from calling getActivity and touching the adapter
        // after the fragment is destroyed.
        stopTimeLockTimer();
        super.onDestroy();
    }

    /**********************
     * Status manage.
     *********************/
    @Override
    protected void onLogin() {
        super.onLogin();
        showLoadingView();
        // Unlike the start-up path, login does not re-enable pull-to-refresh, which
        // showLoginPromptView disabled; only a successful reply in loadHomePageList does that.
        greetingText.setText("Hi~  " + AccountManager.getInstance().getLoginUser().getStudent().getName());
        loadHomePageList();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        showLoginPromptView();
        greetingText.setText("欢迎使用晨曦课堂");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list each time the fragment becomes visible again, but only for a logged-in
        // user.
        if (!hidden && AccountManager.getInstance().hasUserLogined()){
            loadHomePageList();
        }
    }

    /**********************
     * Request.
     *********************/
    private void loadHomePageList() {
        // Pull-to-refresh stays disabled while the request is pending and is enabled again only in
        // onSuccess.
        refreshLayout.setEnableRefresh(false);

        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getMainPageList(), new BaseSubscriber<HomePageNewParamsList>() {
            @Override
            public void onSuccess(HomePageNewParamsList result) {
                // The old countdown is stopped before the data is replaced, so its task cannot
                // keep ticking on the previous list.
                stopTimeLockTimer();
                refreshLayout.setEnableRefresh(true);
                refreshLayout.finishRefresh();

                if (result.isEmpty()) {
                    showEmptyView();
                } else {
                    updateData(result.getFinalList());
                    showSuccessView();
                }
            }

            @Override
            public void onFailed(int errorNo, String errorMsg, boolean isCacheData) {
                refreshLayout.finishRefresh();
                // After finishing the refresh animation, a failure that arrives once the fragment
                // is detached from its activity changes no views.
                if (getActivity() == null)
                    return;
                showNetErrorView();
            }
        }));
    }

    /**********************
     * View
     *********************/
    private void showEmptyView() {
        homePageRecyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no_tasks, "暂无学习任务", null);
        // The empty and login-prompt views both cancel every pending request this fragment added,
        // not only the list request.
        cancleAllRetrofitSubscriber();
    }

    private void showNetErrorView() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        homePageRecyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, "咦？网络开小差了~",
                getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The retry button shows the loading view before sending a new list
                        // request.
                        showLoadingView();
                        loadHomePageList();
                    }
                });
    }

    private void showLoadingView() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showSuccessView() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        homePageRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showLoginPromptView() {
        // While the login prompt is shown, pull-to-refresh is disabled and the list is hidden.
        refreshLayout.setEnableRefresh(false);
        homePageRecyclerView.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no_sign_in, "登录后可查看学习任务", "登 录");
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                CaptchaLoginNewActivity.start(getActivity());
            }
        });
        cancleAllRetrofitSubscriber();
    }

    /**********************
     * RxBus
     *********************/
    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Subscribes to student-name changes, so the greeting is refreshed, and to home-tab
        // clicks, which trigger the scroll-to-top and refresh.
        registerEvent(RxEvents.ModifyStudentSuccessEvent.class, event -> onStudentNameModified(event));
        registerEvent(RxEvents.MainHomepageTabClickEvent.class, event -> onMainTabClick(event));
    }

    private void onStudentNameModified(RxEvents.ModifyStudentSuccessEvent event) throws Exception {
        if (greetingText != null) {
            greetingText.setText("Hi~  " + AccountManager.getInstance().getLoginUser().getStudent().getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume while logged in sends a new list request.
        if (AccountManager.getInstance().hasUserLogined()){
            loadHomePageList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveRoomAdapter != null) {
            // Closes any dialog the adapter has open when the fragment pauses.
            liveRoomAdapter.dismissDialog();
        }
    }

    private int scrollOffset = 0;
    private void onMainTabClick(RxEvents.MainHomepageTabClickEvent event) throws Exception {
        // Only a reselect of tab position 0 while logged in, with the list scrolled more than one
        // list height down, jumps back to the top and auto-refreshes. With a 1500 px tall list, an
        // offset of 2000 triggers it and an offset of 1000 does nothing.
        if (event.getPosition() == 0
                && homePageRecyclerView != null
                && scrollOffset > homePageRecyclerView.getHeight()
                && AccountManager.getInstance().hasUserLogined()
                && refreshLayout != null) {
            homePageRecyclerView.scrollToPosition(0);
            scrollOffset = 0;
            KLog.d("HomePageFragment", "scrollToPosition 0");
            refreshLayout.autoRefresh();
        }
    }

    /**********************
     * Main
     *********************/
    public synchronized void updateData(List<HomePageParams> homePageParamsList) {
        this.homePageParamsList = homePageParamsList;
        liveRoomAdapter.update(homePageParamsList);

        //开启定时器
        boolean needCDTimer = false;
        // Items already startable or with a countdown of 0 or less are skipped. Any other item,
        // such as one not startable with 90 left, is flagged to tick and makes the timer start.
        for (HomePageParams entity : homePageParamsList) {
            if (entity.isEnableStart())
                continue;
            if (entity.getCountDown() <= 0)
                continue;
            entity.setNeedCountDown(true);
            needCDTimer = true;
        }
        if (needCDTimer) {
            startCountDownTimer();
        }
    }

    private void startCountDownTimer() {
        try {
            // The timer and task are created only when their fields are null. If scheduling
            // throws, for instance because Timer.schedule refuses a cancelled timer or a task
            // already scheduled, the catch stops and clears both.
            if (countDownTimer == null) {
                countDownTimer = new Timer();
            }
            if (countDownTimerTask == null) {
                countDownTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (NewHomePageFragment.this) {
                        // Runs under the fragment's monitor, the same lock updateData and
                        // stopTimeLockTimer take, so the list and fields cannot change during a
                        // tick, and a run of a replaced or stopped task returns at once.
                        if (countDownTimerTask != this)
                            return;
                        int needCDCount = 0;
                        int position = 0;
                        for (int i = 0; i < homePageParamsList.size(); i++) {
                            final HomePageParams entity = homePageParamsList.get(i);
                            if (entity.isNeedCountDown()) {
                                needCDCount++;
                                // Each tick subtracts one. An item at 3 goes to 2 and then 1, and
                                // on the third tick it reaches 0, is marked startable and stops
                                // counting.
                                long count = entity.getCountDown();
                                count--;
                                if (count <= 0) {
                                    entity.setCountDown(0);
                                    entity.setNeedCountDown(false);
                                    entity.setEnableStart(true);
                                } else {
                                    entity.setCountDown(count);
                                }
                                position = i;
                                final int finalPosition = position;
                                // Row redraws are posted to the UI thread because this code runs
                                // on the Timer's thread. finalPosition pins the index for the
                                // runnable, since position is reassigned on later loop iterations.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        liveRoomAdapter.notifyItemChanged(finalPosition);
                                    }
                                });
                            }
                        }
                        // An item that reached 0 on this tick still counts as ticking, so the
                        // timer stops on the next tick, when no flagged items are left.
                        if (needCDCount == 0) {
                            stopTimeLockTimer();
                        }
                        }
                    }
                };
            }
            if (countDownTimer != null && countDownTimerTask != null) {
                // A delay of 0 and a period of 1000 ms make the first decrement happen
                // immediately, and then one happens every second.
                countDownTimer.schedule(countDownTimerTask, 0, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }

    /**
     * Cancels and clears both the timer and the task. It is synchronized, and the task calls it
     * while already holding the same monitor, which is fine because Java monitors are reentrant.
     */
    public synchronized void stopTimeLockTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimerTask != null) {
            countDownTimerTask.cancel();
            countDownTimerTask = null;
        }
    }

    @Override
    public void onItemClick(HomePageParams paramsEntity, int position) {
        // Only non-empty items of list type 6 open the lesson detail screen; clicks on any other
        // row are ignored.
        if ((paramsEntity.getListType() == 6) && (!paramsEntity.isEmpty())){
            KeciDetailActivity.start(getContext(),paramsEntity.getLessonId());
        }
    }
}
