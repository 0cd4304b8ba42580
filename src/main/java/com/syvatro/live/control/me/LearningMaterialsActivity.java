/*
 * Fetches the list of learning materials from the server and shows it in a pull-to-refresh list. A
 * tap on an item opens a document viewer, a video player or an image preview according to the
 * item's type string. onCreate binds the views, sets the refresh listener, sends the first
 * request, builds the adapter and then shows the loading indicator. loadMaterials runs on first
 * open and on every pull-to-refresh. A non-empty response is padded with one blank entry at the
 * start and one at the end before it reaches the adapter, and an empty response shows a tip
 * instead.
 */
package com.syvatro.live.control.me;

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
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.demand.NormalVideoActivity;
import com.syvatro.live.control.others.ImagesPreviewActivity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.params.LearningMaterialEntity;
import com.syvatro.live.recyclerview.LearningMaterialAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习资料界面
 */

public class LearningMaterialsActivity extends BaseActivity {

    private LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    private LearningMaterialAdapter adapter;
    /**
     * Its refresh spinner is stopped in both the success and the failure callbacks.
     */
    private RefreshLayout refreshLayout;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;


    //加载学习资料列表
    private void loadMaterials() {
        // The subscriber is registered through addRetrofitSubscriber so the base class holds it;
        // showEmpty calls the base class's cancel for these subscribers.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getMaterialList(), new BaseSubscriber<LearningMaterialEntity>() {
            @Override
            public void onSuccess(LearningMaterialEntity data) {
                // The spinner is stopped first, so it ends whatever the response contains.
                refreshLayout.finishRefresh();
                // Logging is wrapped so that a failure to serialize the response only logs and
                // does not stop the list update below.
                try {
                    KLog.d("LearningMaterialsActivity", JSON.toJSON(data).toString());
                }catch (Exception e){
                    KLog.d("LearningMaterialsActivity", "room/oto/info接口返回数据解析出错");
                    e.printStackTrace();
                }
                // Example: 3 materials become 5 entries, with blank entries at index 0 and index 4
                // around the real items.
                if (data.getList().size()>0){
                    showList();
                    data.getList().add(0,new LearningMaterialEntity.LearningMaterialListEntity());
                    data.getList().add(new LearningMaterialEntity.LearningMaterialListEntity());
                    updateData(data.getList());
                }else{
                    showEmpty();
                }

            }


            // A failure only stops the spinner and leaves whatever view is on screen unchanged.
            @Override
            public void onFailed(int errorCode, String errorMessage, boolean isCancel) {
                refreshLayout.finishRefresh();
            }
        }));
    }

    /**
     * Besides showing the empty tip, this calls the base class's cancel for all registered
     * subscribers.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.bg_no_tasks, "暂无学习资料哦", null);
        cancleAllRetrofitSubscriber();
    }

    /**
     * Hides the tip and starts the animated loading view; the list's visibility is left as it is.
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

    public static void start(Context context) {
        context.startActivity(new Intent(context, LearningMaterialsActivity.class));
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LearningMaterialAdapter(this);
        recyclerView.setAdapter(adapter);
        // Records a tracking event on every tap, before branching on type.
        adapter.setItemClickListener(new OnItemClickListener<LearningMaterialEntity.LearningMaterialListEntity>() {
            @Override
            public void onItemClick(LearningMaterialEntity.LearningMaterialListEntity data, int position) {
                XiaoTrackingUtil.addEvent("view_resource","learning_material_list_page");//点打开资料打点
                // Only the exact strings "document" and "video" are matched; any other type is
                // treated as an image URL.
                if (data.getType().equals("document")){//打开文档
                    PdfActivity.startActivity(LearningMaterialsActivity.this,data.getName(),data.getUrl());
                }else if (data.getType().equals("video")){
                    // The single material URL is used for all three quality levels, so every
                    // quality choice plays the same stream.
                    ZbooVideoPlayEntity playUrl = new ZbooVideoPlayEntity();
                    playUrl.setVideoHD(data.getUrl());
                    playUrl.setVideoSD(data.getUrl());
                    playUrl.setVideoUD(data.getUrl());
                    NormalVideoActivity.startTimuVideo(LearningMaterialsActivity.this, data.getName(), playUrl);
                }else {
                    // The image is wrapped in a one-item list and shown from index 0, with false
                    // and null as the remaining preview options.
                    ArrayList<String> pics = new ArrayList<>();
                    pics.add(data.getUrl());
                    ImagesPreviewActivity.start(LearningMaterialsActivity.this,pics,0,false,null);
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The page property is attached before super.onCreate runs.
        XiaoTrackingUtil.addActivityPageProperty(this,"learning_material_list_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview_common);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerview));
        gifTipsView = ((GifTipsView) findViewById(R.id.gif_tips_view));
        commonTipsView = ((CommonTipsView) findViewById(R.id.common_tips_view));
        titleView = ((LImageRTextTitle) findViewById(R.id.title_view));
        titleView.setTitle("学习资料");
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        refreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));

        // A pull-to-refresh repeats the same request and replaces the list on success.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMaterials();

            }
        });
        // The first request is sent before initRecyclerView, and showLoading is called last in
        // onCreate.
        loadMaterials();

        initRecyclerView();
        showLoading();
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base class's behavior.
        super.onResume();
    }


    /**
     * Hands the padded list to the adapter, blank entries included.
     */
    public void updateData(List<LearningMaterialEntity.LearningMaterialListEntity> items) {
        adapter.update(items);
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
