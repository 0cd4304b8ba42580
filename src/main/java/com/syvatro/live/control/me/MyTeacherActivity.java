/*
 * Loads the signed-in user's teacher information from the server and lists the consultant first,
 * then the teachers, followed by a trailing blank entry. A tap opens the consultant detail page or
 * the teacher detail page, based on the isXueguan flag set while the list is built. A failed
 * request shows a network-error tip whose button shows the loading view and sends the request
 * again. Pull-to-refresh reloads only when a user is logged in. The first load in onCreate is sent
 * without that check.
 */
package com.syvatro.live.control.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.syvatro.live.params.TeacherInfo;
import com.syvatro.live.params.TeacherList;
import com.syvatro.live.recyclerview.MyTeacherAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.List;

/**
 * 我的老师界面
 */

public class MyTeacherActivity extends BaseActivity implements OnItemClickListener<TeacherList> {

    /**
     * The views below are bound in onCreate and switched between the list, the tip and the loading
     * view by the show methods.
     */
    private LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    private MyTeacherAdapter adapter;
    private RefreshLayout refreshLayout;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;



    //加载我的老师列表
    private void loadTeacherInfo() {
        // The subscriber is held by the base class through addRetrofitSubscriber; both callbacks
        // stop the refresh spinner.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getTeacherInfo(), new BaseSubscriber<TeacherInfo>() {
            @Override
            public void onSuccess(TeacherInfo data) {
                // Logging is wrapped so that a serialization failure only logs and the list is
                // still built.
                try {
                    KLog.d("MyTeacherActivity", JSON.toJSON(data).toString());
                }catch (Exception e){
                    KLog.d("MyTeacherActivity", "我的老师接口返回数据解析出错");
                    e.printStackTrace();
                }

                refreshLayout.finishRefresh();
                //添加学管到我的老师显示的列表中
                if (data.consultant!=null){
                    // The consultant's fields are copied into a new entry flagged isXueguan, which
                    // onItemClick uses to choose the consultant detail page.
                    TeacherList teacherList = new TeacherList();
                    TeacherList consultant = data.consultant;
                    teacherList.id = consultant.id;
                    teacherList.name = consultant.name;
                    teacherList.imageUrl = consultant.imageUrl;
                    teacherList.phone = consultant.phone;
                    teacherList.isXueguan = true;
                    teacherList.wechatQrcodeUrl = consultant.wechatQrcodeUrl;
                    // Inserting at index 0 puts the consultant above all teachers.
                    data.teacherLists.add(0,teacherList);
                }

                // Example: a consultant plus 2 teachers gives 3 entries, and the blank tail makes
                // 4. When a consultant is present the list is never empty at this point.
                if (data.teacherLists.size()==0){
                    showEmpty();
                }else{
                    data.teacherLists.add(new TeacherList());//在列表末尾添加一个空项
                    showList();
                    updateData(data.teacherLists);
                }

            }


            @Override
            public void onFailed(int errorCode, String errorMessage, boolean isCancel) {
                refreshLayout.finishRefresh();
                showError();
            }
        }));
    }

    /**
     * Hides the list and the loading view and shows a fixed message with no button action.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no, "抱歉，这个老师还没准备好呢～", null);
    }

    /**
     * The button listener is set again each time the error tip appears; a tap shows loading and
     * sends the same request.
     */
    private void showError() {
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                loadTeacherInfo();
            }
        });

    }

    /**
     * The loading view covers the list; the response callbacks later hide it through showList,
     * showEmpty or showError.
     */
    private void showLoading() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void showList() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the screen from any Context; startActivity below does the same from an Activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyTeacherActivity.class));
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyTeacherActivity.class));
    }

    /**
     * This activity is the click listener, so taps reach onItemClick.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyTeacherAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this,"myteacher_list_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_common);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        titleView =(LImageRTextTitle) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gif_tips_view);


        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without a logged-in user, the spinner is stopped at once and no request is sent.
                if (AccountManager.getInstance().hasUserLogined()){
                    loadTeacherInfo();
                } else {
                    refreshlayout.finishRefresh();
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
        titleView.setTitle( "我的老师");
        initRecyclerView();

        // The loading view is shown before the first request so the screen is not blank while it
        // waits.
        showLoading();
        loadTeacherInfo();
    }


    /**
     * Hands the full list, including the consultant entry and the blank tail, to the adapter.
     */
    public void updateData(List<TeacherList> listItems) {
        adapter.update(listItems);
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
     * The branch rests only on isXueguan, which is true only for the entry built from the
     * consultant; teacher entries, including the blank tail, open the teacher detail page.
     */
    @Override
    public void onItemClick(TeacherList data, int position) {
        if (data.isXueguan){//学管信息,跳转到学管详情页面
            MyXueguanDetailActivity.startActivity(MyTeacherActivity.this,data);
        }else{

            MyTeacherDetailActivity.startActivity(MyTeacherActivity.this,data);
        }

    }
}
