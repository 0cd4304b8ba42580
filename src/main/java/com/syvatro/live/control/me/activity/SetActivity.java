/*
 * Settings screen showing the update status, the total size of several cache folders, a high
 * camera toggle and login-dependent rows. On create it fetches update info from a fixed JSON URL
 * without a dialog. On every resume it sets row visibility and recomputes the cache size on a new
 * thread. Taps go through one OnSingleClickListener that matches the clicked view by reference.
 * The high camera row and switch keep a preference and a MainApplication flag in step. Clearing
 * the cache deletes files in the background, then updates the label and starts an animation on the
 * main thread.
 */
package com.syvatro.live.control.me.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.UpdateDialog;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.circle.ClearCacheView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.learningtree.view.SwitchButton;
import com.syvatro.live.control.me.SetPasswordActivity;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.control.user.UserAgreementActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.update.UpdateEntity;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.StringUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SetActivity extends BaseActivity {

    private LImageRTextTitle titleView;

    private View passwordLayout;
    private TextView passwordText;

    private View updateLayout;
    private TextView updateText;

    private View clearCacheLayout;

    private View highCameraLayout;
    private SwitchButton highCameraSwitch;
    private TextView clearCacheText;
    private ClearCacheView clearCacheView;
    private View logoutText;

    private LinearLayout eyeProtectionLayout;

    private LinearLayout secretLayout;

    /**
     * Last update info received. It is null until checkUpdate succeeds, and onVersionClick uses
     * that to decide whether to fetch again.
     */
    private UpdateEntity updateEntity;
    /**
     * Observers of the latest clear and size runs. Each run passes the old one to
     * KRetrofit.unsubscriber before replacing the field, and onDestroy passes both again.
     */
    private DisposableObserver<Integer> clearCacheObserver;
    private DisposableObserver<Long> cacheSizeObserver;
    /**
     * Created only when clearing the cache, to clear WebView cache, form data and history. It is
     * kept so that it can be destroyed before a new one is made and in onDestroy.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this, "setting_page");
        setTintEnable(true, true);
        // The content view is set before super.onCreate, so the base class's onCreate already runs
        // with this layout in place.
        setContentView(R.layout.activity_set);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Silent check: with showDialog false, a success only fills updateText and caches
        // updateEntity.
        checkUpdate(false, "https://updates.example/product/update/android/version.json");
        initViews();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        KRetrofit.unsubscriber(cacheSizeObserver);
        KRetrofit.unsubscriber(clearCacheObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so a login or logout elsewhere
        // updates the rows and the cache size is recomputed.
        refreshLoginViews();
    }

    /**
     * Saves key_open_high_camera as false and clears the matching MainApplication flag. Unlike the
     * eye protection toggles, no RxBus event is posted.
     */
    private void closeHighCamera() {
        MainApplication.getApplication().setIsHighCameraOpen(false);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_open_high_camera", false).apply();
    }

    private void loadCacheSize() {
        KRetrofit.unsubscriber(cacheSizeObserver);
        cacheSizeObserver = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                clearCacheText.setText(StringUtil.getSizeText(SetActivity.this, value));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The size is summed on a new thread and delivered on the main thread, where onNext writes
        // it to clearCacheText as size text.
        Observable.<Long>create(emitter -> computeCacheSize(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cacheSizeObserver);
    }

    private void checkUpdate(final boolean showDialog, String jsonUrl) {
        KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().getUpdateInfo(
                jsonUrl), new BaseSubscriber<UpdateEntity>() {
            @Override
            public void onSuccess(final UpdateEntity entity) {
                updateEntity = entity;
                // Version codes compare as ints. Example with installed build 100: minSetupVersion
                // 105 shows UpdateDialog with true. minSetupVersion 95 and buildVersion 110 show
                // it with false and save 110 as the update code. buildVersion 100 or less shows
                // nothing.
                int build = AppInfoUtil.getVersionCode(getApplicationContext());
                int minSetupVersion = updateEntity.getMinSetupVersion();
                int buildVersion = updateEntity.getBuildVersion();
                if (showDialog) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The callback can arrive after the activity has saved its state or been
                    // destroyed, when showing a DialogFragment would throw IllegalStateException,
                    // so the dialog is skipped in that case.
                    if (fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
                        return;
                    }
                    if (build < minSetupVersion) {
                        UpdateDialog.newInstance(updateEntity, true).show(getSupportFragmentManager(), "updateDialog");
                    } else if (build < buildVersion) {
                        UpdateDialog.newInstance(updateEntity, false).show(getSupportFragmentManager(), "updateDialog");
                        MainApplication.getApplication().setUpdateCode(buildVersion);
                        // Only the false-flag branch records buildVersion, both on MainApplication
                        // and under key_update_code.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("key_update_code", buildVersion).apply();
                    }
                } else {
                    // Without a dialog only buildVersion matters. A newer build turns the label
                    // blue and shows its version name; otherwise the label shows the installed
                    // version name in the settings_no_new_apk_tips format.
                    if (build < buildVersion) {
                        updateText.setTextColor(getResources().getColor(R.color.theme_blue));
                        updateText.setText("发现新版本" + updateEntity.getBuildVersionName());
                    } else {
                        updateText.setTextColor(getResources().getColor(R.color.settings_item_right_text_dark_color));
                        updateText.setText(String.format(getString(R.string.settings_no_new_apk_tips), AppInfoUtil.getVersionName(SetActivity.this)));
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg, boolean isAuthorizationError) {
            }
        });
    }

    /**
     * Matches the clicked view by reference against each field, so any view given this listener in
     * initEvent needs its own branch here. The high camera row uses a separate listener.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()) {
                goBack();
            } else if (v == passwordLayout) {
                openPasswordSetting();
            } else if (v == updateLayout) {
                onVersionClick();
            } else if (v == clearCacheLayout) {
                clearCache2();
            } else if (v == eyeProtectionLayout) {
                openEyeProtection();
            } else if (v == logoutText) {
                logout();
            } else if (v == secretLayout) {  //隐私权限
                openUserAgreement();
            }
        }
    };

    private void goBack() {
        finish();
    }

    private void clearCache2() {
        // There are three early exits. An empty label means the size has not loaded yet, a running
        // animation means a clear is under way, and a label equal to the zero-size text means
        // there is nothing to clear, which shows a toast.
        if (TextUtils.isEmpty(clearCacheText.getText())) {
            return;
        }
        if (clearCacheView.isRunning()) {
            return;
        }
        if (clearCacheText.getText().toString().equals(StringUtil.getSizeText(SetActivity.this, 0L))) {
            XToast.show(SetActivity.this, R.string.no_need_to_clear_cache, null, Toast.LENGTH_SHORT);
            return;
        }
        KRetrofit.unsubscriber(clearCacheObserver);
        clearCacheObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                clearCacheText.setText(StringUtil.getSizeText(SetActivity.this, 0L));
                clearCacheView.start();
            }
        };
        // A WebView from an earlier clear is destroyed before a new one replaces the field, so at
        // most one is held.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(this);
        // Passing true to clearCache also removes the WebView's disk cache files, not just its
        // memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        Observable.<Integer>create(emitter -> deleteCacheFiles(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clearCacheObserver);
    }

    private void openEyeProtection() {
        ProtectEyeActivity.start(this);
    }

    private void logout() {
        KDialog dialog = new KDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.are_you_sure_to_logout)
                .setPositiveButton(R.string.sure)
                .setNegativeButton(R.string.cancel)
                .setButtonCallback(new KDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface di) {
                        // On confirm, the user is logged out, the captcha login screen opens and
                        // this screen finishes.
                        AccountManager.userLogout(true);
                        CaptchaLoginNewActivity.start(SetActivity.this);
                        finish();
                    }
                })
                .build();
        dialog.show();
        // Both button colors are set after show(), and both use the same color resource.
        dialog.setPositiveColor(getResources().getColor(R.color.settings_logout_dialog_btn_color));
        dialog.setNegativeColor(getResources().getColor(R.color.settings_logout_dialog_btn_color));
    }

    private void openPasswordSetting() {
        SetPasswordActivity.startActivity(this);
    }

    private void openUserAgreement() {
        KeyBoardUtil.hideKeyboard(this);
        Intent intent = new Intent(this, UserAgreementActivity.class);
        startActivity(intent);
    }

    private void onVersionClick() {
        XiaoTrackingUtil.addEvent("click_version", "setting_page");
        // Without cached info this fetches with showDialog true, and the same version rules then
        // run in checkUpdate's callback. With cached info they run here, with no network call.
        if (updateEntity == null) {
            checkUpdate(true, "https://updates.example/product/update/android/version.json");
        } else {
            int build = AppInfoUtil.getVersionCode(getApplicationContext());
            int minSetupVersion = updateEntity.getMinSetupVersion();
            int buildVersion = updateEntity.getBuildVersion();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.isStateSaved() || fragmentManager.isDestroyed()) {
                return;
            }
            if (build < minSetupVersion) {
                UpdateDialog.newInstance(updateEntity, true).show(fragmentManager, "updateDialog");
            } else if (build < buildVersion) {
                UpdateDialog.newInstance(updateEntity, false).show(fragmentManager, "updateDialog");
                MainApplication.getApplication().setUpdateCode(buildVersion);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("key_update_code", buildVersion).apply();
            }
        }
    }

    private void computeCacheSize(ObservableEmitter emitter) throws Exception {
        File imageCacheDir = new File(StoragePathUtil.getImageCacheDir(this));
        File pdfCacheDir = new File(StoragePathUtil.getDocumentCacheDir(this));
        File voiceCacheDir = new File(StoragePathUtil.getVoiceCacheDir(this));
        File videoCacheDir = new File(StoragePathUtil.getDynamicCameraDir(this));
        File videoWebViewCacheDir = new File(StoragePathUtil.getH5VideoMainCacheDir(this));
        // Adds up five locations. Example: an image folder of 10,000 bytes and four others of
        // 5,000 each gives 30,000 before journal files are subtracted.
        long size = FileUtil.getFileSize(imageCacheDir) + FileUtil.getFileSize(pdfCacheDir) + FileUtil.getFileSize(voiceCacheDir) + FileUtil.getFileSize(videoCacheDir) + FileUtil.getFileSize(videoWebViewCacheDir);
        // disk cache journal files are not counted as cache content
        String[] diskCacheFile = new String[]{
                "journal",
                "journal.tmp",
                "journal.bkp"
        };
        for (int i = 0; i < diskCacheFile.length; i++) {
            if (!TextUtils.isEmpty(diskCacheFile[i])) {
                // Journal files are looked up only in the image cache folder. With a 200-byte
                // journal, the 30,000 example reports 29,800.
                File file = new File(imageCacheDir, diskCacheFile[i]);
                if (file.exists()) {
                    size -= file.length();
                }
            }
        }
        // Emits exactly one value and then completes, so the size observer's onNext runs once per
        // run.
        emitter.onNext(size);
        emitter.onComplete();
    }

    private void deleteCacheFiles(ObservableEmitter emitter) throws Exception {
        KLog.i("SetActivity", "clear cache");
        // The image cache is cleared through GlideLoader, while the other four locations counted
        // by computeCacheSize are deleted by path below.
        GlideLoader.clearDiskCache();
        File voiceCacheDir = new File(StoragePathUtil.getVoiceCacheDir(this));
        // Each path may be a folder or a single file, so it is deleted with the matching FileUtil
        // call, and paths that do not exist are skipped.
        if (voiceCacheDir.exists()) {
            if (voiceCacheDir.isDirectory()) {
                FileUtil.deleteDir(voiceCacheDir);
            } else {
                FileUtil.deleteFile(voiceCacheDir);
            }
        }
        File pdfCacheDir = new File(StoragePathUtil.getDocumentCacheDir(this));
        if (pdfCacheDir.exists()) {
            if (pdfCacheDir.isDirectory()) {
                FileUtil.deleteDir(pdfCacheDir);
            } else {
                FileUtil.deleteFile(pdfCacheDir);
            }
        }
        File videoCacheDir = new File(StoragePathUtil.getDynamicCameraDir(this));
        if (videoCacheDir.exists()) {
            if (videoCacheDir.isDirectory()) {
                FileUtil.deleteDir(videoCacheDir);
            } else {
                FileUtil.deleteFile(videoCacheDir);
            }
        }
        File videoWebViewCacheDir = new File(StoragePathUtil.getH5VideoMainCacheDir(this));
        if (videoWebViewCacheDir.exists()) {
            if (videoWebViewCacheDir.isDirectory()) {
                FileUtil.deleteDir(videoWebViewCacheDir);
            } else {
                FileUtil.deleteFile(videoWebViewCacheDir);
            }
        }
        // Emits no items, only completion, which is the only signal the clear observer acts on.
        emitter.onComplete();
    }

    private void openHighCamera() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_open_high_camera", true).apply();
        MainApplication.getApplication().setIsHighCameraOpen(true);
    }

    /**
     * Must run after initViews, since every listener here is set on the fields it fills.
     */
    private void initEvent() {
        titleView.getLeftImageView().setOnClickListener(clickListener);
        passwordLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        eyeProtectionLayout.setOnClickListener(clickListener);
        logoutText.setOnClickListener(clickListener);
        secretLayout.setOnClickListener(clickListener);
        // The size label is hidden while the clear animation plays and shown again when it ends.
        clearCacheView.setOnAnimListener(new ClearCacheView.OnAnimListener() {
            @Override
            public void onStart() {
                clearCacheText.setVisibility(View.GONE);
            }


            @Override
            public void onEnd() {
                clearCacheText.setVisibility(View.VISIBLE);
            }

        });

        highCameraSwitch.setOpen(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_open_high_camera", false));
        highCameraSwitch.setOnSwitchListenner(new SwitchButton.OnSwitchListenner() {

            @Override
            public void onClosed() {
                closeHighCamera();
            }

            @Override
            public void onOpened() {
                openHighCamera();
            }
        });
        highCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same row rule as the eye protection screen: the saved value, false when absent,
                // decides the switch. True closes it and false opens it.
                boolean isOpen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_open_high_camera", false);
                highCameraSwitch.setOpen(!isOpen);
                if (isOpen) {
                    closeHighCamera();
                } else {
                    openHighCamera();
                }
            }
        });

    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        passwordLayout = findViewById(R.id.set_password_layout);
        passwordText = (TextView) findViewById(R.id.set_password_text);
        updateLayout = findViewById(R.id.set_update_layout);
        updateText = (TextView) findViewById(R.id.set_update_text);
        clearCacheLayout = findViewById(R.id.set_clearcache_layout);
        highCameraLayout = findViewById(R.id.open_high_camera_switch_button_layout);
        highCameraSwitch = (SwitchButton) findViewById(R.id.open_high_camera_switch_button);
        clearCacheText = (TextView) findViewById(R.id.set_clearcache_text);
        clearCacheView = findViewById(R.id.clearCacheView);
        logoutText = findViewById(R.id.set_logout_text);
        eyeProtectionLayout = findViewById(R.id.set_eye_protection_layout);
        secretLayout = findViewById(R.id.secret);
    }

    private void refreshLoginViews() {
        // The password, logout and eye protection rows show only for a logged-in user. The update
        // and cache rows show in both cases.
        if (!AccountManager.getInstance().hasUserLogined()) {
            // 未登录
            passwordLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            eyeProtectionLayout.setVisibility(View.GONE);
        } else {
            // 已登录
            passwordLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            eyeProtectionLayout.setVisibility(View.VISIBLE);
        }
        updateLayout.setVisibility(View.VISIBLE);
        clearCacheLayout.setVisibility(View.VISIBLE);
        // The animation view is hidden on every refresh, and the cache size is then recomputed.
        clearCacheView.setVisibility(View.GONE);
        loadCacheSize();
    }

    /**
     * Opens the settings screen with a plain explicit intent from the given activity.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetActivity.class));
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "SetActivity";
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
    }
}
