/*
 * Holds string app IDs used by third-party SDKs, one per constant.
 */
package com.syvatro.live.config;

public class ThirdSdkParams {

    public static final String QQ_APPID = "YOUR_QQ_APP_ID";

    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
}
