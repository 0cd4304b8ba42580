/*
 * Keeps the current API root address in a static field and switches it among the four fixed
 * entries of XIAO_SERVER_LIST, saving the chosen index in the private "RootUrls" preferences file.
 * initRootUrls sets the release entry, and resetXiaoRootUrl sets any entry and saves its index,
 * which getRoot can later read back.
 */
package com.syvatro.live.control.api;

import android.content.Context;
import android.content.SharedPreferences;

public class RootUrls {
    private static String xiaoRootUrl;//当前使用的接口根地址
    public static final String SERVER_XIAO_RELEASE = "https://new-api.school.example/";
    public static final String SERVER_XIAO_PRE = "https://pre-new-api.school.example/";
    public static final String SERVER_XIAO_TEST = "https://test-new-api.school.example/";
    public static final String SERVER_XIAO_DEV = "https://dev-api.school.example";


    public static final String OSS_CONFIG_URL_PREFIX = "https://upload-bucket.oss.example/";
    public static final String OSS_CONFIG_URL_SUFFIX = "android/android_xhooo/config_v1.txt";
    public static final String OSS_CONFIG_URL_SUTSLOG = "android/android_xhooo/log_stu.txt";

    public static final String KEY_XIAO_ROOT_INDEX = "xiao_root_index";

    /**
     * Index 0 is release, 1 pre, 2 test and 3 dev, so the valid indices are 0 to 3.
     */
    public static final String[] XIAO_SERVER_LIST = {SERVER_XIAO_RELEASE,SERVER_XIAO_PRE,SERVER_XIAO_TEST,SERVER_XIAO_DEV};
    /**
     * 保存相关Index
     * @param key 应用 key 名称
     * @param index 需要存储的值
     * */
    private static void saveIndex(Context context, String key, int index) {
        SharedPreferences.Editor edit = context.getSharedPreferences("RootUrls", Context.MODE_PRIVATE).edit();
        edit.putInt(key, index);
        edit.apply();
    }

    /**
     * 获取URL Index
     * @param key key 应用 key 名称
     * @return Index
     */
    public static int getRoot(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("RootUrls", Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved under key, and 0 selects the release entry of
        // XIAO_SERVER_LIST.
        return sp.getInt(key, 0);
    }

    public static String getXiaoRootUrl() {
        // Returns null until initRootUrls or resetXiaoRootUrl has run.
        return xiaoRootUrl;
    }
    public static void initRootUrls(Context context) {
        xiaoRootUrl = RootUrls.SERVER_XIAO_RELEASE;
    }

    /**
     * 切换接口根地址并保存 index
     * @param index 对应 XIAO_SERVER_LIST 的 index
     * **/
    public static void resetXiaoRootUrl(Context context, int index) {
        // An index outside 0..3 throws ArrayIndexOutOfBoundsException here, before saveIndex runs,
        // so neither the field nor the stored index changes.
        xiaoRootUrl =  RootUrls.XIAO_SERVER_LIST[index];
        RootUrls.saveIndex(context, RootUrls.KEY_XIAO_ROOT_INDEX, index);
    }
    public static String getTimuTemplateBaseUrl() {
        return "https://resource-teaching.edu.example/";
    }
    public static String getTimuTemplateSuffix() {
        return "que_template.json";
    }
}
