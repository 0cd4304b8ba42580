/*
 * Automatic and manual event tracking for an Android app. The constructor registers activity
 * lifecycle callbacks, and for each AppCompatActivity a fragment lifecycle callback; these record
 * page visibility and start times in SparseArrays keyed by hashCode. A page that becomes visible
 * yields a page-view event, a page that stops or hides yields a duration event, and when the count
 * of started activities falls to zero an app foreground-duration event is built. Every event goes
 * through track, which merges the param with the static Config, the current user and
 * IntervalParams into an EventEntity for the tracking model. Blacklists suppress automatic events
 * for named pages, and sPageNameMap attaches extra JSON to matching page names.
 */
package com.xiao.tracking.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xiao.tracking.Config;
import com.xiao.tracking.Constants;
import com.xiao.tracking.core.entity.param.AppDurationParam;
import com.xiao.tracking.core.entity.param.IntervalParams;
import com.xiao.tracking.core.entity.param.PageDurationParam;
import com.xiao.tracking.core.entity.param.SdkViewParam;
import com.xiao.tracking.core.entity.param.TrackParam;
import com.xiao.tracking.core.entity.param.UserParam;
import com.xiao.tracking.core.entity.view.ActivityStateEntity;
import com.xiao.tracking.core.entity.view.FragmentStateEntity;
import com.xiao.tracking.core.entity.view.PageStateEntity;
import com.xiao.tracking.core.model.ITrackingModel;
import com.xiao.tracking.core.model.TrackingModel;
import com.xiao.tracking.database.entity.EventEntity;
import com.xiao.tracking.util.AppUtil;
import com.xiao.tracking.util.DeviceUtil;
import com.xiao.tracking.util.LogUtil;
import com.xiao.tracking.util.NetworkUtil;
import com.xiao.tracking.util.PermissionUtil;
import com.xiao.tracking.util.ViewUtil;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * XiaoTracking的实现类
 *
 */

public class XiaoTrackingImpl implements IXiaoTracking {

    /**
     * Static so other classes can read them; each constructor call overwrites sApplication and
     * sConfig, so the most recently built instance's values win.
     */
    public static Application sApplication;

    /**
     * 统计配置
     */
    public static Config sConfig;

    /**
     * 配置参数
     */
    public static IntervalParams sIntervalParams;

    /**
     * 页面key-name表
     */
    public static HashMap<String, JSONObject> sPageNameMap = new HashMap<>();

    /**
     * Number of activities between onActivityStarted and onActivityStopped; a move from 0 to 1
     * starts the foreground timer, and a return to 0 ends it.
     */
    private int activeActivityCount;
    private long foregroundStartTime;
    /**
     * Taken on the first onActivityCreated while currentActivityName is still empty; used as the
     * app-duration start time and appended to the device id to build the uuid.
     */
    private long appStartTime;
    /**
     * Set by updateUser; while null, track copies no user fields into events.
     */
    private UserParam user;

    /**
     * 埋点数据处理器
     */
    private ITrackingModel trackingModel;

    /**
     * 当前页面
     */
    private String currentPageName = "";
    /**
     * Full class name of the most recently created activity, used as the from page of the next
     * activity's view event; currentPageName above holds the last fragment shown and is reset to
     * empty whenever an activity is created.
     */
    private String currentActivityName = "";

    /**
     * 注册的Fragment生命周期回调
     */
    private WeakHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks> fragmentCallbacksMap;

    /**
     * 页面名称黑名单
     */
    private ArrayList<String> activityBlackList, fragmentBlackList;

    /**
     * 是否初始化完成
     */
    private boolean initialized;

    /**
     * 全部Activity的当前状态Map(Hash,Value)
     */
    private SparseArray<ActivityStateEntity> activityStates;

    /**
     * 全部Fragment的当前状态Map(Hash,Value)
     */
    private SparseArray<FragmentStateEntity> fragmentStates;

    /**
     * sConfig and sApplication must be assigned and all collections created before initTracking
     * runs, because it reads the statics and the callbacks it registers use the collections.
     */
    public XiaoTrackingImpl(Application application, Config config) {
        sConfig =config;
        sApplication = application;
        trackingModel = new TrackingModel(application);
        fragmentCallbacksMap = new WeakHashMap<>();
        activityBlackList = new ArrayList<>();
        fragmentBlackList = new ArrayList<>();
        activityStates = new SparseArray<>();
        fragmentStates = new SparseArray<>();
        initTracking();
    }

    /**
     * Steps run in order: logging flag, permission check, callback registration, IntervalParams
     * setup, RxJava handler. Any exception is caught and logged here, so the constructor does not
     * see it, and initialized may stay false.
     */
    private void initTracking() {
        try {
            //打开debug输出
            LogUtil.IS_LOG = sConfig.isDebug();

            //工具类初始化
            PermissionUtil.init(sApplication);

            //检查网络权限
            if (!PermissionUtil.hasInternetPermission()) {
                LogUtil.logError("App没有网络权限, 请添加 INTERNET 和 ACCESS_NETWORK_STATE 权限");
                // Returning here skips callback registration and leaves initialized false, so no
                // automatic tracking happens and every track call only logs an error.
                return;
            }

            // 注册Activity生命周期回调
            sApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                    //控制启动流程
                    if (currentActivityName.isEmpty()) {
                        // currentActivityName starts empty, so the first created activity sets
                        // appStartTime; later creations skip this while the name stays non-empty.
                        appStartTime = System.currentTimeMillis();
                    }

                    String currentActivity = AppUtil.getActivityFullClassName(activity);

                    // The view event uses the previously created activity as its from page; only
                    // afterwards does this activity become current.
                    if (!activityBlackList.contains(currentActivity))
                        trackPageView(currentActivity, currentActivityName);//上报Activity页面
                    currentActivityName = currentActivity;
                    // Clearing the fragment name means the first fragment shown in this activity
                    // reports an empty from page.
                    currentPageName = "";

                    // Fragment tracking needs the support FragmentManager, so other Activity types
                    // get only activity-level events.
                    if (activity instanceof AppCompatActivity) {

                        // Fragment生命周期回调
                        FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

                            // Called on every global layout pass of a tracked fragment view.
                            // Visibility is the AND of three checks: the activity is resumed, the
                            // fragment view is visible, and the parent fragment is visible if the
                            // parent is tracked. Events fire only when this result differs from
                            // the stored state: showing records the start time and from page and
                            // reports a view, while hiding reports the duration.
                            private void updatePageVisibility(@NonNull Fragment f, @NonNull Activity activity) {
                                String currentFragment = AppUtil.getFragmentFullClassName(f);

                                PageStateEntity currentFrag = fragmentStates.get(f.hashCode());
                                ActivityStateEntity currentActivity = activityStates.get(activity.hashCode());

                                // No activity state means the activity has not started yet or has
                                // already been destroyed, so the fragment is left unchanged.
                                if (currentActivity != null) {
                                    //判断该Fragment和它依赖的Activity是否已经可见,只有当他们可见的时候才上传数据
                                    boolean isAVisible = currentActivity.isVisible();
                                    boolean isFVisible = ViewUtil.isVisible(f.getView());
                                    //判断副Fragment是否设置了主Fragment的可见性
                                    boolean isParentVisible = true;
                                    // If the parent fragment has no tracked state, isParentVisible
                                    // stays true and only the child's own view decides.
                                    if (f.getParentFragment() != null) {
                                        PageStateEntity frag = fragmentStates.get(f.getParentFragment().hashCode());
                                        if (frag != null) {
                                            isParentVisible = isFVisible && frag.isVisible();
                                        }
                                    }
                                    // Example: activity resumed (true), child view shown (true),
                                    // tracked parent hidden (false) gives false, so a child inside
                                    // a hidden parent page counts as hidden.
                                    boolean isTrackingVisible = isAVisible && isFVisible && isParentVisible;

                                    if (currentFrag != null) {
                                        // Layout passes that do not change visibility emit
                                        // nothing, which prevents a duplicate view event on every
                                        // relayout.
                                        if (currentFrag.isVisible() != isTrackingVisible) {
                                            currentFrag.setVisible(isTrackingVisible);
                                            LogUtil.logDebug(f.getClass().getName() + (isTrackingVisible ? "显示" : "隐藏"));

                                            if (isTrackingVisible) {
                                                // The start time and from page are stored before
                                                // reporting, so the later duration event pairs with
                                                // the same from page as this view event.
                                                currentFrag.setmStartTime(System.currentTimeMillis());
                                                currentFrag.setmFromPageName(currentPageName);
                                                if (!fragmentBlackList.contains(currentFrag.getmPageName()))
                                                    trackPageView(currentFrag.getmPageName(), currentFrag.getmFromPageName());//上报Fragment页面
                                                // This is the same full class name used to create
                                                // the FragmentStateEntity, so the next page shown
                                                // reports this fragment as its from page.
                                                currentPageName = currentFragment;
                                                //更新Activity当前可见Fragment为当前Fragment
                                                currentActivity.setmCurrentFragmentHasCode(f.hashCode());

                                            } else {
                                                long duration = 0;
                                                // A start time of 0 means the fragment was never
                                                // shown or its duration was already reported;
                                                // resetting it to 0 below stops a second hide from
                                                // reporting again.
                                                if (currentFrag.getmStartTime() > 0) {
                                                    duration = System.currentTimeMillis() - currentFrag.getmStartTime();
                                                    if (!fragmentBlackList.contains(currentFrag.getmPageName()))
                                                        trackPageDuration(currentFrag.getmPageName(), currentFrag.getmFromPageName(), duration);
                                                    currentFrag.setmStartTime(0L);
                                                }
                                                //如果当前Fragment已经不可见了,那么就去除该Fragment与它的依赖Activity的关联
                                                if (currentActivity.getmCurrentFragmentHasCode() == f.hashCode())
                                                    currentActivity.setmCurrentFragmentHasCode(-1);
                                            }
                                        }
                                    }
                                }
                            }

                            /**************** Fragment生命周期方法回调 *****************/
                            @Override
                            public void onFragmentViewCreated(@NonNull final FragmentManager fm, @NonNull final Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                                super.onFragmentViewCreated(fm, f, v, savedInstanceState);

                                // Each layout pass of this view re-runs the visibility check. The
                                // new state starts hidden with start time 0, so the first pass
                                // that finds it visible emits the view event.
                                if (f.getView() != null && f.getView().getViewTreeObserver() != null) {
                                    // The listener is stored with the fragment state so that
                                    // onFragmentViewDestroyed can remove the exact instance it
                                    // registered.
                                    ViewTreeObserver.OnGlobalLayoutListener listener = () -> {
                                        updatePageVisibility(f, activity);
                                    };
                                    // 记录Fragment同时记录Fragment绑定的视图树监听器,当Fragment视图销毁的时候取消监听
                                    fragmentStates.put(f.hashCode(), new FragmentStateEntity(AppUtil.getFragmentFullClassName(f), "", 0, false, listener));
                                    // 添加视图树观察者监听器,监听界面的显示/隐藏时机
                                    f.getView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
                                }
                            }

                            @Override
                            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                                // Cleanup happens only when the state, view, observer and stored
                                // listener are all present; otherwise the entry stays in
                                // fragmentStates.
                                super.onFragmentViewDestroyed(fm, f);
                                LogUtil.logDebug(f.getClass().getName() + "销毁");

                                // 消除fragmentStates中对该Fragment的引用
                                if (fragmentStates.get(f.hashCode()) != null
                                        && f.getView() != null
                                        && f.getView().getViewTreeObserver() != null
                                        && fragmentStates.get(f.hashCode()).getmViewGlobalLayoutListener() != null) {
                                    //取消Fragment的视图树观察者监听器
                                    f.getView().getViewTreeObserver().removeOnGlobalLayoutListener(fragmentStates.get(f.hashCode()).getmViewGlobalLayoutListener());
                                    fragmentStates.remove(f.hashCode());
                                }
                            }

                        };

                        //记录Fragment的生命周期,当Activity销毁的时候,删除掉所有的Fragment的生命周期回调.
                        fragmentCallbacksMap.put(activity, fragmentCallbacks);

                        //将Fragment的生命周期广播 注册到当前Activity上
                        ((AppCompatActivity) activity).getSupportFragmentManager()
                                .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                    // The foreground period starts only when the first activity starts, so
                    // switching between this app's own activities does not restart it.
                    if (activeActivityCount == 0) {
                        foregroundStartTime = System.currentTimeMillis();
                    }

                    activeActivityCount++;

                    // On first start the state takes whatever currentActivityName holds now as its
                    // from page. On a later start only the start time is refreshed, so each
                    // duration covers the latest start-to-stop span.
                    if (activityStates.get(activity.hashCode()) == null) {
                        ActivityStateEntity mActivityState = new ActivityStateEntity(AppUtil.getActivityFullClassName(activity), currentActivityName, System.currentTimeMillis(), true);
                        activityStates.put(activity.hashCode(), mActivityState);
                    } else {
                        activityStates.get(activity.hashCode()).setmStartTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Resume and pause toggle the activity visibility that updatePageVisibility
                    // reads; fragments pick up the change on their next layout pass.
                    PageStateEntity entity = activityStates.get(activity.hashCode());
                    if (entity != null) entity.setVisible(true);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    PageStateEntity entity = activityStates.get(activity.hashCode());
                    if (entity != null) entity.setVisible(false);
                }


                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Decremented before the zero check below, so stopping the last started
                    // activity brings the count to 0 and ends the foreground period.
                    activeActivityCount--;

                    PageStateEntity entity = activityStates.get(activity.hashCode());
                    if (entity != null) {
                        // Example: started at 10000 ms and stopped at 25000 ms gives a duration of
                        // 15000 ms, reported under the page and from names stored at start.
                        long duration = System.currentTimeMillis() - entity.getmStartTime();
                        if (!activityBlackList.contains(entity.getmPageName()))
                            trackPageDuration(entity.getmPageName(), entity.getmFromPageName(), duration);
                        entity.setVisible(false);

                        // 判断应用是否在前台
                        if (activeActivityCount == 0) {
                            long foregroundDuration = System.currentTimeMillis() - foregroundStartTime;
                            trackAppDuration(foregroundDuration);
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Drops the state so a later lookup by this hashCode finds nothing until a new
                    // onActivityStarted recreates it.
                    activityStates.remove(activity.hashCode());

                    if (activity instanceof AppCompatActivity) {
                        // Unregisters the callback added in onActivityCreated; because the map is
                        // a WeakHashMap, entries left behind do not keep their activity from being
                        // collected.
                        FragmentManager.FragmentLifecycleCallbacks callbacks = fragmentCallbacksMap.remove(activity);
                        if (callbacks != null) {
                            ((AppCompatActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(callbacks);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }
            });

            // Whether the instance accepts events depends only on IntervalParams.init;
            // registration above has already happened either way.
            initialized = initIntervalParams();
            // Replaces the process-wide RxJava error handler, so errors delivered there are only
            // logged.
            RxJavaPlugins.setErrorHandler(XiaoTrackingImpl::onRxError);
            LogUtil.logDebug("初始化成功");
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.logError("初始化失败:" + exception.getMessage());
        }
    }

    /**
     * 上报App时长
     */
    private void trackAppDuration(long foregroundDuration) {
        // Automatic events are skipped when stopAutoTrack is set and use the type "noTracking";
        // manual calls through track(TrackParam) use "tracking".
        if (!sConfig.isStopAutoTrack()) {
            AppDurationParam appDurationParam = new AppDurationParam(appStartTime);
            appDurationParam.setDuration(foregroundDuration);
            this.track("noTracking", appDurationParam);
        }
    }


    /**
     * 上报页面浏览数
     */
    private void trackPageView(String pageName, String fromPageName) {
        if (!sConfig.isStopAutoTrack()) {
            SdkViewParam sdkViewParam = new SdkViewParam();
            sdkViewParam.setPage_from_id(fromPageName);
            sdkViewParam.setPage_id(pageName);
            // Extra properties are attached only if addPageProperty registered this exact page
            // name.
            if (sPageNameMap.containsKey(pageName)) {
                sdkViewParam.setPageProperty(sPageNameMap.get(pageName));
            }
            this.track("noTracking", sdkViewParam);
        }
    }

    /**
     * 上报页面浏览时长
     */
    private void trackPageDuration(String pageName, String fromPageName, long duration) {
        if (!sConfig.isStopAutoTrack()) {
            PageDurationParam pageDurationParam = new PageDurationParam();
            pageDurationParam.setPage_from_id(fromPageName);
            pageDurationParam.setPage_id(pageName);
            pageDurationParam.setDuration(duration);
            if (sPageNameMap.containsKey(pageName)) {
                pageDurationParam.setPageProperty(sPageNameMap.get(pageName));
            }
            this.track("noTracking", pageDurationParam);
        }
    }

    /**
     * Logs only the message; the Throwable itself is not rethrown.
     */
    private static void onRxError(Throwable error) throws Exception {
        LogUtil.logError(null, error.getMessage());
    }

    /**
     * Replaces the shared IntervalParams object and returns the result of its init, which becomes
     * the initialized flag.
     */
    private boolean initIntervalParams() {
        sIntervalParams = new IntervalParams();
        return sIntervalParams.init(sApplication, sConfig.getChannel_source());
    }

    @Override
    public void addActivityBlackList(Activity mActivity) {
        activityBlackList.add(AppUtil.getActivityFullClassName(mActivity));
    }

    @Override
    public void addActivityBlackList(ArrayList<Activity> mActivity) {
        for (int i = 0; i < mActivity.size(); i++) {
            // instanceof is false for null, so null entries are skipped instead of reaching
            // getActivityFullClassName.
            if (mActivity.get(i) instanceof Activity) {
                addActivityBlackList(mActivity.get(i));
            }
        }
    }

    @Override
    public void addFragmentBlackList(Fragment mFragment) {
        // Blacklist entries are full class names, the same form the fragment callbacks compare
        // against.
        fragmentBlackList.add(AppUtil.getFragmentFullClassName(mFragment));
    }

    @Override
    public void addFragmentBlackList(ArrayList<Fragment> mFragment) {
        for (int i = 0; i < mFragment.size(); i++) {
            if (mFragment.get(i) instanceof Fragment) {
                addFragmentBlackList(mFragment.get(i));
            }
        }
    }

    @Override
    public void addFragmentBlackListWithFullName(String fragmentName) {
        fragmentBlackList.add(fragmentName);
    }

    @Override
    public void addFragmentBlackListWithFullName(ArrayList<String> fragmentName) {
        // Only the first element is checked; an empty list adds nothing, and a list whose first
        // element is null is ignored entirely.
        if (fragmentName.size() > 0 && fragmentName.get(0) instanceof String) {
            fragmentBlackList.addAll(fragmentName);
        }
    }

    @Override
    public void addActivityBlackListWithFullName(String activityName) {
        activityBlackList.add(activityName);
    }

    @Override
    public void addActivityBlackListWithFullName(ArrayList<String> activityName) {
        // Same rule as the fragment version: an empty list or a null first element adds nothing.
        if (activityName.size() > 0 && activityName.get(0) instanceof String) {
            activityBlackList.addAll(activityName);
        }
    }

    @Override
    public void addPageProperty(Activity mActivity, JSONObject pageJsonArray) {
        // Keyed by the same full class name that the activity callbacks pass to trackPageView, so
        // the property attaches to that activity's events.
        sPageNameMap.put(AppUtil.getActivityFullClassName(mActivity), pageJsonArray);
    }

    @Override
    public void addPageProperty(Fragment mFragment, JSONObject pageJsonArray) {
        sPageNameMap.put(AppUtil.getFragmentFullClassName(mFragment), pageJsonArray);
    }

    @Override
    public void addPageProperty(String pageName, JSONObject pageProperty) {
        // The name must match the page id exactly, meaning a full class name for activities and
        // fragments, for the property to be attached.
        sPageNameMap.put(pageName, pageProperty);
    }

    @Override
    public void addGlobalCustomParams(JSONObject intervalParams) {
        // Does nothing if no config has been set yet.
        if (sConfig != null) {
            sConfig.appendCustom_params(intervalParams);
        }
    }

    @Override
    public void track(TrackParam trackParam) {
        this.track("tracking", trackParam);
    }

    /**
     * Builds one EventEntity per call and hands it to trackingModel. The first matching instanceof
     * branch copies the type-specific page and duration fields; a param matching none gets only
     * the common fields.
     */
    public void track(@Constants.TrackingType String trackingType, TrackParam trackParam) {
        if (initialized) {
            EventEntity eventEntity = new EventEntity();
            eventEntity.setCts(System.currentTimeMillis());
            eventEntity.setEvent(trackParam.getEvent());
            eventEntity.setTracking_type(trackingType);
            if (trackParam instanceof AppDurationParam) {
                eventEntity.setStart_time(((AppDurationParam) trackParam).getStart_time());
                eventEntity.setDuration(((PageDurationParam) trackParam).getDuration());
                eventEntity.setPage_code(((SdkViewParam) trackParam).getPage_code());
                eventEntity.setPage_id(((SdkViewParam) trackParam).getPage_id());
                eventEntity.setPage_from_id(((SdkViewParam) trackParam).getPage_from_id());
            } else if (trackParam instanceof PageDurationParam) {
                eventEntity.setDuration(((PageDurationParam) trackParam).getDuration());
                eventEntity.setPage_id(((SdkViewParam) trackParam).getPage_id());
                eventEntity.setPage_code(((SdkViewParam) trackParam).getPage_code());
                eventEntity.setPage_from_id(((SdkViewParam) trackParam).getPage_from_id());
                if (((PageDurationParam) trackParam).getPageProperty() != null)
                    eventEntity.setPage_property(((PageDurationParam) trackParam).getPageProperty().toString());
            } else if (trackParam instanceof SdkViewParam) {
                eventEntity.setPage_id(((SdkViewParam) trackParam).getPage_id());
                eventEntity.setPage_code(((SdkViewParam) trackParam).getPage_code());
                eventEntity.setPage_from_id(((SdkViewParam) trackParam).getPage_from_id());
                if (((SdkViewParam) trackParam).getPageProperty() != null)
                    eventEntity.setPage_property(((SdkViewParam) trackParam).getPageProperty().toString());
            }
            eventEntity.setIp(NetworkUtil.getIpAddress(sApplication));
            eventEntity.setNet_type(NetworkUtil.getSDKNetworkType(sApplication));

            // An env of -1 on the param means unset, so the configured environment is used
            // instead.
            eventEntity.setEnv(trackParam.getEnv() != -1 ? trackParam.getEnv() : sConfig.getEnv());

            eventEntity.setModule(sConfig.getModule());
            eventEntity.setProject_code(sConfig.getProject_code());
            if (sConfig.getCustom_params() != null) {
                eventEntity.setConfig_custom_params(sConfig.getCustom_params().toString());
            }
            if (user != null) {
                eventEntity.setUser_id(user.getUser_id());
                eventEntity.setPhone(user.getPhone());
                if (user.getAccount() != null) {
                    eventEntity.setAccount(user.getAccount());
                }
                // A gender of 0 and an age of -1 count as unset and leave the event's defaults
                // unchanged.
                if (user.getGender() != 0) {
                    eventEntity.setGender(user.getGender());
                }
                if (user.getAge() != -1) {
                    eventEntity.setAge(user.getAge());
                }
                if (user.getCustom_params() != null) {
                    eventEntity.setCustom_params(user.getCustom_params().toString());
                }
            }
            eventEntity.setCity_code(trackParam.getCity_code());
            eventEntity.setLocation(trackParam.getLocation());
            eventEntity.setCoordinate(trackParam.getCoordinate());
            eventEntity.setLog_version(trackParam.getLog_version());
            // Applied after the user's custom params, so when both exist the param's JSON replaces
            // the user's in custom_params.
            if (trackParam.getCustom_params() != null) {
                eventEntity.setCustom_params(trackParam.getCustom_params().toString());
            }
            LogUtil.logDebug("开始埋点");
            // The device id is fetched lazily on the first event that finds it empty and then
            // reused.
            if (TextUtils.isEmpty(sIntervalParams.getDevice_id())) {
                sIntervalParams.setDevice_id(DeviceUtil.getDeviceId(sApplication));
            }

            if (TextUtils.isEmpty(sIntervalParams.getUuid())) {
                // The uuid is the device id followed by appStartTime, e.g. "abc" and 123456 give
                // "abc123456"; once set it is not rebuilt.
                sIntervalParams.setUuid(sIntervalParams.getDevice_id() + appStartTime);
            }

            eventEntity.setUuid(sIntervalParams.getUuid());
            // Persistence and upload are left to the tracking model; this method only assembles
            // the entity.
            trackingModel.addTracking(eventEntity);
        } else {
            LogUtil.logError("埋点失败:SDK没有初始化");
        }
    }

    @Override
    public void updateUser(UserParam user) {
        // Replaces the whole user; passing null stops user fields from being added to later
        // events.
        this.user = user;
    }

    @Override
    public void updateEnvirment(int env) {
        // The new env applies to later events whose param env is -1.
        if (sConfig != null) {
            sConfig.setEnv(env);
        }
    }

    @Override
    public String getDeviceId() {
        // Because track fills the device id only when it is empty, before the first event this
        // returns whatever IntervalParams.init left in place.
        return sIntervalParams.getDevice_id();
    }
}
