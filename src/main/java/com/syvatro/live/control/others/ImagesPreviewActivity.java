/*
 * Shows a full-screen, swipeable preview of a list of images, with one PictureFragment per path,
 * starting at a given index. Arguments come either as Intent extras from one of the two start
 * overloads or from the saved Bundle after recreation, and both use the keys that
 * onSaveInstanceState writes. onCreate reads them, finds the views, hooks up the back button and
 * the pager listener, tints the system bars and then attaches the adapter. Each page change shows
 * an "n/total" title unless hide_num is set. A tap on a picture either closes the screen or
 * toggles the title bar and system bars in and out of fullscreen.
 */
package com.syvatro.live.control.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;
import com.syvatro.live.control.imageselector.preview.PictureFragment;
import com.syvatro.live.util.AnimationUtil;

import java.util.ArrayList;

public class ImagesPreviewActivity extends BaseActivity
        implements View.OnClickListener,PictureFragment.OnImageClickListener{
    /**
     * Image paths or URLs, one per page. readArguments replaces the list wholesale and it can
     * become null when the extra is absent, which is why the indicator and the adapter both check
     * for null.
     */
    private ArrayList<String> pathList;
    /**
     * Zero-based page to open first; defaults to 0.
     */
    private int initPos;
    /**
     * When true, the title text is never set to the page counter.
     */
    private boolean hideNum;
    private ExtendedViewPager viewPager;
    private LImageRImageTitle titleBar;
    /**
     * Passed to every PictureFragment to say whether the paths are local.
     */
    private boolean isLocal;
    private ImagesPreviewActivity.PictureAdapter pagerAdapter;

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return "ImagesPreviewActivity";
    }

    public ImagesPreviewActivity() {
        pathList = new ArrayList<>();
    }

    /**
     * Saved state takes priority over the launching Intent, so a recreated activity reopens on the
     * page it was last showing rather than the original init_pos. The keys must match those
     * written by start and onSaveInstanceState.
     */
    private void readArguments(Bundle savedInstanceState){
        if (savedInstanceState != null) {
            pathList = savedInstanceState.getStringArrayList("path_list");
            initPos = savedInstanceState.getInt("init_pos", 0);
            isLocal = savedInstanceState.getBoolean("is_Local");
            hideNum = savedInstanceState.getBoolean("hide_num");
        }else{
            pathList = this.getIntent().getStringArrayListExtra("path_list");
            initPos = this.getIntent().getIntExtra("init_pos", 0);
            isLocal = this.getIntent().getBooleanExtra("is_Local", false);
            hideNum = this.getIntent().getBooleanExtra("hide_num", false);
        }
    }

    private void bindListeners(){
        titleBar.getLeftImageView().setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a one-based counter: position 2 with 5 paths gives "3/5".
     */
    private void updatePageIndicator(int position) {
        if (!hideNum&&pathList!=null){
            String s = (position + 1) + "/" + pathList.size();
            titleBar.getTitleTextView().setText(s);
        }
    }

    /**
     * This overload never sets hide_num, so readArguments falls back to false and the counter is
     * shown. The target view is not used. The enter animation is applied right after startActivity
     * so that it belongs to this transition.
     */
    public static void start(Activity activity, ArrayList<String> pathList, int initPos, boolean isLocal, View target){
        Intent intent=new Intent(activity,ImagesPreviewActivity.class);
        intent.putExtra("path_list",pathList);
        intent.putExtra("init_pos",initPos);
        intent.putExtra("is_Local",isLocal);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.big_picture_in, 0);
    }


    /**
     * Plays the exit animation on every way of closing, including the back button and portrait
     * taps.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.big_picture_out);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v==titleBar.getLeftImageView()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);
        // Arguments must be read before the adapter is created, because the adapter's count and
        // fragments come from pathList.
        readArguments(savedInstanceState);
        viewPager=findViewById(R.id.viewpager);
        titleBar=findViewById(R.id.title_view);
        bindListeners();
        // The same title-bar colour tints both the status bar and the navigation bar. onImageClick
        // restores this colour when the bars come back.
        int cc = getResources().getColor(R.color.album_preview_title_bar_color);
        getTintManager().setStatusBarTintEnabled(true);
        getTintManager().setStatusBarTintColor(cc);
        getTintManager().setNavigationBarTintEnabled(true);
        getTintManager().setNavigationBarTintColor(cc);
        // Leaves fullscreen but lets the layout extend under the system bars. The title bar is
        // then pushed down by the status bar height so the status bar does not cover it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // System UI visibility is only touched when a navigation bar is reported. Setting it to 0
        // clears any immersive or hide-navigation flags set earlier.
        if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)titleBar.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        pagerAdapter = new PictureAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Jumps to the page without a scroll animation. The counter is then set explicitly so it
        // shows even when no page-change callback runs, such as for page 0.
        viewPager.setCurrentItem(initPos,false);
        updatePageIndicator(initPos);
    }

    @Override
    public void onImageClick(boolean isPortrait) {
        if(isPortrait){
            ImagesPreviewActivity.this.finish();
        }else{
            if (titleBar.getVisibility()== View.VISIBLE){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                AnimationUtil.fadeOut(this,titleBar);
                getTintManager().setStatusBarTintColor(getResources().getColor(android.R.color.transparent));
                getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }
                AnimationUtil.fadeIn(this,titleBar);
                getTintManager().setStatusBarTintColor(getResources().getColor(R.color.album_preview_title_bar_color));
                getTintManager().setNavigationBarTintColor(getResources().getColor(R.color.album_preview_title_bar_color));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("path_list",pathList);
        // Stores the page currently shown rather than the launch position, or -1 when there are no
        // paths.
        outState.putInt("init_pos",pathList!=null&&!pathList.isEmpty()?viewPager.getCurrentItem():-1);
        outState.putBoolean("is_Local",isLocal);
        outState.putBoolean("hide_num",hideNum);
    }

    /**
     * Builds a fresh PictureFragment for each position from pathList. FragmentStatePagerAdapter
     * keeps only the nearby fragments alive and saves the state of the rest.
     */
    private class PictureAdapter extends FragmentStatePagerAdapter {

        public PictureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pathList==null?0:pathList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictureFragment.newInstance(pathList.get(position), false, isLocal);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Same as the other start overload but also passes hide_num. The target view is unused here
     * too.
     */
    public static void start(Activity activity, ArrayList<String> pathList, int initPos, boolean isLocal, View target, boolean hideNum){
        Intent intent=new Intent(activity,ImagesPreviewActivity.class);
        intent.putExtra("path_list",pathList);
        intent.putExtra("init_pos",initPos);
        intent.putExtra("is_Local",isLocal);
        intent.putExtra("hide_num",hideNum);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.big_picture_in, 0);
    }
}
