package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body for setting a new password with the captcha sent to the phone.
 */
public class ResetPassword {

    @SerializedName("captcha")
    private String captcha;
    @SerializedName("password")
    private String password;
    @SerializedName("phone")
    private String phone;

    public ResetPassword(String captcha, String password, String phone) {
        this.captcha = captcha;
        this.password = password;
        this.phone = phone;
    }
}
