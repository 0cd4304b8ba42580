/*
 * Shows one subject's wrong-question book. The header shows learned and total counts with a
 * progress bar, and a two-page pager lists all questions and the still-unmastered ones. Each
 * onResume and each pull-to-refresh calls loadWrongTitles; on success it sums the per-entry counts
 * into the header and rebuilds the pager adapter, and on failure it builds an adapter with null
 * data. The collapsing app bar's offset sets the toolbar's opacity, the icon and title colors and
 * the tab indicator's width. Those widths are captured after layout by a runnable posted in
 * onCreate.
 */
package com.syvatro.live.control.wrongtitle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.indicator.UnderlinePageIndicator;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.params.wrongtitle.WrongTitleEntity;
import com.syvatro.live.params.wrongtitle.WrongTitleListEntity;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.List;

public class WrongTitleActivity extends BaseActivity {

    private ViewPager viewPager;
    private UnderlinePageIndicator tabIndicator;
    private WrongTitlePagerAdapter pagerAdapter;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleView;
    private int subjectId;
    private LinearLayout tabContainer;
    private TextView totalView;
    private TextView leftView;
    private ProgressBar progressBar;
    private TextView learnedView;
    private RefreshLayout refreshLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private Runnable measureRunnable;
    /**
     * Measured widths, zero until measureRunnable runs; while either is zero the offset listener
     * leaves the indicator's size alone.
     */
    private int indicatorWidth;
    private int toolbarWidth;
    /**
     * Page reopened after each successful reload; it starts at 1 so the first load opens the
     * unmastered page, then follows the user's selection.
     */
    private int currentPage = 1;

    private void loadWrongTitles() {
        // Requests this subject's list with the fixed arguments 0 and 1000, and registers the
        // subscription through addRetrofitSubscriber.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getWrongTitleApi().getWrongTitleList(subjectId, 0, 1000), new BaseSubscriber<WrongTitleEntity>() {
            @Override
            public void onSuccess(WrongTitleEntity wrongTitleEntity) {
                // Both callbacks end the refresh first, so the pull-to-refresh spinner stops
                // whether the request succeeds or fails.
                refreshLayout.finishRefresh();
                int total = 0;
                int left = 0;
                // Adds up every entry: total takes each getTotal and left takes each getCount, the
                // questions not yet mastered.
                for (WrongTitleListEntity entity : wrongTitleEntity.getWrongTitleListEntities()) {
                    total += entity.getTotal();
                    left += entity.getCount();
                }
                int learned = total - left;
                // The 1f factor forces float division so small ratios don't truncate to 0: learned
                // 3 of total 8 gives 37.5, cast to 37. With total 0 the division is 0/0 = NaN,
                // which the int cast turns into 0.
                int percent = (int) (1f * learned / total * 100);
                // At exactly 100 only the secondary progress is set, so the primary progress keeps
                // whatever value it had before.
                if (percent == 100){
                    progressBar.setSecondaryProgress(percent);
                }else {
                    progressBar.setProgress(percent);
                }
                totalView.setText("/" + total);
                learnedView.setText(learned + "");
                leftView.setText("距离胜利还剩" + left + "题啦");

                // A new adapter on every load replaces the fragments so they receive the new data;
                // the indicator is rebound after the adapter is set so it reads the new pages.
                pagerAdapter = new WrongTitlePagerAdapter(getSupportFragmentManager(), wrongTitleEntity);
                viewPager.setAdapter(pagerAdapter);
                tabIndicator.setViewPager(viewPager);
                // Reopens the page that was selected before the reload.
                viewPager.setCurrentItem(currentPage);
            }

            @Override
            public void onFailed(int errorCode, String msg, boolean isNetError) {
                refreshLayout.finishRefresh();
                // With null data both pages show the network error view of WrongTitleListFragment.
                pagerAdapter = new WrongTitlePagerAdapter(getSupportFragmentManager(), null);
                viewPager.setAdapter(pagerAdapter);
                tabIndicator.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
            }
        }));
    }

    /**
     * The subject id travels as the subject_id extra, which onCreate reads back.
     */
    public static void start(Context context, int subjectId) {
        Intent intent = new Intent(context, WrongTitleActivity.class);
        intent.putExtra("subject_id", subjectId);
        context.startActivity(intent);
    }

    /**
     * @param fraction alpha值
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Scales the color's existing alpha instead of replacing it: Color.WHITE (alpha 255) with
        // fraction 0.4 gives 102. The fraction is meant to stay between 0 and 1.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; a missing extra yields 0.
        subjectId = getIntent().getIntExtra("subject_id", 0);
        XiaoTrackingUtil.addActivityPageProperty(this,"wrongbook_detail_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_title);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.toorbar_back);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        tabIndicator = (UnderlinePageIndicator) findViewById(R.id.praise_indicator);
        viewPager = (ViewPager) findViewById(R.id.content_view_pager);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        totalView = (TextView) findViewById(R.id.total);
        leftView = (TextView) findViewById(R.id.left);
        learnedView = (TextView) findViewById(R.id.learned);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        titleView.setText(Subject.getSubjectName("" + subjectId));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that loadWrongTitles can restore this page after a reload.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The header background is chosen per subject, using the id in string form.
        appBar.setBackgroundResource(Subject.getWrongTitleBg("" + subjectId));
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the same request as onResume.
                loadWrongTitles();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha runs from 0 with the bar fully expanded to 1 with it fully collapsed: an
                // offset of -150 over a scroll range of 300 gives 0.5.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                // Past halfway the header switches to a dark back icon and title on a plain white
                // tab strip. At or below halfway it uses a white icon and title on the rounded
                // white tab background.
                if (alpha > 0.5) {
                    backButton.setImageResource(R.drawable.icon_back_black);
                    titleView.setTextColor(getResources().getColor(R.color.font_color_333333));
                    tabContainer.setBackgroundResource(R.color.white);
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.white));
                    backButton.setImageResource(R.drawable.icon_back_white);
                    tabContainer.setBackgroundResource(R.drawable.top_radius_bg_white);
                }
                if (indicatorWidth > 0 && toolbarWidth > 0) {
                    // Widens the indicator linearly from its measured width to the toolbar's
                    // width: with indicator 600, toolbar 1080 and alpha 0.5 it becomes 600 + 240 =
                    // 840.
                    AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(indicatorWidth + (int) ((toolbarWidth - indicatorWidth) * alpha) , ViewGroup.LayoutParams.WRAP_CONTENT);
                    tabIndicator.setLayoutParams(layoutParams);
                }
                // The toolbar fades from transparent to opaque white as alpha rises.
                toolbar.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
            }
        };
        // Posted to the indicator so it runs after layout, when getWidth returns real sizes
        // instead of 0.
        measureRunnable = new Runnable() {
            @Override
            public void run() {
                indicatorWidth = tabIndicator.getWidth();
                toolbarWidth = toolbar.getWidth();
            }
        };
        appBar.addOnOffsetChangedListener(offsetListener);
        tabIndicator.post(measureRunnable);
    }

    @Override
    protected void onDestroy() {
        // Detaches the offset listener and drops any pending measure runnable, so neither runs
        // against a destroyed activity.
        appBar.removeOnOffsetChangedListener(offsetListener);
        tabIndicator.removeCallbacks(measureRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the counts refresh whenever the
        // activity comes back to the foreground.
        loadWrongTitles();
    }

    /**
     * Always two pages. Position 0 gets the data unchanged, and position 1 gets a copy that holds
     * only the entries whose count is above 0.
     */
    private static class WrongTitlePagerAdapter extends FragmentStatePagerAdapter {

        private WrongTitleEntity entity;

        WrongTitlePagerAdapter(FragmentManager fm, WrongTitleEntity entity) {
            super(fm);
            this.entity = entity;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return WrongTitleListFragment.newInstance(entity, WrongTitleListFragment.TYPE_TOTAl);
            } else {
                // 如果entity是null，直接返回WrongTitleListFragment.TYPE_UNGET的fragment
                if (entity == null) {
                    return WrongTitleListFragment.newInstance(entity, WrongTitleListFragment.TYPE_UNGET);
                }
                // Builds a separate entity rather than filtering the original, so page 0 keeps the
                // full list.
                WrongTitleEntity wrongTitleEntity = new WrongTitleEntity();
                ArrayList<WrongTitleListEntity> list = new ArrayList<>();
                for (WrongTitleListEntity subjectEntity : entity.getWrongTitleListEntities()) {
                    // Entries with no questions left are dropped from the unmastered page.
                    if (subjectEntity.getCount() > 0) {
                        list.add(subjectEntity);
                    }
                }
                wrongTitleEntity.setWrongTitleListEntities(list);
                return WrongTitleListFragment.newInstance(wrongTitleEntity, WrongTitleListFragment.TYPE_UNGET);
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, even when the data is null.
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "全部错题";
            } else {
                return "未掌握错题";
            }
        }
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
