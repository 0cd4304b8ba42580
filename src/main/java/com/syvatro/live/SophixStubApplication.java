/*
 * Starts the app through the Sophix hot-patch library before the real application runs.
 * attachBaseContext installs MultiDex and configures SophixManager with the app's version name and
 * keys. onCreate then asks for a new patch before the superclass continues, and the annotated stub
 * names MainApplication as the entry class. Patch results arrive in onPatchLoadStatus, which logs
 * them. When a patch needs a restart, it sets the is_kill_process flag in the "hotfix"
 * preferences, which SplashActivity.finishActivity later reads.
 */
package com.syvatro.live;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.syvatro.live.util.KLog;

/**
 * @Description 阿里热修复
 */

public class SophixStubApplication extends SophixApplication {

    private final String logTag = "SophixStubApplication";

    /*阿里云的热修复信息*/
    private final String  appId = "YOUR_APP_ID";
    private final String appSecret = "YOUR_APP_SECRET";
    private final String rsaKey = "YOUR_RSA_PRIVATE_KEY";

    /**
     * If the package lookup throws, versionName stays "0.0.0", and that value is what
     * setAppVersion receives.
     */
    private void initSophix() {
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        SophixManager.getInstance().setContext(this)
                .setAppVersion(versionName)
                .setSecretMetaData(appId, appSecret, rsaKey)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlerCode) ->
                        SophixStubApplication.this.onPatchLoadStatus(mode, code, info, handlerCode))
                .initialize();
    }

    /**
     * Only code 12 writes state; codes 1 and 6 just log, and any other code is ignored.
     */
    private void onPatchLoadStatus(int mode, int code, String info, int handlerCode) {
        // 补丁加载回调通知
        if (code == 1) {
            // 表明补丁加载成功
            KLog.i(logTag, "sophix load patch success!");
        } else if (code == 12) {
            // 表明新补丁生效需要重启
            getSharedPreferences("hotfix", Context.MODE_PRIVATE).edit().putBoolean("is_kill_process", true).apply();
            KLog.i(logTag, "sophix preload patch success. restart app to make effect.");
        } else if (code == 6) {
            // 无可用补丁版本
            KLog.i(logTag, "sophix no update.");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before initSophix so that classes outside the main dex can
        // load during patch setup.
        MultiDex.install(this);
        initSophix();
    }

    @Override
    public void onCreate() {
        // Runs after initialize has been called from attachBaseContext, and before super.onCreate,
        // so the query uses the configuration set there.
        SophixManager.getInstance().queryAndLoadNewPatch();
        super.onCreate();
    }

    @Keep
    @SophixEntry(MainApplication.class)
    static class RealApplicationStub {
    }
}
