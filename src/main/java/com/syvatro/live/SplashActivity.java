/*
 * Shows the splash screen, makes entry depend on the privacy agreement, and then moves to
 * MainActivity. If the application has no recorded agreement, a PrivateAndUseProtocolDialog
 * appears. Agreeing stores "agress_use_app", initialises SDKs, broadcast receivers and lifecycle
 * tracking on the application, and schedules the jump; declining calls finishActivity. The jump is
 * a Runnable posted on the root view 2300 ms later and kept in jumpRunnable, so a reschedule or
 * onDestroy can remove it. finishActivity also resets the hotfix restart flag and kills the
 * process when a patch is waiting.
 */
package com.syvatro.live;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.taobao.sophix.SophixManager;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.SDKUtil;

public class SplashActivity extends BaseActivity {

    private Runnable jumpRunnable;

    @Override
    protected boolean hasFragment() {
        return  false;
    }

    @Override
    protected String getStatisticTag() {
        return "SplashActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setCutOutEnabled(true);
        ignoreUpdate = true;

        if(!MainApplication.getApplication().getAgreeUseApp()){
            showPrivacyDialog();
            // Returning here leaves the jump unscheduled until agree() calls continueAfterAgree.
            return;
        }
        //延时进入主页
        continueAfterAgree();
    }

    @Override
    protected void onDestroy() {
        View rootView = findViewById(R.id.root_view);
        if(rootView!=null){
            // Removing the pending Runnable stops it from starting MainActivity after this
            // activity has been destroyed.
            if(jumpRunnable!=null){
                rootView.removeCallbacks(jumpRunnable);
                jumpRunnable = null;
            }
        }
        super.onDestroy();
    }

    private void showPrivacyDialog(){
        final PrivateAndUseProtocolDialog privateAndUseProtocolDialog = new PrivateAndUseProtocolDialog();
        privateAndUseProtocolDialog.setFinishClick(new PrivateAndUseProtocolDialog.OnFinishClick() {
            @Override
            public void agree() {
                //同意协议
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("agress_use_app",true).apply();
                MainApplication application = MainApplication.getApplication();
                // If the application is null, the agreement is still saved in preferences and the
                // jump still scheduled, but no SDK or receiver setup runs.
                if(application!=null){
                    application.setAgreeUseApp(true);
                    SDKUtil.initSDK(application);
                    application.registerBroadCastReceiver();
                    application.initLifecycle();
                }
                continueAfterAgree();
            }

            @Override
            public void finish() {
                finishActivity();
            }
        });
        if(!privateAndUseProtocolDialog.isAdded()){
            privateAndUseProtocolDialog.show(getSupportFragmentManager(),"dialogFragment");
        }
    }

    private void scheduleMainStart() {
        // When the signature check fails, nothing is posted, so the splash screen stays with no
        // jump.
        if (!AppInfoUtil.checkSign(this)) {//签名验证
            return;
        }
        View rootView = findViewById(R.id.root_view);
        // Removing any earlier Runnable first keeps repeated calls down to one pending jump.
        if (jumpRunnable != null) {
            rootView.removeCallbacks(jumpRunnable);
        }
        rootView.postDelayed(jumpRunnable = new Runnable() {
            @Override
            public void run() {
                MainActivity.start(SplashActivity.this);
                finish();
                overridePendingTransition(0, 0);
                // Clearing the field after the jump lets onDestroy skip removeCallbacks.
                jumpRunnable = null;
            }
        }, 2300);
    }

    private void continueAfterAgree(){
        scheduleMainStart();
    }

    public void finishActivity(){
        mTopActivity = null;
        finish();
        DownloadHelper.getInstance().close();
        Glide.get(getApplicationContext()).clearMemory();
        // The flag is set by the patch callback when a loaded patch needs a restart.
        boolean isKillProcess = getSharedPreferences("hotfix", Context.MODE_PRIVATE).getBoolean("is_kill_process", false);
        if (isKillProcess) {
            // commit writes synchronously, so the reset flag is saved before the process is
            // killed; with apply the write could be lost and the next exit would kill the process
            // again.
            getSharedPreferences("hotfix", Context.MODE_PRIVATE).edit().putBoolean("is_kill_process", false).commit();
            SophixManager.getInstance().killProcessSafely();
        }
    }
}
