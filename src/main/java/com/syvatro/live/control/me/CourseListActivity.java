/*
 * Screen that fetches the user's courses grouped by grade, flattens them into one list for a
 * RecyclerView, and switches between that list, an empty-state tip, a network-error tip with
 * retry, and a loading animation. onCreate binds views, builds the adapter, then starts the first
 * load, and pull-to-refresh reloads only for a logged-in user. Each successful load rebuilds the
 * shared courseList and hands it to the adapter, and tapping a row opens the detail screen for
 * that course.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.syvatro.live.domain.curriculum.mine.CourseListParams;
import com.syvatro.live.domain.curriculum.mine.CourseParams;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.recyclerview.CourseListAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表- 课程列表页面
 */
public class CourseListActivity extends BaseActivity implements OnItemClickListener<CourseListParams> {
    private LImageRTextTitle titleView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private CourseListAdapter adapter;
    /**
     * Flattened rows across all grades; reused between loads and cleared on every successful
     * response so a refresh never appends duplicates.
     */
    private List<CourseListParams> courseList = new ArrayList<>();

    private void loadCourseList() {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getCourseList(), new BaseSubscriber<List<CourseParams>>() {
            @Override
            public void onSuccess(List<CourseParams> t) {
                // Both the success and failure paths end the refresh so the pull-to-refresh
                // indicator never stays spinning.
                refreshLayout.finishRefresh();
                courseList.clear();
                if (t == null || t.size() == 0) {
                    showEmptyTips();
                } else {
                    // Grades whose course list is null or empty are skipped, so a response made
                    // only of such grades leaves courseList empty and falls through to the empty
                    // tip at the check below.
                    for (CourseParams paramsList : t) {
                        if (paramsList.getCourseListParamsList() == null || paramsList.getCourseListParamsList().size() == 0){
                            continue;
                        }
                        // The first course of each grade is marked with setTop(1) and given the
                        // grade name as its title, so it acts as that grade's header row; a grade
                        // with three courses adds three rows, only the first carrying the title.
                        paramsList.getCourseListParamsList().get(0).setTop(1);
                        paramsList.getCourseListParamsList().get(0).setTitle(paramsList.getGradeZh());
                        courseList.addAll(paramsList.getCourseListParamsList());
                    }

                    // The adapter is updated even when the list ended up empty, which clears rows
                    // left from an earlier load.
                    updateData(courseList);
                    if (courseList.isEmpty()) {
                        showEmptyTips();
                    } else {
                        showCourseList();
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, boolean onInterception) {
                refreshLayout.finishRefresh();
                showNetworkError();
            }
        }));
    }

    private void showEmptyTips() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no_tasks, "暂无课程信息", null);
        // Besides showing the empty tip, this calls cancleAllRetrofitSubscriber from the base
        // class.
        cancleAllRetrofitSubscriber();
    }

    private void showNetworkError() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        // The retry listener is set again each time the error tip appears; a tap shows the loading
        // animation and repeats the request.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                loadCourseList();
            }
        });
    }

    /**
     * The RecyclerView is left as it is here; on the retry path it is already hidden by
     * showNetworkError.
     */
    private void showLoading() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showCourseList() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CourseListActivity.class);
        context.startActivity(starter);
    }

    public void findViews() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.course_recyclerview);
        commonTipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a logged-in user the refresh ends at once and no request is sent,
                // although onCreate still loads once without this check.
                if (AccountManager.getInstance().hasUserLogined()) {
                    loadCourseList();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseListAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this, "course_center_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // Order matters: initRecyclerView uses recyclerView found by findViews, and loadCourseList
        // comes last because its callbacks use adapter and refreshLayout.
        findViews();
        initRecyclerView();
        loadCourseList();
    }

    public void updateData(List<CourseListParams> data) {
        adapter.update(data);
    }

    /**
     * Every row, header or not, opens CourseDetailActivity with that row's own params.
     */
    @Override
    public void onItemClick(CourseListParams courseParams, int position) {
        CourseDetailActivity.start(this, courseParams);
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }
}
