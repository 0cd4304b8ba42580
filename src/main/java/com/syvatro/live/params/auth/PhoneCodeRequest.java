package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body carrying a phone number under the phone key (captcha sending, student look-up).
 */
public class PhoneCodeRequest {

    @SerializedName("phone")
    private String phone;

    public PhoneCodeRequest(String phone) {
        this.phone = phone;
    }
}
