/*
 * Shows the signed-in user's orders or coupons as swipeable tabs, one per curriculum, choosing the
 * mode from the "type" intent extra that start() sets. onCreate builds the views, shows a loading
 * state and calls loadData. loadData either sends the user to the login screen or starts a
 * curriculum-list request through a fresh subscriber. The pager adapter reads the shared
 * curriculums list and type each time it builds a page, and showSuccess creates or refreshes that
 * adapter. onRestart repeats the load when the screen returns, or closes it if the user is still
 * signed out.
 */
package com.syvatro.live.control.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.indicator.XTabLayout;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.curriculum.select.SelectCurriculumData;
import com.syvatro.live.control.me.fragment.OrderOrCouponFragment;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.util.KeyBoardUtil;

import java.util.ArrayList;

public class OrderOrCouponActivity extends BaseActivity {
    // 订单
    public static final int TYPE_ORDER = 1;
    // 优惠券
    public static final int TYPE_COUPON = 2;

    private OnSingleClickListener backListener = new BackClickListener(this);

    LImageRImageTitle titleView;
    private View successLayout;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private View praiseIndicatorLayout;
    private XTabLayout tabLayout;
    private ViewPager viewPager;

    CurriculumPagerAdapter pagerAdapter;

    ArrayList<SelectCurriculumData> curriculums;

    /**
     * Held so that loadData can unsubscribe the previous request before starting a new one;
     * otherwise a repeat load from onRestart could leave two requests running at once.
     */
    private RequestCallback<ArrayList<SelectCurriculumData>> dataSubscriber;
    /**
     * Holds TYPE_ORDER or TYPE_COUPON. onCreate falls back to 1, which is TYPE_ORDER, when the
     * extra is missing.
     */
    private int type;

    private void bindTitleClick() {
        //返回
        titleView.getLeftImageView().setOnClickListener(backListener);
    }

    private void initViews() {
        titleView = findViewById(R.id.title_view);
        successLayout = findViewById(R.id.success_layout);
        commonTipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gifTipsView);
        praiseIndicatorLayout = findViewById(R.id.praise_indicator_layout);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        if (type == TYPE_ORDER){
            titleView.setTitle("我的订单");
        } else if (type == TYPE_COUPON){
        titleView.setTitle("我的优惠券");
        }
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
    }


    class CurriculumPagerAdapter extends FragmentStatePagerAdapter {

        public CurriculumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return curriculums == null ? 0 : curriculums.size();
        }

        @Override
        public Fragment getItem(int position) {
            return OrderOrCouponFragment.newInstance(curriculums.get(position),type);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return curriculums.get(position).getName();
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged in showSuccess destroy and recreate every page,
         * so reloaded curriculums replace the old fragments instead of being kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * When signed out, it opens the login screen and leaves the loading view up; onRestart then
     * decides whether to load again or close.
     */
    final void loadData() {
        if (!AccountManager.getInstance().hasUserLogined()) {
            NewLoginActivity.start(this);
            return;
        }
        KRetrofit.unsubscriber(dataSubscriber);
        dataSubscriber = new CourseSubscriber(this);
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getCurriculumApi().getCurriculumList(), dataSubscriber);
        addRetrofitSubscriber(dataSubscriber);
    }

    final void showNetError() {
        successLayout.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        // A new retry listener is set each time the error is shown, replacing the one already on
        // the button.
        commonTipsView.getButtonTextView().setOnClickListener(new RetryClickListener(this));
        commonTipsView.setVisibility(View.VISIBLE);
    }

    final void showLoading() {
        successLayout.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif,null);
    }

    final void showSuccess() {
        // The adapter is created on the first successful load only. Later loads just notify it and
        // rely on POSITION_NONE to rebuild the pages.
        if (pagerAdapter == null) {
            pagerAdapter = new CurriculumPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Called on every load so the tabs are rebuilt from the adapter's current page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the selected tab if it still exists. With tab 2 selected and three curriculums, a
        // reload stays on 2. If only one curriculum comes back and getCurrentItem still reports 2,
        // then 2 < 1 fails and the pager falls back to 0. An empty list also goes to 0.
        if (pagerAdapter.getCount() > 0 && viewPager.getCurrentItem() < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem());
        } else {
            viewPager.setCurrentItem(0);
        }
        // The tab indicator shows only for more than one curriculum. This reads curriculums
        // directly, so the list must be set before showSuccess runs.
        praiseIndicatorLayout.setVisibility(curriculums.size() > 1 ? View.VISIBLE : View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
    }


    public static void start(Context context,int type) {
        Intent intent = new Intent(context, OrderOrCouponActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_or_coupon);
        type = getIntent().getIntExtra("type",1);
        initViews();
        bindTitleClick();
        // Shown first so the loading view stays up while the request runs.
        showLoading();
        loadData();
    }

    @Override
    protected void onDestroy() {
        tabLayout = null;
        viewPager = null;
        pagerAdapter = null;
        KeyBoardUtil.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the screen comes back, such as after the login screen opened by
        // loadData(). Back from that screen without a login, it closes instead of opening it again.
        if (AccountManager.getInstance().hasUserLogined()) {
            loadData();
        } else {
            finish();
        }
    }

    @Override
    protected String getStatisticTag() {
        return "OrderOrCouponActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }
}
