/*
 * Fetches a subject list from the server and shows it in a RecyclerView, opening
 * WrongTitleActivity with the tapped subject's id. The screen switches between four states
 * (loading animation, list, empty notice and network error) through the show methods, and
 * loadSubjects picks list, empty or error from the response. A pull-to-refresh reloads only while
 * an account is logged in. The network-error notice offers a button that shows the loader and
 * fetches again.
 */
package com.syvatro.live.control.wrongtitle;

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
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.wrongtitle.SubjectEntity;
import com.syvatro.live.params.wrongtitle.SubjectListEntity;
import com.syvatro.live.recyclerview.WrongTitleSubjectAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.List;

public class SubjectListActivity extends BaseActivity implements OnItemClickListener<SubjectListEntity> {
    private LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    private WrongTitleSubjectAdapter adapter;
    private RefreshLayout refreshLayout;
    private GifTipsView gifTipsView;
    private CommonTipsView tipsView;

    private void loadSubjects() {
        // The subscriber is registered through addRetrofitSubscriber; both callbacks end the
        // pull-to-refresh animation, which covers loads started by onCreate or the retry button as
        // well as by a pull.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getWrongTitleApi().getSubjectList(),new BaseSubscriber<SubjectEntity>() {
            @Override
            public void onSuccess(SubjectEntity data) {
                refreshLayout.finishRefresh();
                // A null response and an empty list both lead to the empty notice; only a
                // non-empty list reaches the adapter.
                if(data !=null && data.getSubjectList().size() !=0){
                    showContent();
                    updateData(data.getSubjectList());
                }else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailed(int code, String errorMessage, boolean isOperateFailed) {
                refreshLayout.finishRefresh();
                showNetError();
            }
        }));
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        // No button text and no click listener are given here, unlike showNetError.
        tipsView.setData(R.drawable.bg_no_paid, "暂未开始在示例学堂1对1学习，\n请联系400-0000-000预约试听~",null);
    }

    private void showNetError() {
        tipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        tipsView.setData(R.drawable.bg_no_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        // The retry listener is set anew each time the error is shown, replacing the previous one;
        // it shows the loader first so the error notice is hidden while the request runs.
        tipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                loadSubjects();
            }
        });
    }

    /**
     * Leaves the list's visibility unchanged; the callbacks in loadSubjects settle it through
     * showContent, showEmptyState or showNetError.
     */
    private void showLoading() {
        tipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showContent() {
        tipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,SubjectListActivity.class));
    }


    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WrongTitleSubjectAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this,"wrongbook_subjects_list_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_common);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerview);
        tipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A logged-out pull only stops the animation and sends no request, whereas the
                // first load in onCreate runs without this check.
                if(AccountManager.getInstance().hasUserLogined()){
                    loadSubjects();
                }else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // The adapter must exist before loadSubjects, because its success callback passes the list
        // to updateData, which calls adapter.update.
        initRecyclerView();
        showLoading();
        loadSubjects();
    }

    public void updateData(List<SubjectListEntity> list) {
        adapter.update(list);
    }

    @Override
    public void onItemClick(SubjectListEntity entity, int position) {
        // Only the entity's id is passed on; position is not used.
        WrongTitleActivity.start(this,entity.getId());
    }
}
