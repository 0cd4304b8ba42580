/*
 * Application subclass that, in the main process only, loads saved flags from default
 * SharedPreferences and sets up the URL tables. Once the user has agreed to use the app, it also
 * initialises SDKs, a connectivity receiver and activity-lifecycle tracking. The lifecycle
 * callbacks keep currentActivity pointing at the front activity (or its parent) and count started
 * activities, and when that count drops to zero the version-check timer is stopped.
 * startUpdateTimer schedules a periodic fetch of update info, and each successful response
 * decides, on the tracked activity's FragmentManager, whether to show a forced or a one-time
 * optional UpdateDialog. Other code reads and writes the cached flags through the static instance.
 */
package com.syvatro.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.control.api.WebUrls;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.params.update.UpdateEntity;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.NIMUtil;
import com.syvatro.live.util.SDKUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application{
    /**
     * Set in onCreate only for the main process and cleared in onTerminate, so getApplication
     * returns null in other processes.
     */
    private static MainApplication instance;
    private String createInfoPhone = null;
    private IWXAPI wxApi;
    private boolean softLightOpen, highCameraOpen, timeLockOpen;
    private boolean agreeUseApp; //否同意使用app
    /**
     * Build version for which the optional update dialog was last shown, mirrored in the
     * key_update_code preference; -1, the preference default, means none yet.
     */
    private int updateCode;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Front activity as tracked by the lifecycle callbacks; requestUpdateInfo shows its dialogs
     * here, and it is null after that activity is destroyed or before tracking starts.
     */
    private Activity currentActivity;

    private Timer updateTimer;
    private TimerTask updateTimerTask;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * activity of the app is visible.
     */
    private int startedActivityCount = 0;
    /**
     * Dialog instances are kept so a repeated response reshows the existing one instead of
     * stacking new ones.
     */
    private UpdateDialog forceUpdateDialog;
    private UpdateDialog unforceUpdateDialog;

    public static MainApplication getApplication(){
        return instance;
    }

    /**
     * 请求最新app版本信息
     */
    private void requestUpdateInfo(String url) {
        // The response is ignored when no activity is tracked or the front one is BO2ONewActivity,
        // and failures are swallowed by the empty onFailed.
        KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().getUpdateInfo(url), new BaseSubscriber<UpdateEntity>() {
            @Override
            public void onSuccess(UpdateEntity updateEntity) {
                if (currentActivity != null && !(currentActivity instanceof BO2ONewActivity)) {
                    int updateCode = MainApplication.getApplication().getUpdateCode();
                    int versionCode = AppInfoUtil.getVersionCode(getApplicationContext());

                    //低于此版本时强制更新
                    int minSetupVersion = updateEntity.getMinSetupVersion();

                    //低于此版本时提示更新
                    int minForceVersion = updateEntity.getMinUpdateVersion();

                    //最新版本号
                    int buildVersion = updateEntity.getBuildVersion();

                    // Requires the tracked activity to be a BaseActivity; the cast fails
                    // otherwise.
                    FragmentManager fm = ((BaseActivity)currentActivity).getSupportFragmentManager();
                    //在 FragmentManager isStateSaved()或isDestroyed()状态下，如果show Fragment的话会导致异常
                    if(!fm.isDestroyed() && !fm.isStateSaved()){
                        // The forced path is checked first, e.g. versionCode 100 with
                        // minSetupVersion 110 shows the forced dialog whatever the other values
                        // are; an existing instance is reused only when it holds a Dialog,
                        // otherwise a new one is created.
                        if (versionCode < minSetupVersion) {
                            if(forceUpdateDialog!=null && forceUpdateDialog.getDialog() != null){
                                if(!forceUpdateDialog.getDialog().isShowing()){
                                    forceUpdateDialog.show(fm, "updateDialogForce");
                                }
                            }else{
                                forceUpdateDialog = UpdateDialog.newInstance(updateEntity, true);
                                forceUpdateDialog.show(fm, "updateDialogForce");
                            }
                        } else if (versionCode < minForceVersion) {
                            //同一版本只提示一次
                            if(!(updateCode == buildVersion)){
                                // Example: stored updateCode 120 with buildVersion 120 skips the
                                // prompt; buildVersion 121 shows it and records 121 in both the
                                // field and the preference, so that build is not prompted again.
                                if(unforceUpdateDialog == null){
                                    unforceUpdateDialog = UpdateDialog.newInstance(updateEntity, false);
                                    unforceUpdateDialog.show(fm, "updateDialogUnForce");
                                    getApplication().setUpdateCode(buildVersion);
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    preferences.edit().putInt("key_update_code", buildVersion).apply();
                                }else{
                                    // An existing optional dialog is reshown only when it has no
                                    // live Dialog or that Dialog is hidden, so a visible one is
                                    // never shown twice.
                                    if(unforceUpdateDialog.getDialog() == null || !unforceUpdateDialog.getDialog().isShowing()){
                                        unforceUpdateDialog.show(fm, "updateDialogUnForce");
                                        getApplication().setUpdateCode(buildVersion);
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                        preferences.edit().putInt("key_update_code", buildVersion).apply();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isNetError) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Looks up the FinalizerWatchdogDaemon singleton by reflection and invokes stop() declared
        // on its superclass; this depends on hidden runtime internals, so any failure (missing
        // class, field or method, access denial) is caught as Throwable and only printed.
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);

            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);

            Object instance = field.get(null);
            method.invoke(instance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean getAgreeUseApp() {
        return agreeUseApp;
    }

    public String getCreateINfoPhone() {
        return createInfoPhone;
    }

    public boolean getIsHighCameraOpen() {
        return highCameraOpen;
    }


    public boolean getIsTimeLockOpen() {
        return timeLockOpen;
    }


    public boolean getIsopen() {
        return softLightOpen;
    }

    public IWXAPI getIwxapi() {
        return wxApi;
    }

    public int getUpdateCode() {
        return updateCode;
    }

    public void initLifecycle() {
        // 监听Activity的生命周期
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity hosted inside another has a parent; the outer activity is tracked
                // instead, and the same choice is repeated in onActivityStarted and
                // onActivityResumed.
                if (activity.getParent() != null) {
                    currentActivity = activity.getParent();
                } else {
                    currentActivity = activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.e("upadteqqqq", "start" + startedActivityCount);
                startedActivityCount++;

                if (activity.getParent() != null) {
                    currentActivity = activity.getParent();
                } else {
                    currentActivity = activity;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getParent() != null) {
                    currentActivity = activity.getParent();
                } else {
                    currentActivity = activity;
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivityCount--;
                Log.e("upadteqqqq", "out" + activity);
                // Checked after every stop so the update timer is cancelled as soon as the last
                // visible activity goes away.
                isOutApp();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // The reference is cleared only if the destroyed activity is the tracked one or
                // its child, so a newer front activity stays tracked.
                if (currentActivity == activity || currentActivity == activity.getParent()) {
                    currentActivity = null;
                }
            }
        });
    }

    public void isOutApp() {
        if (startedActivityCount == 0) {//应用切到后台 
            Log.e("upadteqqqq", "out");
            // Cancels the periodic update check while the app is in the background.
            stopTimeLockTimer();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes, as judged by NIMUtil, skip all setup, leaving instance null.
        if (!NIMUtil.isMainProcess(this)) {
            return;
        }
        instance = this;

        //初始化一些变量
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        softLightOpen = preferences.getBoolean("key_soft_light", false);
        highCameraOpen = preferences.getBoolean("key_open_high_camera", false);
        timeLockOpen = preferences.getBoolean("key_time_lock", false);
        agreeUseApp = preferences.getBoolean("agress_use_app", false);
        // -1 means no optional update prompt has been recorded yet.
        updateCode = preferences.getInt("key_update_code", -1);
        createInfoPhone = preferences.getString("key_create_info_pop_phone", "");


        // URL tables are initialised whether or not the user has agreed.
        initUrls(this);

        // SDK init, the network receiver and lifecycle tracking run only after agreement; without
        // lifecycle tracking currentActivity stays null and every update response is ignored.
        if(agreeUseApp){
            SDKUtil.initSDK(this);
            registerBroadCastReceiver();
            initLifecycle();

        }


    }

    @Override
    public void onTerminate() {
        instance = null;
        unregisterBroadcastReceiver();
        super.onTerminate();
    }

    public void registerBroadCastReceiver() {
        networkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Null permission and null handler: any sender may deliver the broadcast, and onReceive
        // runs on the main thread.
        registerReceiver(networkStateReceiver, filter, null, null);
    }

    public void setAgreeUseApp(boolean v) {
        agreeUseApp = v;
    }


    public void setCreateINfoPhone(String phone) {
        createInfoPhone = phone;
    }

    public void setIsHighCameraOpen(boolean b) {
        highCameraOpen = b;
    }

    public void setIsTimeLockOpen(boolean b) {
        timeLockOpen = b;
    }

    public void setIsopen(boolean b) {
        softLightOpen = b;
    }

    public void setIwxapi(IWXAPI api) {
        wxApi = api;

    }

    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }

    public void startUpdateTimer(long time) {
        // Starts only when no timer exists, so calling again while one runs keeps the original
        // period.
        if (updateTimer == null) {
            try {
                if (updateTimer == null) {
                    updateTimer = new Timer();
                }
                if (updateTimerTask == null) {
                    updateTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Fetches the update JSON from a fixed address on every tick.
                            requestUpdateInfo("https://update-host.example/product/update/android/version.json");

                        }
                    };
                }
                if (updateTimer != null && updateTimerTask != null) {
                    // Delay 0 fires the first check at once, then every time milliseconds on the
                    // Timer's own background thread.
                    updateTimer.schedule(updateTimerTask, 0, time);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the partly built timer and task are dropped so the next call can
                // start over.
                stopTimeLockTimer();
            }
        }
    }

    /**
     * 停止版本检查定时器
     */
    public void stopTimeLockTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
            // Nulled after cancel because a cancelled Timer or TimerTask cannot be scheduled
            // again; startUpdateTimer then builds fresh ones.
            updateTimer = null;
        }
        if (updateTimerTask != null) {
            updateTimerTask.cancel();
            updateTimerTask = null;
        }

    }

    private void unregisterBroadcastReceiver() {
        if(networkStateReceiver != null){
            unregisterReceiver(networkStateReceiver);
        }
    }

    private void initUrls(MainApplication application) {
        RootUrls.initRootUrls(application);

        WebUrls.initRootUrls(application);

        XinghuoLineUrls.initXinhuoLineUrls(application);
    }
}
