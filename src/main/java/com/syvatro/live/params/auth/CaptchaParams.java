/*
 * Pairs a phone number with a CaptchaData object for Gson, which writes the data as a nested JSON
 * object under "data".
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.user.CaptchaData;

public class CaptchaParams {
    @SerializedName("phone")
    private String phone;

    @SerializedName("data")
    private CaptchaData data;

    public CaptchaParams(String phone, CaptchaData data) {
        this.phone = phone;
        this.data=data;
    }
}
