/*
 * Shared integer and string constants for the tracking SDK. Groups are paired with AndroidX
 * @IntDef or @StringDef annotations (Environment, Gender, ClicentType, TrackingType, ProjectType,
 * NetworkType), so lint can flag arguments outside the listed values. CLASS retention keeps these
 * annotations out of runtime reflection. Config.env and IXiaoTracking.updateEnvirment are
 * annotated with Environment.
 */
package com.xiao.tracking;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    /**
     * 正式
     */
    public static final int DEV_PUB = 0;
    /**
     * 预生产
     */
    public static final int DEV_PRE = 1;
    /**
     * 测试
     */
    public static final int DEV_TEST = 2;
    /**
     * Allowed by the Environment annotation as a fourth value, besides the three named
     * environments.
     */
    public static final int EVN_NULL = -1;

    @IntDef({DEV_PUB, DEV_PRE, DEV_TEST, EVN_NULL})
    @Retention(RetentionPolicy.CLASS)
    public @interface Environment {
    }

    /**
     * 性别
     */
    public static final int MALE = 1;
    public static final int FEMALE = 2;
    /**
     * The gender values start at 1, so 0 is outside the annotated set.
     */
    @IntDef({MALE, FEMALE})
    @Retention(RetentionPolicy.CLASS)
    public @interface Gender {
    }

    /**
     * 设备型号
     */
    public static final String PHONE = "phone";//手机
    public static final String PAD = "pad";
    @StringDef({PHONE, PAD})
    @Retention(RetentionPolicy.CLASS)
    public @interface ClicentType {
    }

    /**
     * 事件类型
     */
    public static final String TYPE_TRACKING ="tracking";
    public static final String TYPE_NO_TRACKING = "noTracking";
    @StringDef({TYPE_TRACKING, TYPE_NO_TRACKING})
    @Retention(RetentionPolicy.CLASS)
    public @interface TrackingType {
    }

    /**
     * 项目平台类型
     */
    public static final int IOS = 2;
    public static final int ANDROID = 1;


    /**
     * Only ANDROID (1) and IOS (2) pass the ProjectType check.
     */
    @IntDef({IOS, ANDROID})
    @Retention(RetentionPolicy.CLASS)
    public @interface ProjectType {
    }

    /**
     * 项目业务名称
     */
    public static final String MODULE_TT="tt";
    public static final String MODULE_PY="py";
    public static final String MODULE_BI="bi";
    public static final String MODULE_ZB_OTO="zb_oto";
    public static final String MODULE_HR="hr";
    public static final String MODULE_XH="xh";

    /**
     * 小程序  H5  网页  微信公众号
     */
    public static final int XIAOCHENGXU = 4;
    /**
     * The values 3 to 6 don't collide with ANDROID and IOS, which use 1 and 2.
     */
    public static final int H5 = 3;
    public static final int WEB = 5;
    public static final int WEIXIN = 6;

    @IntDef({XIAOCHENGXU, H5, WEB, WEIXIN})
    @Retention(RetentionPolicy.CLASS)
    public @interface NetworkType {
    }

    /**
     * 4G/5G wifi
     */
    public static final int NETWORK_4G = 2;
    /**
     * No annotation covers the network constants, so nothing restricts arguments to them. WIFI is
     * 1, 4G and 5G are 2 and 3, and anything else is 4.
     */
    public static final int NETWORK_5G = 3;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_OTHER = 4;


    /**
     * 渠道名称
     */
    public static final String CHANNEL_BAIDU="百度手机助手";
    public static final String CHANNEL_SANLIULING="360";
    public static final String CHANNEL_XIAO="晓教育";
    public static final String CHANNEL_OPPO="OPPO手机";
    public static final String CHANNEL_VIVO="VIVO手机";
    public static final String CHANNEL_XIAOMI="小米";
    public static final String CHANNEL_TENCENT="腾讯应用宝";
    public static final String CHANNEL_ALI="阿里";

    public static final String META_DATA_CHANNEL="XiaoTracking_CHANNEL";
    /**
     * These event names are plain lowercase strings, unlike the channel constants above, which
     * hold display text.
     */
    public static final String EVENT_SDK_VIEW="sdk_view";
    /**
     * app使用时长
     * page使用时长
     */
    public static final String EVENT_APP_DURATION="app_duration";
    public static final String EVENT_PAGE_DURATION="page_duration";




}
