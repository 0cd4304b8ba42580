/*
 * Hosts two pages of subject messages for the subject passed in the intent, each page a
 * SubjectMsgFragment: position 0 lists unfinished items (isFinish false) and position 1 finished
 * ones. The underline indicator is bound to the ViewPager, and any of three submit events moves to
 * the finished page.
 */
package com.syvatro.live.control.dynamic.list;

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
import com.syvatro.live.common.widget.indicator.UnderlinePageIndicator;
import com.syvatro.live.control.event.RxEvents.AfterClassSubmitEvent;
import com.syvatro.live.control.event.RxEvents.InClassSubmitEvent;
import com.syvatro.live.control.event.RxEvents.TestSubmitEvent;

public class SubjectMsgActivity extends BaseActivity {

    View backButton;
    private UnderlinePageIndicator indicator;
    private ViewPager viewPager;
    private SubjectPagerAdapter pagerAdapter;
    private String subject;
    private OnSingleClickListener clickListener = new SubjectMsgActivityClickListener(this);

    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        backButton = findViewById(R.id.back_image);
        indicator = (UnderlinePageIndicator) findViewById(R.id.praise_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound only after the adapter is set, then starts on the unfinished
        // page.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);
    }

    public static void start(Context context, String subject) {
        Intent intent = new Intent(context, SubjectMsgActivity.class);
        intent.putExtra("subject", subject);
        context.startActivity(intent);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Homework, in-class practice and test submitted (the task pages post them) all switch to
        // tab 1, which is the finished list (isFinish true).
        registerEvent(AfterClassSubmitEvent.class, event ->
                selectTab(1));
        registerEvent(InClassSubmitEvent.class, event ->
                selectTab(1));
        registerEvent(TestSubmitEvent.class, event ->
                selectTab(1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_msg);
        // Read before initViews, because the pager adapter passes subject to every fragment it
        // creates.
        subject = getIntent().getStringExtra("subject");
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The views are cleared before super.onDestroy; selectTab checks indicator for null, so an
        // event handled after this does nothing.
        indicator = null;
        viewPager = null;
        pagerAdapter = null;
        super.onDestroy();
    }

    /**
     * Always two pages; each getItem call builds a new fragment for the current subject, and the
     * state adapter can destroy and rebuild pages as the user swipes.
     */
    private class SubjectPagerAdapter extends FragmentStatePagerAdapter {

        public SubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return SubjectMsgFragment.newInstance(subject, false);
            } else {
                return SubjectMsgFragment.newInstance(subject, true);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the order of getItem: position 0 is the unfinished page, any other
            // position the finished one.
            if (position == 0) {
                return "未完成";
            } else {
                return "已完成";
            }
        }
    }

    /**
     * Moves the page through the indicator rather than the ViewPager directly.
     */
    private void selectTab(int position) {
        if (indicator != null) {
            indicator.setCurrentItem(position);
        }
    }

    @Override
    protected String getStatisticTag() {
        return "SubjectMsgActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }
}
