/*
 * Contract for the tracking operations: user and environment updates, global and per-page custom
 * properties, event tracking, device id lookup, and blacklists of activities and fragments by
 * instance, by list, or by full name. XiaoTracking implements it as a guarded facade over
 * XiaoTrackingImpl, which also implements it.
 */
package com.xiao.tracking.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.xiao.tracking.Constants;
import com.xiao.tracking.core.entity.param.TrackParam;
import com.xiao.tracking.core.entity.param.UserParam;

import java.util.ArrayList;

import org.json.JSONObject;

public interface IXiaoTracking {
void updateUser(UserParam user);
/**
 * The value should be one of the Constants.Environment values; that annotation is checked by lint,
 * not at runtime.
 */
void updateEnvirment(@Constants.Environment int envirment);
void addGlobalCustomParams(JSONObject custom_params);
String getDeviceId();
void track(TrackParam trackParam);
void addPageProperty(Activity activity, JSONObject pro);
void addPageProperty(Fragment fragment, JSONObject pro);
void addPageProperty(String className,JSONObject pro);
void addActivityBlackList(Activity activity);
void addFragmentBlackList(Fragment fragment);
void addActivityBlackList(ArrayList<Activity> list);
void addFragmentBlackList(ArrayList<Fragment> list);
void addActivityBlackListWithFullName(String name);
void addFragmentBlackListWithFullName(String name);
void addActivityBlackListWithFullName(ArrayList<String> list);
void addFragmentBlackListWithFullName(ArrayList<String> list);

}
