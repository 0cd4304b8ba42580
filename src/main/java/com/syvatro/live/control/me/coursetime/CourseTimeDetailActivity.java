/*
 * Shows the detail of one course time package whose int id arrives in the launching intent, with a
 * header (goods name and status badge) above a RecyclerView. It uses the same loading, empty,
 * error and content states as the list screen, but also toggles an errorContainer frame around the
 * tip view. onCreate reads the id, binds views, attaches listener objects built with this
 * activity, shows the loading view and requests the detail for that id. initView fills the header
 * from a CourseTimeDetailParams, and the adapter is held in a public field.
 */
package com.syvatro.live.control.me.coursetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.calrivel.student.R;
import com.syvatro.live.adapter.CourseTimeDetailAdapter;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailParams;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import io.reactivex.Observable;

public class CourseTimeDetailActivity extends BaseActivity {

    private LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    public CourseTimeDetailAdapter courseTimeDetailAdapter;
    /**
     * Read once in onCreate and reused by every loadData call, so each refresh requests the same
     * record.
     */
    private int orderGoodId;
    private TextView goodsNameView;
    private RoundTextView statusText;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;
    private LinearLayout statusBackground;
    private FrameLayout errorContainer;

    /**
     * The id is stored under "order_good_id", the key onCreate reads back.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, CourseTimeDetailActivity.class);
        intent.putExtra("order_good_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * Shows errorContainer with the not-started tip and no button, then cancels the registered
     * subscribers. The header views are left untouched.
     */
    final void showEmpty(){
        errorContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorContainer, View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        tipsView.setData(R.drawable.bg_no_tasks, "本课时包还未开始使用，\n如有疑问请联系学管老师！", null);
        cancleAllRetrofitSubscriber();
 }

    /**
     * A new retry listener replaces any earlier one on the tip button each time this runs.
     */
    final void showError(){
        errorContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(errorContainer, View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(recyclerView, View.GONE);
        tipsView.setData(R.drawable.bg_no_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        tipsView.getButtonTextView().setOnClickListener(new CourseTimeDetailRetryListener(this));
    }

    /**
     * Hides both tip containers but leaves the RecyclerView's visibility unchanged.
     */
    final void showLoading(){
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        errorContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(errorContainer, View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif,"");
    }

    final void showContent(){
        errorContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(errorContainer, View.GONE);
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        gifTipsView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_time_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .init();
        // A missing extra yields 0, and loadData then sends 0 as the id.
        orderGoodId = getIntent().getIntExtra("order_good_id", 0);
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerview);
        goodsNameView = findViewById(com.bumptech.glide.R.id.title);
        statusText = findViewById(R.id.status_text);
        statusBackground = findViewById(R.id.course_time_detail_bg);
        // initRecyclerView only needs recyclerView, which is already bound here; the tip views
        // found after it are not used by it.
        initRecyclerView();
        tipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        errorContainer = findViewById(R.id.error_container);
        // Every view that showLoading touches must be bound before it runs below.
        refreshLayout.setOnRefreshListener(new CourseTimeDetailRefreshListener(this));
        titleView.getLeftImageView().setOnClickListener(new CourseTimeDetailBackListener(this));
        showLoading();
        loadData();

    }

    /**
     * Status 1 gives bg_class_nor with "使用中". Status 2 and 3 give bg_class_other with "已使用" and
     * "已退课". Any other value, including 0 or a negative one, falls to the default with
     * bg_class_nor and "未使用". Example: status 3 sets bg_class_other and "已退课".
     */
    public void initView(CourseTimeDetailParams courseTimeDetailParams) {
        goodsNameView.setText(courseTimeDetailParams.getGoodsName());
        int status = courseTimeDetailParams.getStatus();
        switch (status) {
            case 1:
                statusBackground.setBackgroundResource(R.drawable.bg_class_nor);
                statusText.setText("使用中");
                break;
            case 2:
                statusBackground.setBackgroundResource(R.drawable.bg_class_other);
                statusText.setText("已使用");
                break;
            case 3:
                statusBackground.setBackgroundResource(R.drawable.bg_class_other);
                statusText.setText("已退课");
                break;
            default:
                statusText.setText("未使用");
                statusBackground.setBackgroundResource(R.drawable.bg_class_nor);
                break;
        }
    }

    public void initRecyclerView(){
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        courseTimeDetailAdapter = new CourseTimeDetailAdapter(this);
        recyclerView.setAdapter(courseTimeDetailAdapter);
        courseTimeDetailAdapter.setOnItemClickListener(new CourseTimeDetailItemClickListener(this));
    }

    public void loadData(){
        // The request always carries orderGoodId. A new callback is subscribed and registered on
        // every call.
        Observable request = KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getMyCourseTimeDetail(orderGoodId);
        CourseTimeDetailCallback callback = new CourseTimeDetailCallback(this);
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
