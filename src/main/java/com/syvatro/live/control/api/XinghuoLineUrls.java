/*
 * Tracks the current API root and H5 root for one set of environments, chosen by a shared index
 * into two parallel four-entry arrays ordered release, pre, test, dev. initXinhuoLineUrls resets
 * both roots to entry 0. resetXinhuoLineUrl switches both roots, saves the index in the
 * "XinghuoLineUrls" preferences file and records it in finalIndex.
 */
package com.syvatro.live.control.api;

import android.content.Context;
import android.content.SharedPreferences;

public class XinghuoLineUrls {
    private static final String[] xinghuoLineRootUrls = {
            "https://www.vip.example/",//正式环境
            "https://pre.vip.example/",//预发布环境
            "https://test.vip.example/",//测试环境
            "https://dev.vip.example/"};//dev开发环境

    private static String xinghuoLineRootUrl;//线上环境根地址

    /**
     * These H5 roots have no trailing slash, unlike the entries in xinghuoLineRootUrls.
     */
    private static final String[] xinghuoLineH5RootUrls = {
            "https://m.vip.example",//正式环境
            "https://prem.vip.example",//预发布环境
            "https://testm.vip.example",//测试环境
            "https://devm.vip.example"};//dev开发环境

    private static String xinghuoLineH5RootUrl;//线上环境H5根地址

    /**
     * Uses the same string as RootUrls.KEY_XIAO_ROOT_INDEX, but it is stored in a different
     * preferences file, so the two values stay separate.
     */
    public static final String KEY_XINGHUO_LINE_INDEX = "xiao_root_index";

    /**
     * The index in effect: 0 before any call and after initXinhuoLineUrls, and otherwise the last
     * index passed to resetXinhuoLineUrl.
     */
    private static int finalIndex;
    /**
     * 保存相关Index
     * @param key 应用 key 名称
     * @param index 需要存储的值
     * */
    private static void saveIndex(Context context, String key, int index) {
        SharedPreferences.Editor edit = context.getSharedPreferences("XinghuoLineUrls", Context.MODE_PRIVATE).edit();
        edit.putInt(key, index);
        edit.apply();
    }

    /**
     * 获取URL Index
     * @param key key 应用 key 名称
     * @return Index
     */
    public static int getRoot(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("XinghuoLineUrls", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    public static int getFinalIndex() {
        return finalIndex;
    }

    public static String getXinghuoLineRootUrl() {
        return xinghuoLineRootUrl;
    }

    public static String getXinghuoLineH5RootUrl() {
        return xinghuoLineH5RootUrl;
    }

    public static void initXinhuoLineUrls(Context context) {
        xinghuoLineRootUrl = xinghuoLineRootUrls[0];
        xinghuoLineH5RootUrl = xinghuoLineH5RootUrls[0];
        finalIndex = 0;
    }

    /**
     * 切换线上环境地址并保存 index
     * @param index 对应环境的 index
     * **/
    public static void resetXinhuoLineUrl(Context context, int index) {
        xinghuoLineRootUrl = xinghuoLineRootUrls[index];
        xinghuoLineH5RootUrl = xinghuoLineH5RootUrls[index];
        XinghuoLineUrls.saveIndex(context, XinghuoLineUrls.KEY_XINGHUO_LINE_INDEX, index);
        // Set after saving, so an out-of-range index throws at the array access above and leaves
        // finalIndex, both roots and the stored value unchanged.
        finalIndex = index;
    }
}
