/*
 * Turns a location table, held as one JSON string, into sorted lists of LocationItem for the
 * province, city and district screens, through one shared instance. getAllLocation only starts an
 * asynchronous OkHttp GET and hands the response to the caller's Callback; nothing here stores the
 * body, so the caller must pass it to setAllLocation before any list getter returns data. The
 * table is one JSON object whose keys are parent codes and whose values map child codes to names.
 * A child that also appears as a top-level key has a further level below it. Every getter call
 * parses the whole string again.
 */
package com.syvatro.live.control.userinfo.location;

import android.content.Context;
import android.text.TextUtils;

import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.util.HanyuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 省市区帮助类
 */

public class LocationHelper {

    /**
     * Raw table text set by setAllLocation; while it is null or empty, every list getter returns
     * an empty list.
     */
    private String locationJson;

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final LocationHelper instance = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return LocationHelper.SingletonHolder.instance;
    }

    /**
     * A new OkHttpClient is built for each call, and OkHttp runs the callback on one of its own
     * background threads, not the main thread.
     */
    public void getAllLocation(Callback callback) {
        String url = RootUrls.getXiaoRootUrl() + "tequila/common/location/all";
        new OkHttpClient().newCall(new Request.Builder().
                url(url).build()).enqueue(callback);
    }

    /**
     * Reads the object stored under provinceCode. A missing key makes getJSONObject throw, so the
     * exception is printed and an empty list comes back. An exception inside the loop returns the
     * items added so far.
     */
    public ArrayList<LocationItem> getCitys(Context context, String provinceCode){
        ArrayList<LocationItem> locations = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(locationJson)){
                return locations;
            }
            JSONObject locationObject = new JSONObject(locationJson);
            JSONObject object = locationObject.getJSONObject(provinceCode);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String code = iterator.next();
                String name = object.getString(code);
                // For example, with {"P":{"C1":"A"},"C1":{"D1":"B"}}, item C1 gets hasNext true
                // because "C1" is itself a top-level key.
                boolean hasNext = locationObject.has(code);
                LocationItem item = new LocationItem();
                item.setCode(code);
                item.setName(name);
                item.setHasNext(hasNext);
                // Collections.sort below orders the items by this value through
                // LocationItem.compareTo.
                item.setSuoxie(HanyuUtil.getPingYinSuoXie(name));
                locations.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a partial list is sorted too.
        Collections.sort(locations);
        return locations;
    }

    /**
     * Same lookup as getCitys, keyed by a city code. hasNext is always false because districts are
     * the last level shown.
     */
    public ArrayList<LocationItem> getDistricts(Context context, String cityCode){
        ArrayList<LocationItem> locations = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(locationJson)){
                return locations;
            }
            JSONObject locationObject = new JSONObject(locationJson);
            JSONObject object = locationObject.getJSONObject(cityCode);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String code = iterator.next();
                String name = object.getString(code);
                LocationItem item = new LocationItem();
                item.setCode(code);
                item.setName(name);
                item.setHasNext(false);
                item.setSuoxie(HanyuUtil.getPingYinSuoXie(name));
                locations.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(locations);
        return locations;
    }

    public ArrayList<LocationItem> getProvinces(Context context){
        ArrayList<LocationItem> locations = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(locationJson)){
                return locations;
            }
            JSONObject locationObject = new JSONObject(locationJson);
            // The entries under the fixed key "100000" become the province list.
            JSONObject object = locationObject.getJSONObject("100000");
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String code = iterator.next();
                String name = object.getString(code);
                boolean hasNext = locationObject.has(code);
                LocationItem item = new LocationItem();
                item.setCode(code);
                item.setName(name);
                item.setHasNext(hasNext);
                item.setSuoxie(HanyuUtil.getPingYinSuoXie(name));
                locations.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Collections.sort(locations);
        return locations;
    }

    /**
     * Only checks that some text was set; the text is not parsed or validated here.
     */
    public boolean isAllLocationGot() {
        return !TextUtils.isEmpty(locationJson);
    }

    public void setAllLocation(String locationJson) {
        this.locationJson = locationJson;
    }

    private LocationHelper() {

    }
}
