/*
 * Settings screen with two toggles, soft light and time lock, each kept in three places: a boolean
 * in the default SharedPreferences, a flag on MainApplication and the on-screen SwitchButton. A
 * toggle changes through the switch itself, via its listener, or through a tap on its row, which
 * reads the saved value, flips the switch and calls the same open or close helper. Each helper
 * posts an RxEvents.SoftLightEvent on RxBus after updating state. initView must run before
 * initEvent, since initEvent uses the views initView looks up.
 */
package com.syvatro.live.control.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.learningtree.view.SwitchButton;

public class ProtectEyeActivity extends BaseActivity {

    private LImageRTextTitle titleView;
    private SwitchButton softLightSwitch;
    private View softLightLayout;
    private SwitchButton timeLockSwitch;
    private View timeLockLayout;
    private View timeLockInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_eye);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView();
        initEvent();
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    /**
     * Clears the MainApplication flag and the saved key_soft_light value, then posts the event so
     * that subscribers see the new state. Both the switch and the row read that saved value later.
     */
    private void closeSoftLight() {
        MainApplication.getApplication().setIsopen(false);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_soft_light", false).apply();
        RxBus.getInstance().post(new RxEvents.SoftLightEvent());
    }

    /**
     * Same steps as closeSoftLight, applied to the time lock. It posts the same SoftLightEvent
     * type, so subscribers get one event class for either toggle.
     */
    private void closeTimeLock() {
        MainApplication.getApplication().setIsTimeLockOpen(false);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_time_lock", false).apply();
        RxBus.getInstance().post(new RxEvents.SoftLightEvent());
    }

    /**
     * Mirror of closeSoftLight. Here the preference is written before the flag, but both are set
     * before the event is posted.
     */
    private void openSoftLight() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_soft_light", true).apply();
        MainApplication.getApplication().setIsopen(true);
        RxBus.getInstance().post(new RxEvents.SoftLightEvent());
    }

    private void openTimeLock() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_time_lock", true).apply();
        MainApplication.getApplication().setIsTimeLockOpen(true);
        RxBus.getInstance().post(new RxEvents.SoftLightEvent());
    }

    /**
     * Launches this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProtectEyeActivity.class));
    }

    public void initEvent() {
        // The switch starts from the saved value and is off when the key has never been written.
        softLightSwitch.setOpen(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_soft_light", false));
        softLightSwitch.setOnSwitchListenner(new SwitchButton.OnSwitchListenner() {
            @Override
            public void onClosed() {
                closeSoftLight();
            }

            @Override
            public void onOpened() {
                openSoftLight();
            }
        });
        softLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row toggles from the saved value, not from how the switch looks. If
                // key_soft_light is true, the switch is set closed and closeSoftLight runs; if it
                // is false or absent, the switch is set open and openSoftLight runs.
                boolean isOpen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_soft_light", false);
                softLightSwitch.setOpen(!isOpen);
                if (isOpen) {
                    closeSoftLight();
                } else {
                    openSoftLight();
                }
            }
        });

        timeLockSwitch.setOpen(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_time_lock", false));
        timeLockSwitch.setOnSwitchListenner(new SwitchButton.OnSwitchListenner() {
            @Override
            public void onClosed() {
                closeTimeLock();
            }

            @Override
            public void onOpened() {
                openTimeLock();
            }
        });
        timeLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same rule as the soft light row, keyed on key_time_lock.
                boolean isOpen = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("key_time_lock", false);
                timeLockSwitch.setOpen(!isOpen);
                if (isOpen) {
                    closeTimeLock();
                } else {
                    openTimeLock();
                }
            }
        });
        timeLockInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new tips dialog and shows it under the tag
                // eyeProtectionTipsDialog.
                EyeProtectionTipsDialog dialog = new EyeProtectionTipsDialog();
                dialog.show(getSupportFragmentManager(), "eyeProtectionTipsDialog");
            }
        });
    }

    public void initView() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        softLightSwitch = (SwitchButton) findViewById(R.id.softLight_switch_button);
        softLightLayout = findViewById(R.id.soft_light_switch_button_layout);
        timeLockSwitch = (SwitchButton) findViewById(R.id.time_lock_switch_button);
        timeLockLayout = findViewById(R.id.time_lock_switch_button_layout);
        timeLockInfo = findViewById(R.id.time_lock_info);
        // Only the title's left image gets a handler here, and tapping it finishes the activity.
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
