/*
 * Public entry point: a singleton that forwards every IXiaoTracking call to a XiaoTrackingImpl
 * delegate. Callers must call init or initWithConifg first. Until then delegate is null, so each
 * forwarding method logs an error and returns, and getDeviceId returns an empty string.
 * Initialization rejects a null config or an empty module, tries to start the MSA SDK through
 * JLibrary.InitEntry, then builds the delegate once. Later init calls leave it unchanged.
 */
package com.xiao.tracking;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bun.miitmdid.core.JLibrary;
import com.xiao.tracking.core.IXiaoTracking;
import com.xiao.tracking.core.XiaoTrackingImpl;
import com.xiao.tracking.core.entity.param.TrackParam;
import com.xiao.tracking.core.entity.param.UserParam;
import com.xiao.tracking.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class XiaoTracking implements IXiaoTracking {
    /**
     * Null until initImpl runs. Once set it is never replaced, so the first accepted config is the
     * one used.
     */
    private IXiaoTracking delegate;

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to SingletonHolder, and class
     * initialization makes that creation thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        private static final XiaoTracking INSTANCE = new XiaoTracking();
    }

    public static XiaoTracking getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The null check makes a second init call with a different config do nothing.
     */
    private void initImpl(Application application, Config config) {
        if (delegate == null) {
            // A failure in InitEntry is only logged, so the delegate is still created after it.
            try {
                JLibrary.InitEntry(application.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logError("初始化MSA SDK失败");
            }
            delegate=new XiaoTrackingImpl(application,config);
        }
    }
    /**
     * Shared guard for every forwarding method. It logs each time it is hit before init, not just
     * once.
     */
    private boolean isInitialized() {
        if (delegate == null) {
            LogUtil.logError("埋点SDK未初始化");
            return false;
        }
        return true;

    }
    public static void init(Application application,@NonNull String module, String projectCode){
        Config config = new Config(module, projectCode);
        initWithConifg(application,config);
    }
    /**
     * A null config or an empty module logs and returns without creating the delegate. All later
     * calls then keep returning early until a valid init succeeds.
     */
    public static void initWithConifg(Application application,@NonNull Config config){
        if(config == null || TextUtils.isEmpty(config.module)){
            LogUtil.logError("SDK初始化失败:Module不能为空");
            return;
        }
        SingletonHolder.INSTANCE.initImpl(application,config);
    }
    @Override
    public void updateUser(UserParam user) {
        if (!isInitialized()) return;
        delegate.updateUser(user);
    }

    @Override
    public void updateEnvirment( int env) {
        if (!isInitialized()) return;
        delegate.updateEnvirment(env);
    }

    @Override
    public void addGlobalCustomParams(JSONObject custom_params) {
        if (!isInitialized()) return;
        delegate.addGlobalCustomParams(custom_params);
    }

    @Override
    public String getDeviceId() {
        // Before init, callers get an empty string rather than null.
        if (!isInitialized()) return "";

        return delegate.getDeviceId();
    }

    @Override
    public void track(TrackParam trackParam) {
        if (!isInitialized()) return;
        delegate.track(trackParam);
    }

    @Override
    public void addPageProperty(Activity activity, JSONObject pro) {
        if (!isInitialized()) return;
        delegate.addPageProperty(activity, pro);
    }

    @Override
    public void addPageProperty(Fragment fragment, JSONObject pro) {
        if (!isInitialized()) return;
        delegate.addPageProperty(fragment, pro);
    }

    @Override
    public void addPageProperty(String className, JSONObject pro) {
        if (!isInitialized()) return;
        delegate.addPageProperty(className, pro);
    }

    @Override
    public void addActivityBlackList(Activity activity) {
        if (!isInitialized()) return;
        delegate.addActivityBlackList(activity);
    }

    @Override
    public void addFragmentBlackList(Fragment fragment) {
        if (!isInitialized()) return;
        delegate.addFragmentBlackList(fragment);
    }

    @Override
    public void addActivityBlackList(ArrayList<Activity> list) {
        if (!isInitialized()) return;
        delegate.addActivityBlackList(list);
    }

    @Override
    public void addFragmentBlackList(ArrayList<Fragment> list) {
        if (!isInitialized()) return;
        delegate.addFragmentBlackList(list);
    }

    @Override
    public void addActivityBlackListWithFullName(String name) {
        if (!isInitialized()) return;
        delegate.addActivityBlackListWithFullName(name);
    }

    @Override
    public void addFragmentBlackListWithFullName(String name) {
        if (!isInitialized()) return;
        delegate.addFragmentBlackListWithFullName(name);
    }

    @Override
    public void addActivityBlackListWithFullName(ArrayList<String> list) {
        if (!isInitialized()) return;
        delegate.addActivityBlackListWithFullName(list);
    }

    @Override
    public void addFragmentBlackListWithFullName(ArrayList<String> list) {
        if (!isInitialized()) return;
        delegate.addFragmentBlackListWithFullName(list);
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private XiaoTracking() {
    }
}
