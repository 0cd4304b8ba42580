/*
 * Shows a student's wrong-question lists for one subject in a pager, either as two pages (course
 * list, then chapter list) or as a single page of one of them. It also remembers the chosen page
 * for each subject. The start method packs the subject and curriculum values into the intent, and
 * onCreate reads them back, opens a preference file for the logged-in student and builds the
 * views. currentTab is shared by the title tabs, the page listener, the Back key, the camera and
 * the print action, which pick the chapter fragment when it is 1 and the course fragment
 * otherwise. The adapter overwrites the activity's fragment fields each time it creates a page.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.learningtree.view.NoScrollViewPager;
import com.syvatro.live.control.wrongtitle.upload.WrongTitleCameraActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.MD5Util;
import com.syvatro.live.util.StatusBarUtils;

public class TimeOrChapterListActivity extends BaseActivity {

    /**
     * Index of the active list: 1 means the chapter list and any other value the course list. In
     * single-page mode it comes from the stored preference rather than the pager position, which
     * stays 0.
     */
    int currentTab;
    /**
     * Latest instances built by the adapter's getItem; they stay null until the pager asks for
     * their page.
     */
    private CourseListFragment courseListFragment;
    private ChapterListFragment chapterListFragment;

    /**
     * Despite the names, updateTabState paints the chosen title with unselectedColor (white) and
     * the other title with selectedColor (green).
     */
    private int unselectedColor;
    private int selectedColor;

    private TimeOrChapterPagerAdapter pagerAdapter;

    private NoScrollViewPager contentViewPager;

    View backImage;
    private TextView titleSingleName;
    TextView titleCourseName;
    TextView titleChapterName;
    View printButton;
    View cameraButton;
    private View titleMaskView;

    /**
     * Per-student file whose keys are subject ids and whose values are "0" or "1", the tab last
     * chosen for that subject; it is set to null in onDestroy.
     */
    private SharedPreferences preferences;

    private String subjectId;
    private String subjectName;
    private boolean isShowKnowledge;

    private String curriculumId;
    private String curriculumType;

    /**
     * These extra keys must match the ones read in onCreate. Both pages appear only when
     * isShowKnowledge is true and curriculumId is non-empty.
     */
    public static void start(Context context, String subjectId, String subjectName, boolean isShowKnowledge, String curriculumId, String curriculumType) {
        Intent intent = new Intent(context, TimeOrChapterListActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("isShowKnowledge", isShowKnowledge);
        intent.putExtra("curriculumID", curriculumId);
        intent.putExtra("curriculumType", curriculumType);
        context.startActivity(intent);
    }

    /**
     * Answers only in two-page mode and only once getItem has recorded a fragment for currentTab.
     * A course page delegates to isPageReady, and any other recorded fragment is cast to the
     * chapter page and asked hasOtherTabData. Every other case returns false.
     */
    public boolean canScrolled(int state) {
        if(pagerAdapter != null && pagerAdapter.getFragments() != null && pagerAdapter.getFragments().get(currentTab) != null && pagerAdapter.getType() == 1){
            if(pagerAdapter.getFragments().get(currentTab) instanceof CourseListFragment){
                CourseListFragment sampleFragment = (CourseListFragment) pagerAdapter.getFragments().get(currentTab);
                if(sampleFragment == null){
                    return false;
                }
                return sampleFragment.isPageReady(state);
            }else {
                ChapterListFragment sampleFragment = (ChapterListFragment) pagerAdapter.getFragments().get(currentTab);
                if(sampleFragment == null){
                    return false;
                }
                return sampleFragment.hasOtherTabData(state);
            }
        }
        return false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        // setTheme and the window flags are applied before super.onCreate and setContentView, so
        // the theme is in place when the layout is inflated.
        if (Build.VERSION.SDK_INT >= 21) {
            setTheme(R.style.BigPictureTheme);
            Window window = getWindow();
            // The translucent flags are cleared so the explicit bar colors below apply.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint those colors, and
            // LAYOUT_FULLSCREEN lets content draw under the status bar.
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (StatusBarUtils.needsDimStatusBar()) {
                // Black with alpha 0x40 (about 25% opaque) when needsDimStatusBar returns true,
                // otherwise a fully transparent bar.
                window.setStatusBarColor(Color.parseColor("#40000000"));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.setNavigationBarColor(Color.WHITE);//设置Navigation bar颜色
            getWindow().getDecorView().setFitsSystemWindows(false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_or_chapter_list);
        // Missing extras leave these strings null and isShowKnowledge false.
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        isShowKnowledge = getIntent().getBooleanExtra("isShowKnowledge", false);

        curriculumId = getIntent().getStringExtra("curriculumID");
        curriculumType = getIntent().getStringExtra("curriculumType");

        // The file name is the MD5 of the student id plus a fixed suffix, so each logged-in
        // student keeps separate tab choices. It must exist before initViews, which both reads and
        // writes it.
        preferences = getSharedPreferences(MD5Util.encode(AccountManager.getInstance().getLoginStudent().getId() + "TimeOrChapterListActivity" + "my" + "select"), Context.MODE_PRIVATE);
        initViews();
        bindClickListeners();
    }

    @Override
    protected String getStatisticTag() {
        return "TimeOrChapterListActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // References are dropped before super.onDestroy, so the activity no longer holds the
        // adapter's fragment map, the fragments or the pager views.
        preferences = null;
        if (contentViewPager != null) {
            if (pagerAdapter != null) {
                if (pagerAdapter.getFragments() != null) {
                    pagerAdapter.getFragments().clear();
                    pagerAdapter.setFragments(null);
                }
                courseListFragment = null;
                chapterListFragment = null;
                pagerAdapter = null;
            }
            contentViewPager.removeAllViews();
            contentViewPager = null;
        }
        super.onDestroy();
    }

    // 底部Tab页面
    private class TimeOrChapterPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * 1 means two pages (course at 0, chapter at 1), 3 means one chapter page, and any other
         * value means one course page.
         */
        private int type;
        /**
         * Filled only in two-page mode; canScrolled looks fragments up in it by currentTab.
         */
        private SparseArray<BaseFragment> fragments;

        TimeOrChapterPagerAdapter(FragmentManager fm, int type) {
            super(fm);
            // type is assigned before the map is created because getCount reads it to size the map
            // (2 or 1).
            this.type = type;
            fragments = new SparseArray<>(getCount());
        }

        public void setFragments(SparseArray<BaseFragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Every call builds a new fragment and overwrites the activity's field, so
            // courseListFragment and chapterListFragment point to the instance the pager asked for
            // last. Curriculum values are read at this moment, so later setCurriculumID/Type calls
            // reach course pages built afterwards.
            if (type == 1) {
                if (position == 0) {
                    courseListFragment = CourseListFragment.newInstance(subjectId, subjectName, isShowKnowledge, curriculumId, curriculumType);
                    fragments.put(position, courseListFragment);
                    return courseListFragment;
                } else {
                    chapterListFragment = ChapterListFragment.newInstance(subjectId, subjectName, isShowKnowledge);
                    fragments.put(position, chapterListFragment);
                    return chapterListFragment;
                }
            } else if (type == 3) {
                chapterListFragment = ChapterListFragment.newInstance(subjectId, subjectName, isShowKnowledge);
                return chapterListFragment;
            } else {
                courseListFragment = CourseListFragment.newInstance(subjectId, subjectName, isShowKnowledge, curriculumId, curriculumType);
                return courseListFragment;
            }
        }

        public SparseArray<BaseFragment> getFragments() {
            return fragments;
        }

        public int getType() {
            return type;
        }

        @Override
        public int getCount() {
            return type == 1 ? 2 : 1;
        }
    }

    /**
     * Routes title bar taps by view id; ids not listed are ignored.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        public void onSingleClick(View v) {

            switch (v.getId()) {
                case R.id.back_image:
                    onBackPressed();
                    break;
                case R.id.title_double_course_name:
                    switchToCourseTab();
                    break;
                case R.id.title_double_chapter_name:
                    switchToChapterTab();
                    break;
                case R.id.title_print_btn:
                    toggleSelectMode();
                    break;
                case R.id.title_camera_btn:
                    openCamera();
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the title mask is visible, Back turns off print mode on the current list and is
        // consumed instead of closing the activity. With the mask hidden, Back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && titleMaskView.getVisibility() == View.VISIBLE) {
            if (currentTab == 1) {
                chapterListFragment.setPrintMode(false);
            } else {
                courseListFragment.setPrintMode(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fresh empty Bundle is passed to super, so nothing the superclass saves, fragment state
        // included, reaches outState. A recreated activity rebuilds its pages from the intent and
        // preferences.
        super.onSaveInstanceState(new Bundle());
    }

    /**
     * Only course pages built later by getItem, and openCamera, see the new value; fragments
     * already created keep the old one.
     */
    public void setCurriculumID(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public void setCurriculumType(String curriculumType) {
        this.curriculumType = curriculumType;
    }

    /**
     * The mask is clickable (see initViews), so while visible it takes the taps meant for the
     * title bar.
     */
    public void setTitleMaskViewVisibility(boolean mask) {
        int visibility = mask ? View.VISIBLE : View.GONE;
        titleMaskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(titleMaskView, visibility);
    }

    /**
     * On the chapter tab the camera gets subject data only. Otherwise the curriculum id, type and
     * the course fragment's curriculum name are added, so courseListFragment must already exist.
     */
    final void openCamera() {

        if (currentTab == 1) {
            WrongTitleCameraActivity.startForResult(this, subjectId, subjectName, isShowKnowledge);
        } else {
            WrongTitleCameraActivity.startForResult(this, subjectId, subjectName, isShowKnowledge, curriculumId, curriculumType, courseListFragment.getCurriculumName());
        }
    }

    /**
     * Only turns print mode on, and only when the fragment reports canPrint; turning it off goes
     * through the Back key handler.
     */
    final void toggleSelectMode() {
        if (currentTab == 1) {
            if (chapterListFragment.canPrint()) {
                chapterListFragment.setPrintMode(true);
            }
        } else {

            if (courseListFragment.canPrint()) {
                courseListFragment.setPrintMode(true);
            }
        }
    }

    /**
     * Does nothing when already on chapters. Otherwise it moves the pager, restyles the title tabs
     * and stores "1" under the subject id, so the next visit to this subject reopens the chapter
     * tab.
     */
    final void switchToChapterTab() {

        if (currentTab == 1) {
            return;
        }
        currentTab = 1;
        contentViewPager.setCurrentItem(currentTab);
        updateTabState();
        preferences.edit().putString(subjectId, "1").apply();
    }

    /**
     * Same steps as switchToChapterTab for the course page, storing "0".
     */
    final void switchToCourseTab() {
        if (currentTab == 0) {
            return;
        }
        currentTab = 0;
        contentViewPager.setCurrentItem(currentTab);
        updateTabState();
        preferences.edit().putString(subjectId, "0").apply();
    }

    private void bindClickListeners() {
        backImage.setOnClickListener(clickListener);
        titleCourseName.setOnClickListener(clickListener);
        titleChapterName.setOnClickListener(clickListener);
        printButton.setOnClickListener(clickListener);
        cameraButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        contentViewPager = (NoScrollViewPager) findViewById(R.id.content_view_pager);
        backImage = findViewById(R.id.back_image);
        titleSingleName = (TextView) findViewById(R.id.title_single_name);
        titleCourseName = (TextView) findViewById(R.id.title_double_course_name);
        titleChapterName = (TextView) findViewById(R.id.title_double_chapter_name);
        printButton = findViewById(R.id.title_print_btn);
        cameraButton = findViewById(R.id.title_camera_btn);
        titleMaskView = findViewById(R.id.title_mask_view);


        // Clickable but hidden at start, so once shown it blocks title taps until hidden again.
        titleMaskView.setClickable(true);
        titleMaskView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleMaskView, View.GONE);

        unselectedColor = Color.parseColor("#FFFFFF");
        selectedColor = Color.parseColor("#00D078");


        // Two pages need both isShowKnowledge and a non-empty curriculumId; otherwise one plain
        // title and one page are shown.
        if (isShowKnowledge && !TextUtils.isEmpty(curriculumId)) {
            titleSingleName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleSingleName, View.GONE);
            titleCourseName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleCourseName, View.VISIBLE);
            titleChapterName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleChapterName, View.VISIBLE);
            pagerAdapter = new TimeOrChapterPagerAdapter(getSupportFragmentManager(), 1);
        } else {
            titleCourseName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleCourseName, View.GONE);
            titleChapterName.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleChapterName, View.GONE);
            titleSingleName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleSingleName, View.VISIBLE);
            // The label depends on the curriculum values (course label when both id and type are
            // present), while the page type below depends on isShowKnowledge.
            titleSingleName.setText(!TextUtils.isEmpty(curriculumId) && !TextUtils.isEmpty(curriculumType) ? "按课程" : "按章节");
            // In single-page mode the stored tab is forced to match the one page. isShowKnowledge
            // true stores "1" and builds type 3 (chapter); false stores "0" and builds type 2
            // (course). currentTab read below then selects the matching fragment.
            preferences.edit().putString(subjectId, (isShowKnowledge ? 1 : 0) + "").apply();
            pagerAdapter = new TimeOrChapterPagerAdapter(getSupportFragmentManager(), isShowKnowledge ? 3 : 2);
        }
        contentViewPager.setAdapter(pagerAdapter);

        // This class writes only "0" and "1", and any other stored number is reset to 0. The
        // default "0" opens the course tab on a subject's first visit.
        currentTab = Integer.parseInt(preferences.getString(subjectId, "0"));
        if (currentTab != 0 && currentTab != 1) {
            preferences.edit().putString(subjectId, "0").apply();
            currentTab = 0;
        }
        // Single-page mode always shows item 0, even when currentTab is 1.
        contentViewPager.setCurrentItem(isShowKnowledge && !TextUtils.isEmpty(curriculumId) ? currentTab : 0);
        // Added after setCurrentItem, so the initial selection does not overwrite currentTab;
        // later page changes do.
        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        updateTabState();
    }

    final void updateTabState() {

        // Tab 1 marks the chapter title selected; any other value marks the course title. The
        // titles are styled even when hidden in single-page mode.
        if (currentTab == 1) {
            titleCourseName.setSelected(false);
            titleChapterName.setSelected(true);
            titleCourseName.setTextColor(selectedColor);
            titleChapterName.setTextColor(unselectedColor);
        } else {
            titleCourseName.setSelected(true);
            titleChapterName.setSelected(false);
            titleCourseName.setTextColor(unselectedColor);
            titleChapterName.setTextColor(selectedColor);
        }
    }
}
