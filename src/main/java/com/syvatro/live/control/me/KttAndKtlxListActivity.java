/*
 * Shows a list of lessons passed in by the launching intent, in one of three modes chosen by the
 * integer "type" extra: 13, 12, or any other value. start() packs the list and mode into the
 * intent. onCreate reads them back before it builds the title, tip views and adapter, because
 * those steps depend on the mode. Tapping an item opens a different screen for each mode and
 * lesson status, and records the lesson id in selectedLessonId. A later AfterClassSubmitEvent from
 * the bus uses that id to mark the item as submitted and redraw the list.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.timu.tiku.result.TimuTikuAnswerResultActivity;
import com.syvatro.live.domain.curriculum.mine.CourseDetailListParams;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.recyclerview.KttAndKtlxListAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnItemClickListener so the adapter reports taps straight to onItemClick.
 */
public class KttAndKtlxListActivity extends BaseActivity implements OnItemClickListener<CourseDetailListParams> {


    private RecyclerView recyclerView;
    private KttAndKtlxListAdapter adapter;
    private LImageRTextTitle title;
    private GifTipsView gifTipsView;

    /**
     * Read from the "data" extra and may be null when that extra is absent; onAfterClassSubmit
     * changes its items in place.
     */
    private ArrayList<CourseDetailListParams> dataList;
    /**
     * Lesson id of the most recently tapped item, 0 until the first tap; it decides which item a
     * submit event marks.
     */
    private int selectedLessonId;
    /**
     * Any value other than 12 or 13, including the default 0 from a missing extra, selects the
     * report mode.
     */
    private int type;//12:知识巩固 13:课堂练习
    private CommonTipsView tipsView;

    /**
     * Swaps the list for a tip whose text follows the same three-way split on type as the title,
     * and then calls the base class's subscriber cancel.
     */
    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        String modeName="";
        if (type==13){
            modeName="暂无课堂练习";
        }else if (type==12){
            modeName="暂无知识巩固";
        }else{
            modeName="暂无课堂报告";
        }

        tipsView.setData(R.drawable.bg_no, modeName, null);
        cancleAllRetrofitSubscriber();
    }

    private void showList() {
        tipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The "data" and "type" keys must match the reads in onCreate; for example, start(ctx, list,
     * 12) opens the mode-12 list.
     */
    public static void start(Context context, ArrayList<CourseDetailListParams> dataList, int type) {

        Intent intent = new Intent(context, KttAndKtlxListActivity.class);
        intent.putParcelableArrayListExtra("data", dataList);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Marks only the first item whose lesson id equals selectedLessonId; status 2 is the value
     * onItemClick treats as already submitted. Declaring Exception lets the method serve as the
     * registerEvent lambda body.
     */
    private void onAfterClassSubmit(RxEvents.AfterClassSubmitEvent event) throws Exception {

        if (dataList != null) {
            for (CourseDetailListParams item : dataList) {
                if (item.getLessonId() == selectedLessonId) {
                    // Example: after a tap on lesson 42 and then a submit event, lesson 42's next
                    // tap takes the mode=view branch instead of mode=practise.
                    item.setAfterClassStatus(2);
                    break;
                }
            }
        }
        if (adapter != null) {
            // The whole list is redrawn because the changed item's position is not tracked.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads type, so it must run after onCreate has set type from the intent.
     */
    public void findViews() {

        recyclerView = (RecyclerView) findViewById(R.id.course_recyclerview);
        tipsView = findViewById(R.id.main_common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);
        title = (LImageRTextTitle) findViewById(R.id.title_view);
        title.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        if (type == 13) {
            title.setTitle("课堂练习");
        } else if (type == 12) {
            title.setTitle("知识巩固");
        } else {
            title.setTitle("课堂报告");
        }
    }

    /**
     * The adapter receives type so it can render each row for the current mode; taps come back to
     * this activity.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KttAndKtlxListAdapter(type,this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ktt_khlx);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        // The intent extras are read first because findViews and initRecyclerView both use type.
        type = getIntent().getIntExtra("type", 0);
        dataList = getIntent().getParcelableArrayListExtra("data");
        findViews();
        initRecyclerView();
        // tipsView is bound again here to common_tips_view, so showList and showEmpty below use
        // this view and not the one found in findViews.
        tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gif_tips_view);
        // A null or empty list shows the mode's empty tip instead of the list.
        if (dataList != null && dataList.size() != 0) {
            showList();
        } else {
            showEmpty();
        }
        // Runs in both branches, so the adapter receives the list even when it is empty or null.
        updateData(dataList);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Subscribes to submit events so an item's status can change while this screen stays open.
        registerEvent(RxEvents.AfterClassSubmitEvent.class, event -> onAfterClassSubmit(event));
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    public void updateData(List<CourseDetailListParams> list) {
        adapter.update(list);
    }

    /**
     * The lesson id is stored before any navigation so a later submit event can find the item.
     * Mode 13 opens results only when the item has in-class questions. Mode 12 branches on status
     * 1, 3 or 2 and ignores other values. Other modes open the evaluate URL only when it is
     * non-empty.
     */
    @Override
    public void onItemClick(CourseDetailListParams data, int position) {
        selectedLessonId = data.getLessonId();
        if (type == 13) {
            if (data.isHasQuestionInClass()) {
                // The lesson id is passed both as the fifth argument and as the last one, each as
                // a string.
                TimuTikuAnswerResultActivity.start(this, 13, null, null, data.getLessonId() + "", "zbOneOnOne",String.valueOf(data.getLessonId()));
            }
        } else if (type == 12) {
            if (data.getAfterClassStatus() == 1) {//未答题
                String token = AccountManager.getInstance().getLoginToken();
                // Example: lesson 42 gives the H5 root plus "/app/question/afterclass?token=<login
                // token>&lesson_id=42&mode=practise".
                String h5Url = XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + data.getLessonId() + "&mode=practise";
                H5WebViewActivity.start(this,h5Url);
            } else if (data.getAfterClassStatus() == 3) {//答题结果
                TimuTikuAnswerResultActivity.start(this, 12, null, null, data.getLessonId() + "", "zbOneOnOne",String.valueOf(data.getLessonId()));
            } else if (data.getAfterClassStatus() == 2) {//课后巩固已提交
                String token = AccountManager.getInstance().getLoginToken();
                // Same page as the status-1 branch but with mode=view, for an answer that has
                // already been submitted.
                String h5Url = XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + data.getLessonId() + "&mode=view";
                H5WebViewActivity.start(this, h5Url);
            }
        } else {
            if (!TextUtils.isEmpty(data.getEvaluateUrl())) {
                WebActivity.start(this,data.getEvaluateUrl());
            }
        }
    }
}
