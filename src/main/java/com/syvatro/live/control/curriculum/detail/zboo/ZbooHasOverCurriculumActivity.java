/*
 * Shows a paged list of lessons for one curriculum, requested with a true flag argument in pages
 * of 15. The first load asks from offset 0 with style 1, a pull refresh from offset 0 with style
 * 2, and load more from the adapter's count with style 3. Each request subscribes an
 * HasOverCallback that carries the activity and the style. updateEmptyState hides the loading
 * animation and shows tips only when the adapter has no rows.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import io.reactivex.Observable;

public class ZbooHasOverCurriculumActivity extends BaseActivity implements XListView.IXListViewListener {

    LImageRImageTitle titleView;

    XListView listView;
    HasOverCurriculumAdapter adapter;
    boolean loadingMore;
    private GifTipsView gifTipsView;
    private CommonTipsView commonTipsView;
    private OnSingleClickListener clickListener = new HasOverListener(this);
    private String curriculumId;

    final void close() {
        finish();
    }

    private void loadInitialData() {
        showLoading();
        requestList(0, 1);
    }

    private void initViews() {
        titleView = (LImageRImageTitle) findViewById(R.id.title_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        listView = (XListView) findViewById(R.id.listview);
        adapter = new HasOverCurriculumAdapter(false, 0, 0);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.setTitle(R.string.zboo_has_over_curriculum);
        // The retry listener is set once here, so the same button serves whenever the tips view is
        // shown.
        commonTipsView.getButtonTextView().setOnClickListener(new HasOverRetryListener(this));
    }

    final void showLoading() {
        // The list is hidden while loading, so only the animation is visible.
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    public static void start(Context context, String currId) {
        Intent intent = new Intent(context, ZbooHasOverCurriculumActivity.class);
        intent.putExtra("curriculum_id", currId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_hasover);
        curriculumId = getIntent().getStringExtra("curriculum_id");
        initViews();
        loadInitialData();
    }

    @Override
    public void onLoadMore() {
        // The offset is the adapter's row count; with 15 rows shown, load more asks for up to 15
        // rows starting at offset 15.
        requestList(adapter.getCount(), 3);
    }

    @Override
    public void onRefresh() {
        requestList(0, 2);
    }

    /**
     * netError chooses between the network-error message, which also hides the list, and the
     * empty-list message, which has no button.
     */
    final void updateEmptyState(boolean netError) {
        gifTipsView.hide();
        if (adapter.getCount() > 0) {
            commonTipsView.setVisibility(View.GONE);
        } else {
            commonTipsView.setVisibility(View.VISIBLE);
            if (netError) {
                commonTipsView.setData(R.drawable.tips_not_net,
                        getString(R.string.net_error),
                        getString(R.string.tips_onClick_refresh));
                listView.setVisibility(View.GONE);
            } else {
                commonTipsView.setData(R.drawable.tips_learnfeed,
                        getString(R.string.tips_msg_empty), null);
            }
        }
    }

    /**
     * Each request gets its own callback carrying loadStyle, registered through
     * addRetrofitSubscriber with this screen's other subscriptions.
     */
    private void requestList(final int offset, final int loadStyle) {
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi().getZBooLessonList(curriculumId, true, offset, 15);
        HasOverCallback callback = new HasOverCallback(this,loadStyle);
        KRetrofit.subscriber(request, callback);
        this.addRetrofitSubscriber(callback);
    }

    @Override
    protected String getStatisticTag() {
        return "ZbooHasOverCurriculumActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
