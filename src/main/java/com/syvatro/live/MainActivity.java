/*
 * Hosts two bottom tabs, a homepage fragment and a "me" fragment, in one content frame, and
 * switches between them by hiding one and adding or showing the other in a single transaction. The
 * starting tab comes from the "default_position" extra or from saved state. currentPosition and
 * previousPosition drive both the tab highlight and the onShow/onHide calls made on the fragments.
 * Static start helpers build the launch intent, and an extra of to_activity_type 1 opens the
 * captcha login screen on top. Back must be pressed twice within two seconds to exit, which also
 * releases downloads and image memory and may kill the process for a pending hotfix.
 */
package com.syvatro.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.taobao.sophix.SophixManager;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.fragment.FragmentAttachListener;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.MainTabLayout;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.dynamic.main.NewHomePageFragment;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.me.fragment.Meo2oFragment;
import com.syvatro.live.control.preferences.AppOssLogPreferences;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.domain.other.AppOssLogConfig;
import com.syvatro.live.util.RomUtil;

public class MainActivity extends BaseActivity implements FragmentAttachListener{
    public static final int POSITION_HOMEPAGE = 0;
    public static final int POSITION_ME = 1;
    private FrameLayout rootLayout;
    private NewHomePageFragment homePageFragment;
    private Meo2oFragment meFragment;

    private MainTabLayout homepageTabLayout, meTabLayout;

    /**
     * Minus one means no tab has been shown yet; getFragmentAt returns null for it, so the first
     * switch only calls onShow on the new fragment.
     */
    private int currentPosition = -1;
    private int previousPosition = -1;

    /**
     * Window for the second back press that exits; see onKeyDown.
     */
    private long exitIntervalMillis = 2000L;

    /**
     * 二次退出的时间
     */
    private long lastBackPressTime = 0;

    /**
     * Set in onCreate before initViews reads it; true only on Lollipop and later, where the window
     * is made to draw behind the system bars.
     */
    private boolean immersiveEnabled = false;

    /**
     * All three start helpers ignore a null context and add FLAG_ACTIVITY_NEW_TASK only for
     * non-activity contexts, since Android refuses to start an activity from such a context
     * without it.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {// Activity非新栈启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLoginFormTokenFailure(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {// Activity非新栈启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Value 1 is the only one handleLaunchIntent acts on; it opens CaptchaLoginNewActivity
        // once the main screen is up.
        intent.putExtra("to_activity_type", 1);
        context.startActivity(intent);
    }

    public static void start(Context context, int defaultPosition) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {// Activity非新栈启动
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Read by initViews on a fresh creation and by onNewIntent when the activity is already
        // running; positions other than 0 and 1 are ignored by switchToPosition.
        intent.putExtra("default_position", defaultPosition);
        context.startActivity(intent);
    }

    /**
     * Fetches the log configuration asynchronously; on success it is passed to
     * AppOssLogPreferences both through setConfig and, with the application context, through
     * setAppOssLogConfig.
     */
    private void loadOssLogConfig() {
        KRetrofit.subscriber(KRetrofit.getInstance()
                .getCustomHttpService()
                .createCustomUrlApi("https://log-config.example/")
                .getAppOssLogConfig("android/app/log_stu.txt"), new BaseSubscriber<AppOssLogConfig>() {
            @Override
            public void onSuccess(AppOssLogConfig appOssLogConfig) {
                AppOssLogPreferences.setConfig(appOssLogConfig);
                AppOssLogPreferences.setAppOssLogConfig(getApplicationContext(), appOssLogConfig);
            }

            @Override
            public void onFailed(int errorType, String errorText, boolean emptyData) {

            }
        });
    }

    /**
     * Returns null for -1, for any unknown position, or for a tab whose fragment has not been
     * created yet, so callers must null-check the result.
     */
    private BaseFragment getFragmentAt(int position) {
        switch (position) {
            case POSITION_HOMEPAGE:
                return homePageFragment;
            case POSITION_ME:
                return meFragment;
            default:
                return null;
        }
    }

    private void handleLaunchIntent(Intent intent){
        if(intent == null){
            return;
        }
        int toActivityType = intent.getIntExtra("to_activity_type", 0);
        if(toActivityType == 1){
            CaptchaLoginNewActivity.start(this);
        }
    }

    /**
     * Fragments are created lazily, so only the ones that already exist are hidden.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (homePageFragment != null) {
            ft.hide(homePageFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        homepageTabLayout = (MainTabLayout) findViewById(R.id.tab_homepage_layout);
        meTabLayout = (MainTabLayout) findViewById(R.id.tab_me_layout);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);

        // When the window draws behind the system bars, the root layout stops fitting system
        // windows as well, since it is set to the opposite of immersiveEnabled.
        if(immersiveEnabled) {
            rootLayout.setFitsSystemWindows(!immersiveEnabled);
        }

        homepageTabLayout.setOnClickListener(tabClickListener);
        meTabLayout.setOnClickListener(tabClickListener);

        // A recreated activity restores the tab saved by onSaveInstanceState; a fresh one takes it
        // from the launch intent, with the homepage as the default.
        if (savedInstanceState != null) {
            int defaultPosition = savedInstanceState.getInt("default_position", POSITION_HOMEPAGE);
            switchToPosition(defaultPosition);
        } else {
            int defaultPosition = getIntent().getIntExtra("default_position", POSITION_HOMEPAGE);
            switchToPosition(defaultPosition);
        }
    }

    /**
     * Order matters here: hideFragments and updateTabSelection run before the target is added or
     * shown, so previousPosition is already set when notifyFragmentVisibility runs after the
     * commit. For example, going from homepage to me sets previousPosition 0 and currentPosition
     * 1, hides the homepage, then calls onHide on it and onShow on the me fragment.
     */
    private void switchToPosition(int position) {
        // Reselecting the current tab changes nothing here; the tab listener posts an event for
        // that case instead.
        if (currentPosition == position) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case POSITION_HOMEPAGE:
                hideFragments(ft);
                updateTabSelection(position);
                if ( homePageFragment == null) {
                    homePageFragment = NewHomePageFragment.newInstance();
                    ft.add(R.id.content_frame, homePageFragment);
                } else {
                    ft.show(homePageFragment);
                }
                // commitAllowingStateLoss lets the switch run even after state has been saved, for
                // example from onNewIntent, at the cost that the change may not be kept in the
                // saved state.
                ft.commitAllowingStateLoss();
                break;

            case POSITION_ME:
                hideFragments(ft);
                updateTabSelection(position);
                if(meFragment == null){
                    meFragment = new Meo2oFragment();
                    ft.add(R.id.content_frame, meFragment);
                } else {
                    ft.show(meFragment);
                }
                ft.commitAllowingStateLoss();
                break;
            default:
                // Unknown positions leave the transaction uncommitted and skip notification, so
                // nothing on screen changes.
                return;
        }
        notifyFragmentVisibility();
    }

    /**
     * Records the old position before storing the new one; only positions 0 and 1 change which tab
     * is highlighted.
     */
    private void updateTabSelection(int position){
        if(position == currentPosition){
            return;
        }
        previousPosition = currentPosition;
        currentPosition = position;
        switch (position){
            case POSITION_HOMEPAGE:
                homepageTabLayout.setSelected(true);
                meTabLayout.setSelected(false);
                break;
            case POSITION_ME:
                homepageTabLayout.setSelected(false);
                meTabLayout.setSelected(true);
                break;
            default:
                break;
        }
    }

    private void notifyFragmentVisibility(){
        // Skipped when nothing changed; either side may resolve to null, as with -1 on the first
        // switch.
        if(previousPosition == currentPosition){
            return;
        }
        Fragment previousFragment = getFragmentAt(previousPosition);
        Fragment newFragment = getFragmentAt(currentPosition);
        if(previousFragment != null){
            ((BaseFragment)previousFragment).onHide();
        }
        if(newFragment != null){
            ((BaseFragment)newFragment).onShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme and window flags are applied before super.onCreate and setContentView so that
        // they take effect on the inflated layout.
        setTintEnable(true, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(R.style.BigPictureTheme);
            Window window = getWindow();
            // 清除flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 可显示的flag
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 增加flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // vivo
            if (RomUtil.isVivo()){
                // On devices RomUtil reports as vivo, a partly opaque black status bar is used
                // instead of a fully transparent one.
                window.setStatusBarColor(Color.parseColor("#40000000"));
            }else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            window.setNavigationBarColor(Color.WHITE);
            getWindow().getDecorView().setFitsSystemWindows(false);
            immersiveEnabled = true;
        }else {
            immersiveEnabled = false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initViews(savedInstanceState);
        DownloadHelper.getInstance().init();
        // Only on a fresh start, so recreating the activity does not open the login screen again.
        if(savedInstanceState == null) {
            handleLaunchIntent(getIntent());
        }
        loadOssLogConfig();
    }

    @Override
    public void onFragmentAttach(Fragment fragment) {
        if(fragment instanceof  NewHomePageFragment){
            homePageFragment = (NewHomePageFragment) fragment;
        }
        else if(fragment instanceof Meo2oFragment){
            meFragment = (Meo2oFragment) fragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on key down. The first press, or any press more than exitIntervalMillis
        // after the last one, only shows a toast and restarts the window, while a press within it
        // finishes the activity. For example, presses at 10000 ms and 11500 ms exit because 1500
        // is below 2000, but a second press at 12500 ms only shows the toast again. Other keys go
        // to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime >= exitIntervalMillis) {
                    Toast.makeText(this, getString(R.string.once_more_exit), Toast.LENGTH_SHORT).show();
                    lastBackPressTime = currentTime;
                } else {
                    finishActivity();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLogin() {
        super.onLogin();
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        cancleAllRetrofitSubscriber();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, the current tab is kept, or the homepage if no tab is shown yet; the
        // login extra is then checked on every new intent, not just the first.
        int defaultPosition = intent.getIntExtra("default_position",
                currentPosition == -1 ? POSITION_HOMEPAGE : currentPosition);
        switchToPosition(defaultPosition);
        handleLaunchIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key as the intent extra, so initViews reads both sources the same
        // way.
        outState.putInt("default_position", currentPosition);
    }

    @Override
    protected String getStatisticTag() {
        return "MainActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    public void finishActivity() {
        // Clears the static top-activity reference before finishing, then releases the download
        // helper and Glide's memory cache.
        BaseActivity.mTopActivity = null;
        finish();
        DownloadHelper.getInstance().close();
        Glide.get(getApplicationContext()).clearMemory();
        //检测是否需要杀进程
        if(getSharedPreferences("hotfix", MODE_PRIVATE).getBoolean("is_kill_process", false)){
            // commit writes synchronously, so the cleared flag is stored before the process is
            // killed and the kill happens once for each time the flag is set.
            getSharedPreferences("hotfix", MODE_PRIVATE).edit().putBoolean("is_kill_process", false).commit();
            SophixManager.getInstance().killProcessSafely();
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Tapping the tab that is already shown posts MainHomepageTabClickEvent with its
            // position rather than switching; tapping the other tab plays its animation and then
            // switches to it.
            if (v == homepageTabLayout) {
                if(POSITION_HOMEPAGE == currentPosition){
                    RxBus.getInstance().post(new RxEvents.MainHomepageTabClickEvent(POSITION_HOMEPAGE));
                }
                else {
                    homepageTabLayout.startAnim();
                    switchToPosition(POSITION_HOMEPAGE);
                }
            } else if(v == meTabLayout){
                if(POSITION_ME == currentPosition){
                    RxBus.getInstance().post(new RxEvents.MainHomepageTabClickEvent(POSITION_ME));
                }
                else {
                    meTabLayout.startAnim();
                    switchToPosition(POSITION_ME);
                }
            }
        }
    };
}
