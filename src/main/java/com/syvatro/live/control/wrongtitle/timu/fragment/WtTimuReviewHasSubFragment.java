/*
 * Shows one review question made of several sub-questions. The shared stem is rendered as HTML in
 * a web view at the top of a scroll view, and each sub-question is a page in a pager. onCreate
 * reads the big-question position, the subject fields and the sub-question list from the
 * arguments. onActivityCreated builds the views and, if the host WtTimuReviewActivity reports its
 * data loaded, showSubPages fills the stem and the pager. The activity supplies the stem HTML and
 * the remembered sub-question index for this position, and updatePageNum writes the current index
 * back to it.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrivel.student.R;
import com.syvatro.live.control.event.RxEvents.WtTikuSubSetCurrentItemEvent;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.timu.TimuHtmlBuilder;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;

/**
 * 含多道小题的复习题目
 */
public class WtTimuReviewHasSubFragment extends BaseFragment {

    private ScrollView scrollView;
    private LinearLayout scrollContentLayout;

    private View successLayout;

    private FixedSpeedViewPager subViewPager;
    private TextView pageNumTextView;

    /**
     * Built in code rather than inflated, then added to scrollContentLayout. It stays invisible
     * until showBigTimu has HTML to load, and its VISIBLE state doubles as the flag that the stem
     * was already loaded.
     */
    private BaseWebView bigTimuWebView;

    /**
     * Created in showSubPages; until then updatePageNum reports a count of zero.
     */
    private TimuSubPagerAdapter adapter;


    /**
     * Index of this question in the host activity. It is the key for every activity lookup here
     * and filters bus events.
     */
    private int position;
    private String subjectId;
    private String subjectName;
    private ArrayList<WtTimuInfo> timuInfoList;
    private boolean firstLoad;

    /**
     * Reads getView(), so it must run after onCreateView has inflated the layout. showSubPages
     * depends on every field set here.
     */
    private void initViews() {
        View view = getView();
        successLayout = view.findViewById(R.id.success_layout);

        scrollView = (ScrollView) view.findViewById(R.id.timu_main_scrollView);
        scrollContentLayout = (LinearLayout) view.findViewById(R.id.timu_main__scroll_content_layout);

        pageNumTextView = (TextView) view.findViewById(R.id.timu_sub_page_num_textview);
        subViewPager = (FixedSpeedViewPager) view.findViewById(R.id.timu_sub_viewpager);
        // 350 is passed as the pager's scroll duration. An offscreen limit of 1 keeps only the
        // neighbouring sub-question pages alive on each side.
        subViewPager.setScrollDuration(350);
        subViewPager.addOnPageChangeListener(new PageChangeListener(this));
        subViewPager.setOffscreenPageLimit(1);

        // The web view is created with the application context, not the activity.
        bigTimuWebView = new BaseWebView(getContext().getApplicationContext());
        //大题题干背景透明
        bigTimuWebView.setBackground(new ColorDrawable());
        bigTimuWebView.setBackgroundColor(Color.TRANSPARENT);
        bigTimuWebView.getBackground().setAlpha(0);
        scrollContentLayout.addView(bigTimuWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // INVISIBLE rather than GONE, so the view keeps its place in the layout. showBigTimu
        // treats VISIBLE as already loaded.
        bigTimuWebView.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters: stem first, then a fresh adapter, then an unanimated jump to the index the
     * activity remembers. For example, if the activity stored 2 for this position, the pager opens
     * on the third page and the label reads 第3小题/共N小题.
     */
    private void showSubPages() {
        //显示大题题干
        showBigTimu();

        //显示小题子题干
        adapter = new TimuSubPagerAdapter(getChildFragmentManager());
        subViewPager.setAdapter(adapter);
        int currentSmallPosition = 0;
        WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
        if (reviewActivity != null) {
            // Stays 0 when the fragment has no activity.
            currentSmallPosition = reviewActivity.getCurrentSmallPosition(position);
        }
        subViewPager.setCurrentItem(currentSmallPosition, false);
        // Updates the label and writes the opened index back to the activity.
        updatePageNum(currentSmallPosition);
        if (firstLoad) {
            firstLoad = false;
            // Runs once after the pager's queued work. showBigTimu returns at once if the stem is
            // already shown, so the repeat changes nothing in that case.
            subViewPager.post(new ShowBigTimuTask(this));
        }
    }

    /**
     * Turns the 0-based page into a 1-based label; page 0 of 4 gives 第1小题/共4小题. The parameter
     * shadows the field, so this.position is the big-question key used when storing the page in
     * the activity.
     */
    final void updatePageNum(int position) {
        int smallCount = adapter == null ? 0 : adapter.getCount();
        pageNumTextView.setText(String.format("第%d小题/共%d小题", position + 1, smallCount));
        WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
        if (reviewActivity != null) {
            reviewActivity.setCurrentSmallPosition(this.position, position);
        }
    }

    /**
     * Returns null when no list was passed or the index is at or past the end.
     */
    public WtTimuInfo getTimuInfo(int subPosition) {
        return timuInfoList != null && subPosition < timuInfoList.size() ? timuInfoList.get(subPosition) : null;
    }

    /**
     * One page per sub-question. Each page is a new WtTimuReviewSubSubFragment built from this
     * fragment's position, the sub index and the subject fields, not from the list entry itself.
     */
    class TimuSubPagerAdapter extends FragmentStatePagerAdapter {

        public TimuSubPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return timuInfoList == null ? 0 : timuInfoList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            //强制自动destroyView()
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int subPosition) {
            return WtTimuReviewSubSubFragment.newInstance(position, subPosition, subjectId, subjectName);
        }
    }


    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Only events for this fragment's big position move the pager; the event's smooth flag
        // picks an animated or immediate jump.
        registerEvent(WtTikuSubSetCurrentItemEvent.class, event -> {
            if (!isAlive()) {
                return;
            }
            if (event.getBigPosition() == position) {
                if (subViewPager != null) {
                    subViewPager.setCurrentItem(event.getSmallPosition(), event.isSmooth());
                }
            }
        });
    }

    /**
     * Loads the stem at most once per view. It returns early when the web view was cleared in
     * onDestroy, when it is already visible, when there is no activity, or when the activity has
     * no HTML for this position yet, so a later call can still succeed.
     */
    public void showBigTimu() {
        if (bigTimuWebView == null) {
            return;
        }
        if (bigTimuWebView.getVisibility() == View.VISIBLE) {
            return;
        }
        WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
        if (reviewActivity == null) {
            return;
        }
        String bigTimuHtml = reviewActivity.getBigTimuContent(position);
        if (TextUtils.isEmpty(bigTimuHtml)) {
            return;
        }
        // The raw stem is passed through TimuHtmlBuilder.build. Visibility is set before loading,
        // so any further call returns early.
        String insertHtml = TimuHtmlBuilder.build(getContext(), bigTimuHtml);
        bigTimuWebView.setVisibility(View.VISIBLE);
        bigTimuWebView.setHtml(insertHtml);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-null saved state means the fragment is being recreated; only then is firstLoad true.
        firstLoad = savedInstanceState != null;
        initViews();
        WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
        // If the activity's data is not loaded, only the empty views are set up here.
        if(reviewActivity != null && reviewActivity.isDataLoaded()){
            showSubPages();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Assumes non-null arguments, which holds for fragments made through newInstance.
        this.position = bundle.getInt("position");
        this.subjectId = bundle.getString("subjectId");
        this.subjectName = bundle.getString("subjectName");
        this.timuInfoList = bundle.getParcelableArrayList("wtTimuInfoList");
        KLog.i(getStatisticTag(), "onCreate " + position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i(getStatisticTag(), "onCreateView " + position);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_wt_timu_review_has_sub, container, false);
    }

    @Override
    public void onDestroy() {
        KLog.i(getStatisticTag(), "onDestroy " + position);
        // Runs after onDestroyView has already emptied the web view, so a late showBigTimu call
        // returns early.
        bigTimuWebView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KLog.i(getStatisticTag(), "onDestroyView " + position);
        if (bigTimuWebView != null) {
            // Clears the web view and detaches it along with every other child of the scroll
            // content.
            bigTimuWebView.clear();
            scrollContentLayout.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public String getStatisticTag() {
        return "WtTimuReviewHasSubFragment";
    }


    /**
     * 创建错题复习含小题的题目界面
     *
     * @param timuPosition 题目下标
     * @param timuInfoList 小题集合
     * @return 题目界面
     */
    public static WtTimuReviewHasSubFragment newInstance(int timuPosition, String subjectId, String subjectName, ArrayList<WtTimuInfo> timuInfoList) {
        // The argument keys written here must match those read in onCreate.
        WtTimuReviewHasSubFragment fragment = new WtTimuReviewHasSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", timuPosition);
        bundle.putString("subjectId", subjectId);
        bundle.putString("subjectName", subjectName);
        bundle.putParcelableArrayList("wtTimuInfoList", timuInfoList);
        fragment.setArguments(bundle);
        return fragment;
    }
}
