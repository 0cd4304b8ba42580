/*
 * Fetches a list of CourseTimeListParams from the curriculum API and shows it in a RecyclerView,
 * switching among loading, empty, error and content states. onCreate binds the views, attaches
 * listener objects built with this activity for refresh, back and item clicks, shows the loading
 * view and then fires one request. The four show methods are package-private and each toggles the
 * same views, so whichever runs last decides what is visible. Each request's callback is
 * subscribed through KRetrofit and then registered with addRetrofitSubscriber.
 */
package com.syvatro.live.control.me.coursetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.adapter.CourseTimeAdapter;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.domain.curriculum.mine.CourseTimeListParams;
import com.syvatro.live.control.api.retrofit.KRetrofit;

import java.util.List;
import io.reactivex.Observable;

public class CourseTimeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LImageRTextTitle titleView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private CourseTimeAdapter adapter;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;

    /**
     * Starts the screen with no extras, so everything shown comes from the request made in
     * loadData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CourseTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hides the list and the loading view and shows the no-course tip with no button text. It then
     * calls cancleAllRetrofitSubscriber on the subscribers that loadData registered.
     */
    final void showEmpty(){
        // Each visibility change here and in the other state methods is paired with a VdsAgent
        // call carrying the same view and value.
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        tipsView.setData(R.drawable.bg_no_tasks, "暂无课程信息", null);
        cancleAllRetrofitSubscriber();
    }

    /**
     * Every call attaches a new retry listener to the tip button, replacing the one set by an
     * earlier call.
     */
    final void showError(){
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        tipsView.setData(R.drawable.bg_no_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        tipsView.getButtonTextView().setOnClickListener(new CourseTimeRetryListener(this));
    }

    /**
     * The RecyclerView's visibility is left as it was, unlike in the other three state methods.
     */
    final void showLoading(){
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif,"");
    }

    final void showContent(){
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_time);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = findViewById(R.id.recyclerview);
        titleView = findViewById(R.id.title_view);
        tipsView = findViewById(R.id.common_tips_view);
        gifTipsView=findViewById(R.id.gif_tips_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The views must be looked up before these listeners are attached. initRecyclerView runs
        // before loadData so the adapter exists by the time results reach updateData.
        refreshLayout.setOnRefreshListener(new CourseTimeRefreshListener(this));
        titleView.getLeftImageView().setOnClickListener(new CourseTimeBackListener(this));
        initRecyclerView();
        showLoading();
        loadData();

    }

    /**
     * Passes the whole list to the adapter; adapter stays null until initRecyclerView has run.
     */
    public void updateData(List<CourseTimeListParams> courseTimeDetailParams) {
        adapter.setData(courseTimeDetailParams);
    }

    public void initRecyclerView(){
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new CourseTimeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseTimeItemClickListener(this));
    }

    public void loadData(){
        // The request always uses the fixed arguments 0 and 1000. Each loadData call subscribes a
        // new callback and registers it, so repeated refreshes add one registration each.
        Observable request = KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getMyCourseTime(0, 1000);
        CourseTimeCallback callback = new CourseTimeCallback(this);
        KRetrofit.subscriber(request, callback);
        addRetrofitSubscriber(callback);
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
