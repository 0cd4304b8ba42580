/*
 * Shows a list of lessons under the title 晓云课 in a RecyclerView with pull-to-refresh. The screen
 * switches between a loading animation, the list, an empty notice and a network-error notice.
 * onCreate binds views, starts loadXiaoCloud, creates the adapter and shows the loading view.
 * loadXiaoCloud ends the refresh animation in both outcomes, then chooses the content, empty or
 * error view from the result. The pull-to-refresh gesture and the error view's button both call
 * loadXiaoCloud again.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.syvatro.live.params.XiaoCloudEntity;
import com.syvatro.live.recyclerview.XiaoCloudAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.List;

/**
 * 描述：我的晓云课
 */

public class XiaoCloudActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private GifTipsView gifTipsView;
    private CommonTipsView commonTipsView;
    private XiaoCloudAdapter xiaoCloudAdapter;
    private LImageRTextTitle titleView;
    private View container;
    /**
     * Registered with XiaoTrackingUtil in onCreate as this page's property.
     */
    public static final String pageCode = "xiaoyunke_page";
    private RefreshLayout refreshLayout;

    private void loadXiaoCloud() {
        // One request with the fixed arguments 0 and 500; nothing here asks for further pages.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getO2oCurriculumApi().getXiaoCloud(0, 500), new BaseSubscriber<XiaoCloudEntity>() {
            @Override
            public void onSuccess(XiaoCloudEntity entity) {
                refreshLayout.finishRefresh();
                if (entity.getLesson().size() > 0) {
                    showContentView();
                    // A blank LessonBean is inserted at index 0 before the list reaches the
                    // adapter. For example, 3 lessons become 4 items with the blank one first.
                    entity.getLesson().add(0, new XiaoCloudEntity.LessonBean());
                    updateData(entity.getLesson());
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorString, boolean isTokenOverdue) {
                refreshLayout.finishRefresh();
                showNetErrorView();
            }
        }));
    }

    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no, "暂无晓云课哦~", null);
        // Besides switching views, this cancels every Retrofit subscriber this activity has
        // registered.
        cancleAllRetrofitSubscriber();
    }

    private void showNetErrorView() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        // The listener is set again each time the error view appears, replacing the previous one.
        // A tap shows the loading view and reloads.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoadingView();
                loadXiaoCloud();
            }
        });
    }

    private void showLoadingView() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showContentView() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, XiaoCloudActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracking page property is attached before super.onCreate runs.
        XiaoTrackingUtil.addActivityPageProperty(this, pageCode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_common);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        gifTipsView = (GifTipsView) findViewById(R.id.gif_tips_view);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        container = findViewById(R.id.container);

        titleView.setTitle("晓云课");
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadXiaoCloud();
            }
        });
        // The background colour is applied in code rather than taken from the shared layout.
        container.setBackgroundColor(Color.parseColor("#F2F4F5"));
        loadXiaoCloud();
        initRecyclerView();
        showLoadingView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    /**
     * Item clicks are received but trigger no action.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        xiaoCloudAdapter = new XiaoCloudAdapter(this);
        recyclerView.setAdapter(xiaoCloudAdapter);
        xiaoCloudAdapter.setItemClickListener(new OnItemClickListener<XiaoCloudEntity.LessonBean>() {
            @Override
            public void onItemClick(XiaoCloudEntity.LessonBean item, int position) {
            }
        });
    }

    /**
     * Hands the list, blank first entry included, to the adapter.
     */
    public void updateData(List<XiaoCloudEntity.LessonBean> list) {
        xiaoCloudAdapter.update(list);
    }
}
