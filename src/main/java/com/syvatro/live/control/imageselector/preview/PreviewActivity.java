/*
 * Pages through a list of image paths full screen, each page a PictureFragment, and lets the user
 * tick or untick the current image. The path list, starting selection, maximum count, start page
 * and whether an empty selection may be confirmed come in as intent extras written by
 * startForResult; the selection and current page also survive recreation through
 * onSaveInstanceState. The title shows the page number and the footer button shows the selection
 * size, both refreshed by updateIndicator on page changes and toggles. Every exit returns the
 * current selection, with RESULT_OK only from the finish button, and tapping an image switches
 * between an immersive view and the visible title and footer.
 */
package com.syvatro.live.control.imageselector.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.viewpager.ExtendedViewPager;
import com.syvatro.live.util.AnimationUtil;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * 图片预览
 */

public class PreviewActivity extends BaseActivity implements View.OnClickListener, PictureFragment.OnImageClickListener {
    /**
     * The same key serves the incoming extra, the result extra and the saved state.
     */
    public static final String KEY_SELECTED_LIST = "select_list";

    /** 要展示的imageList */
    private ArrayList<String> pathList = new ArrayList<>();
    /** 已勾选图片 */
    private ArrayList<String> selectedList = new ArrayList<>();
    /** 允许最多选中多少浏览图片 */
    private int maxCount;
    /** 初始化选中位置 */
    private int initPosition;
    /** 是否可以不选图片 */
    private boolean canEmptyChoice;

    private ExtendedViewPager viewPager;
    private View titleBar;
    private View titleBackView;
    private TextView titleText;
    private ImageView toggleImageView;
    private View footerLayout;
    private TextView finishTextView;

    private void readIntent() {
        Intent intent = getIntent();
        pathList = intent.getStringArrayListExtra("path_list");
        selectedList = intent.getStringArrayListExtra(KEY_SELECTED_LIST);
        // Defaults when extras are missing: at most 20 selections, page 0, and no confirming an
        // empty selection.
        maxCount = intent.getIntExtra("max_count", 20);
        initPosition = intent.getIntExtra("init_pos", 0);
        canEmptyChoice = intent.getBooleanExtra("can_empty_choice", false);
        // Null lists become empty so later size and contains calls work.
        if(pathList == null){
            pathList = new ArrayList<>();
        }
        if(selectedList == null){
            selectedList = new ArrayList<>();
        }
    }

    private void finishWithResult(boolean isOK) {
        Intent data = new Intent();
        // The selection is attached for cancel as well as OK, so the caller gets it either way.
        data.putExtra(KEY_SELECTED_LIST, selectedList);
        if(isOK){
            setResult(RESULT_OK, data);
        }else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }

    private void bindListeners() {
        titleBackView.setOnClickListener(this);
        toggleImageView.setOnClickListener(this);
        finishTextView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndicator(int position) {
        // For example, position 2 of five paths shows "3/5".
        String text = (position + 1) + "/" + pathList.size();
        titleText.setText(text);
        int selectSize = selectedList.size();
        finishTextView.setText(String.format(getString(R.string.album_finish), selectSize));
        // With canEmptyChoice the button is always enabled; otherwise it needs at least one
        // selection.
        if(canEmptyChoice){
            finishTextView.setEnabled(true);
        }else {
            finishTextView.setEnabled(selectSize > 0);
        }
        // Past the end, for example on an empty list, only the title and button are updated and
        // the toggle icon is left as it is.
        if(position >= pathList.size()){
            return ;
        }
        String path = pathList.get(position);
        if(!selectedList.contains(path)){
            toggleImageView.setImageResource(R.drawable.album_toggle);
        }else {
            toggleImageView.setImageResource(R.drawable.album_toggle_s);
        }
    }

    @Override
    protected String getStatisticTag() {
        return "PreviewActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        readIntent();
        // Runs after readIntent so saved values override those from the intent.
        restoreTakePictureState(savedInstanceState);
        initView();

        int color = getResources().getColor(R.color.album_preview_title_bar_color);
        getTintManager().setStatusBarTintEnabled(true);
        getTintManager().setStatusBarTintColor(color);
        getTintManager().setNavigationBarTintEnabled(true);
        getTintManager().setNavigationBarTintColor(color);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the status and navigation bars, which
        // are both tinted with the title bar color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        //如果能在底下显示
        if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
        int navigatorHeight = getTintManager().getConfig().getNavigationBarHeight();
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        // Because content extends under the bars, the title bar is pushed down by the status bar
        // height and the footer lifted by the navigation bar height.
        titleParams.setMargins(0,statusBarHeight,0,0);
        FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) footerLayout.getLayoutParams();
        footerParams.setMargins(0, 0, 0, navigatorHeight);

        PreviewPagerAdapter pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(initPosition ,false);
        // Called directly because the page listener is not relied on to report the starting page.
        updateIndicator(initPosition);
    }

    /**
     * 还原已勾选图片和当前位置
     * @param savedInstanceState 存储信息
     */
    private void restoreTakePictureState(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            // Only replaces the intent values when the activity is being recreated with saved
            // state.
            selectedList = savedInstanceState.getStringArrayList(KEY_SELECTED_LIST);
            initPosition = savedInstanceState.getInt("init_pos", 0);
        }
    }

    private void initView() {
        viewPager = (ExtendedViewPager)findViewById(R.id.viewpager);
        titleBar = findViewById(R.id.title_bar_layout);
        titleBackView = findViewById(R.id.title_back_layout);
        titleText = (TextView)findViewById(R.id.title_title_text);
        toggleImageView = (ImageView)findViewById(R.id.toggle_imageview);
        footerLayout = findViewById(R.id.footer_layout);
        finishTextView = (TextView)findViewById(R.id.finish_textview);
        bindListeners();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if(v == titleBackView){
            finishWithResult(false);
        }else if(v == finishTextView){
            finishWithResult(true);
        }else if(v == toggleImageView){
            // Returns without change when the current item has no path in pathList.
            if(viewPager.getCurrentItem() >= pathList.size()){
                return;
            }
            String path = pathList.get(viewPager.getCurrentItem());
            // For an unticked path, adding is refused with a toast once maxCount is reached, and
            // zero or a negative maxCount means no limit; for example, with maxCount 3 and three
            // ticked, a fourth tap shows the toast and changes nothing. A ticked path is removed
            // instead.
            if(selectedList.indexOf(path)<0){
                if(maxCount > 0 && selectedList.size() >= maxCount){
                    XToast.show(this,getString(R.string.album_select_max_count_tips, maxCount), null, 0);
                    return;
                }
                selectedList.add(path);
            }else{
                selectedList.remove(path);
            }
            // Refreshes the toggle icon and the count on the finish button.
            updateIndicator(viewPager.getCurrentItem());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every finish path, including back and both buttons.
        overridePendingTransition(0, R.anim.big_picture_out);
    }

    @Override
    public void onBackPressed() {
        // Back acts like the title back button: the selection is returned with RESULT_CANCELED.
        finishWithResult(false);
    }

    /**
     * 开始图片预览
     * @param activity activity
     * @param requestCode requestCode
     * @param list 图片路径
     * @param selectList 已选中图片
     * @param maxCount 最多图片
     * @param initPosition 初始位置
     * @param canEmptyChoice 能否为空
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<String> list, ArrayList<String> selectList, int maxCount, int initPosition,
                                             boolean canEmptyChoice){
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("path_list", list);
        intent.putExtra(KEY_SELECTED_LIST, selectList);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("init_pos", initPosition);
        intent.putExtra("can_empty_choice", canEmptyChoice);
        // These extra keys match those read in readIntent, and the entry animation pairs with the
        // exit animation in finish.
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.big_picture_in,0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_SELECTED_LIST, selectedList);
        // Stores the visible page under init_pos so a recreated activity reopens on it.
        outState.putInt("init_pos", viewPager.getCurrentItem());
    }

    @Override
    public void onImageClick(boolean loadFailed) {
        // A visible title bar means the bars are shown: go full screen, hide system navigation
        // where a navigation bar exists, fade out title and footer and make both tints
        // transparent. Otherwise the layout set up in onCreate is restored and both views fade
        // back in.
        if(titleBar.getVisibility() == View.VISIBLE){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //如果能在底下显示
            if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            AnimationUtil.fadeOut(this, titleBar);
            AnimationUtil.fadeOut(this, footerLayout);
            getTintManager().setStatusBarTintColor(getResources().getColor(android.R.color.transparent));
            getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.transparent));
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            //如果能在底下显示
            if (getTintManager().getConfig().getNavigationBarHeight() > 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            AnimationUtil.fadeIn(this, titleBar);
            AnimationUtil.fadeIn(this, footerLayout);
            getTintManager().setStatusBarTintColor(getResources().getColor(R.color.album_preview_title_bar_color));
            getTintManager().setNavigationBarTintColor(getResources().getColor(R.color.album_preview_title_bar_color));
        }

    }

    @Override
    protected boolean hasFragment() {
        return true;
    }


    /**
     * Creates one PictureFragment per path, passing false for fromTimu and true for isLocal.
     */
    private class PreviewPagerAdapter extends FragmentStatePagerAdapter{

        PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pathList == null? 0:pathList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictureFragment.newInstance(pathList.get(position),false, true);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter is notified of
            // a change.
            return POSITION_NONE;
        }
    }

}
