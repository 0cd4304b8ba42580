/*
 * Request body whose three public string fields Gson writes under the keys phone, captcha and
 * channel.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

/**
 * 验证码登录参数
 */

public class CaptchaLoginParams {
    @SerializedName("phone")
    public String phone;
    @SerializedName("captcha")
    public String captcha;
    @SerializedName("channel")
    public String channel;
}
