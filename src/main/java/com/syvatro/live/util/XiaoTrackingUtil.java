/*
 * Attaches a page_code property to Activity or Fragment pages and sends custom events that carry
 * page_code. All of it goes through the XiaoTracking singleton.
 */
package com.syvatro.live.util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.xiao.tracking.XiaoTracking;
import com.xiao.tracking.core.entity.param.TrackParam;
import com.syvatro.live.control.api.XinghuoLineUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 埋点工具类
 */
public class XiaoTrackingUtil {
    /**
     * 将页面code作为page_code参数添加到Activity页面属性中
     */
    public static void addActivityPageProperty(Context context, String pageCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_code", pageCode);

            // The cast assumes context is an Activity. Any other Context throws
            // ClassCastException, which the catch below prints and ignores, so no property is
            // added.
            XiaoTracking.getInstance().addPageProperty((Activity)context, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示Fragment是调用此方法
     * @param fragment fragment
     */
    public static void addFragmentPageProperty(Fragment fragment, String pageCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_code", pageCode);

            XiaoTracking.getInstance().addPageProperty(fragment, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加自定义事件
     * @param eventId 事件id
     * @param pageCode 页面code
     */
    public static void addEvent(String eventId, String pageCode) {
        // A JSONException from put is only printed, and the event is still tracked, with or
        // without page_code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_code", pageCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The second argument is whatever XinghuoLineUrls.getFinalIndex() returns at send time.
        // Unlike the page-property methods, this method does not catch failures from track.
        TrackParam trackParam = new TrackParam(eventId, XinghuoLineUrls.getFinalIndex(), jsonObject);
        XiaoTracking.getInstance()
                .track(trackParam);
    }

}
