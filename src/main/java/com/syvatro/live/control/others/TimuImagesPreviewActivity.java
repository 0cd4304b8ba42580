/*
 * Shows a swipeable full-screen preview of a list of image paths, one PictureFragment per page,
 * under a title bar that reads "n/total". start() builds the launching Intent. onCreate takes the
 * path list and start page from that Intent, or from saved state after recreation, then wires the
 * views and sets the status and navigation bar tint. It also places the title bar below the status
 * bar before attaching the adapter. Page changes keep the title current, a tap on an image toggles
 * an immersive mode, and a downward fling or the left title button closes the screen with a custom
 * exit animation.
 */
package com.syvatro.live.control.others;

import android.app.Activity;
import android.content.Context;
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
import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;
import com.syvatro.live.control.imageselector.preview.PictureFragment;
import com.syvatro.live.util.AnimationUtil;

import java.util.ArrayList;

public class TimuImagesPreviewActivity extends BaseActivity implements View.OnClickListener, PictureFragment.OnImageClickListener{
    private ExtendedViewPager viewPager;
    private LImageRImageTitle titleBar;
    private ArrayList<String> pathList = new ArrayList<>();
    private ImagePagerAdapter pagerAdapter;
    private int initPosition;

    /**
     * Saved state wins over the Intent, so after recreation the page stored by onSaveInstanceState
     * reopens instead of the launch page; a missing extra leaves pathList null, which getCount
     * reads as zero pages.
     */
    private void readExtras(Bundle savedInstanceState){
        if(savedInstanceState != null){
            pathList = savedInstanceState.getStringArrayList("path_list");
            initPosition = savedInstanceState.getInt("init_pos", 0);
        }else{
            pathList = getIntent().getStringArrayListExtra("path_list");
            initPosition = getIntent().getIntExtra("init_pos", 0);
        }
    }

    /**
     * Must run after viewPager and titleBar are looked up in onCreate; only onPageSelected does
     * work, keeping the title in step with the pager.
     */
    private void bindListeners(){
        titleBar.getLeftImageView().setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void start(Context context, ArrayList<String> pathList, int initPos) {
        Intent starter = new Intent(context, TimuImagesPreviewActivity.class);
        starter.putExtra("path_list", pathList);
        starter.putExtra("init_pos", initPos);
        context.startActivity(starter);
        // overridePendingTransition exists only on Activity, so any other Context gets the default
        // transition.
        if(context instanceof Activity){
            ((Activity) context).overridePendingTransition(R.anim.big_picture_in, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish() so the exit animation replaces the default one; both
        // close paths here, the title button and a fling down, come through this method.
        overridePendingTransition(0, R.anim.big_picture_out);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == titleBar.getLeftImageView()){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_image_preview);
        readExtras(savedInstanceState);
        viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);
        titleBar = (LImageRImageTitle) findViewById(R.id.title_view);
        bindListeners();

        int titleBarBgColor = getResources().getColor(R.color.album_preview_title_bar_color);
        getTintManager().setStatusBarTintEnabled(true);
        getTintManager().setStatusBarTintColor(titleBarBgColor);
        getTintManager().setNavigationBarTintEnabled(true);
        getTintManager().setNavigationBarTintColor(titleBarBgColor);

        // Leaves fullscreen so the status bar shows, while FLAG_LAYOUT_NO_LIMITS lets content
        // extend beneath it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (getTintManager().getConfig().getNavigationBarHeight() > 0){
            /**
             * 0:表示SYSTEM_UI_FLAG_VISIBLE，显示状态栏。
             * 4:表示SYSTEM_UI_FLAG_FULLSCREEN，隐藏状态栏。
             * 1024:表示SYSTEM_UI_FLAG_LAYOUT_FULSCREEN。视图全屏，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态遮住。
             */
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
        // Used as the title bar's top margin so the title sits just below the status bar instead
        // of under it.
        int actionBarHeight = getTintManager().getConfig().getStatusBarHeight();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.setMargins(0, actionBarHeight, 0, 0);

        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initPosition, false);
        // Needed at least when initPosition is 0: the pager is already on that page, so
        // onPageSelected never fires for it.
        updateTitle(initPosition);
    }

    @Override
    public void onImageClick(boolean isFlingDown) {
        // A tap toggles modes: with the title visible, the window goes fullscreen, the navigation
        // bar hides immersively where one exists, the title fades out and both tints turn
        // transparent. Otherwise each step is reversed and the title bar color returns.
        if(isFlingDown){
            finish();
        }else{
            if(titleBar.getVisibility() == View.VISIBLE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (getTintManager().getConfig().getNavigationBarHeight() > 0){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
                AnimationUtil.fadeOut(this, titleBar);
                getTintManager().setStatusBarTintColor(getResources().getColor(android.R.color.transparent));
                getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
            }else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (getTintManager().getConfig().getNavigationBarHeight() > 0){
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                AnimationUtil.fadeIn(this, titleBar);
                int titleBarBgColor = getResources().getColor(R.color.album_preview_title_bar_color);
                getTintManager().setStatusBarTintColor(titleBarBgColor);
                getTintManager().setNavigationBarTintColor(titleBarBgColor);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("path_list", pathList);
        // An empty list stores -1, so after recreation the title reads "0/0".
        outState.putInt("init_pos", pathList == null || pathList.isEmpty() ? -1 : viewPager.getCurrentItem());
    }

    /**
     * Converts the zero-based position to a one-based label: position 2 of 5 paths gives "3/5".
     */
    private void updateTitle(int position) {
        String previewTitle = (position + 1) + "/" + pathList.size();
        titleBar.getTitleTextView().setText(previewTitle);
    }

    @Override
    protected String getStatisticTag() {
        return "TimuImagesPreviewActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            if(pathList == null){
                return 0;
            }
            return pathList.size();
        }

        // fragment for the given page
        @Override
        public Fragment getItem(int position) {
            return PictureFragment.newInstance(pathList.get(position), true, false);
        }

        // always POSITION_NONE
        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged rebuild every page instead of keeping existing fragments.
            return -2;
        }
    }
}
