/*
 * Holds one current address per web host in static fields and switches all of them together
 * between four environments. Each host has a four-entry array ordered release, pre, test, dev, and
 * one shared index picks from every array. initRootUrls sets entry 0 everywhere. resetXiaoWebUrl
 * sets the given entry everywhere and saves that index in the "WebUrls" preferences file under
 * KEY_XIAO_WEB_INDEX. The getters return the current fields, which are null before either method
 * runs.
 */
package com.syvatro.live.control.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有的Host地址
 */
public class WebUrls {
    /**
     * 直播Host地址
     */
    private static final String[] xiaoZhiboUrls = {
            "https://m.live.example/",//正式环境
            "https://prem.live.example/",//预发布环境
            "https://testm.live.example/",//测试环境
            "https://devm.live.example/"};//dev开发环境

    /**
     * The current live host; it is set from xiaoZhiboUrls, or directly by setXiaoZhiboWebUrl.
     */
    private static String xiaoZhiboUrl;

    /**
     * 登录 Host地址
     */
    private static final String[] xiao100Urls = {
            "https://login.school.example/",//正式环境
            "https://pre-login.school.example/",//预发布环境
            "https://test-login.school.example/",//测试环境
            "https://dev-login.school.example/"};//dev开发环境

    private static String xiao100Url;

    /**
     * Xpet Host地址
     */
    private static final String[] xpetUrls = {
            "https://new-api.school.example/xpet/",//正式环境
            "https://pre-new-api.school.example/xpet/",//预发布环境
            "https://test-new-api.school.example/xpet/",//测试环境
            "https://dev-new-api.school.example/xpet/"};//dev开发环境

    private static String xpetUrl;

    /**
     * la Host地址
     */
    private static final String[] laUrls = {
            "https://la.edu.example/",//正式环境
            "https://pre-la.edu.example/",//预发布环境
            "https://test-la.edu.example/",//测试环境
            "https://dev-la.edu.example/"};//dev开发环境

    /**
     * Filled from laUrls, not from an array of its own name.
     */
    private static String xiao100PdfUrl;

    /**
     * 教学Host地址
     */
    private static final String[] mobileTeachingUrls = {
            "https://mobile-teaching.edu.example/",//正式环境
            "https://mobile-teaching-pre.edu.example/",//预发布环境
            "https://mobile-teaching-test.edu.example/",//测试环境
            "https://mobile-teaching-dev.edu.example/"};//dev开发环境

    private static String teachingUrl;

    /**
     * 辅导Host地址
     */
    private static final String[] tutorUrls = {
            "https://tutor.edu.example/",//正式环境
            "https://tutor-pre.edu.example/",//预发布环境
            "https://tutor-test.edu.example/",//测试环境
            "https://tutor-dev.edu.example/"};//dev开发环境

    /**
     * Filled from tutorUrls.
     */
    private static String teachingTenKtbgUrl;

    /**
     * 吐槽反馈地址
     */
    private static final String[] supportUrls = {
            "https://support.qq.com/product/59384",//正式环境
            "https://support.qq.com/product/59801",//预发布环境
            "https://support.qq.com/product/59801",//测试环境
            "https://support.qq.com/product/59801",//dev开发环境
    };

    /**
     * Filled from supportUrls and read through getToGeCaoWebUrl.
     */
    private static String toGeCaoUrl;

    public static String getToGeCaoWebUrl() {
        return toGeCaoUrl;
    }

    public static final String KEY_XIAO_WEB_INDEX = "xiao_web_index";

    /**
     * 家长服务 H5 地址
     */
    private static final String[] parentUrls = {
            "https://la.edu.example/app/patriarch-service-h5",
            "https://pre-la.edu.example/app/patriarch-service-h5",
            "https://test-la.edu.example/app/patriarch-service-h5",
            "https://test-la.edu.example/app/patriarch-service-h5",
    };
    private static String parentUrl;
    public static String getParentWebUrl() {
        return parentUrl;
    }

    public static String getTeachingTenKTBGWebUrl() {
        return teachingTenKtbgUrl;
    }

    public static String getTeachingWebUrl() {
        return teachingUrl;
    }

    /**
     * 保存相关Index
     * @param key 应用 key 名称
     * @param index 需要存储的值
     * */
    private static void saveIndex(Context context, String key, int index) {
        // The file name "WebUrls" keeps this index apart from the RootUrls and XinghuoLineUrls
        // preference files.
        SharedPreferences.Editor edit = context.getSharedPreferences("WebUrls", Context.MODE_PRIVATE).edit();
        edit.putInt(key, index);
        edit.apply();
    }

    public static String getXiao100PDFUrl() {
        return xiao100PdfUrl;
    }

    public static String getXiao100WebUrl() {
        return xiao100Url;
    }

    public static String getXiaoZhiboWebUrl() {
        return xiaoZhiboUrl;
    }

    public static String getXpetWebUrl() {
        return xpetUrl;
    }

    /**
     * Does not read the saved index, so after this call every host points at its release entry,
     * whatever resetXiaoWebUrl stored earlier.
     */
    public static void initRootUrls(Context context) {
        xiaoZhiboUrl = xiaoZhiboUrls[0];
        xiao100Url = xiao100Urls[0];
        xpetUrl = xpetUrls[0];
        xiao100PdfUrl = laUrls[0];
        teachingUrl = mobileTeachingUrls[0];
        teachingTenKtbgUrl = tutorUrls[0];
        toGeCaoUrl = supportUrls[0];
        parentUrl = parentUrls[0];
    }
    /**
     * 切换所有 web 地址并保存 index
     * @param index 对应环境的 index
     * **/
    public static void resetXiaoWebUrl(Context context, int index) {
        // All eight arrays have four entries, so an index outside 0..3 throws on this first
        // access, before any field changes or the index is saved. For example, index 2 switches
        // every host to its test entry.
        WebUrls.xiaoZhiboUrl = xiaoZhiboUrls[index];
        WebUrls.xiao100Url = xiao100Urls[index];
        WebUrls.xpetUrl = xpetUrls[index];
        WebUrls.xiao100PdfUrl = laUrls[index];
        WebUrls.teachingUrl = mobileTeachingUrls[index];
        WebUrls.teachingTenKtbgUrl = tutorUrls[index];
        WebUrls.toGeCaoUrl = supportUrls[index];
        WebUrls.parentUrl = parentUrls[index];
        // Saving comes last, and apply() updates the in-memory preferences at once while writing
        // to disk in the background.
        WebUrls.saveIndex(context, KEY_XIAO_WEB_INDEX, index);
    }
    /**
     * 修改直播地址
     * @param url
     */
    public static void setXiaoZhiboWebUrl(String url) {
        // Overrides only the live host and leaves the saved index untouched; a later initRootUrls
        // or resetXiaoWebUrl replaces this value with an array entry.
        WebUrls.xiaoZhiboUrl = url;
    }
}
