/*
 * Wraps a single phone number, written by Gson under the key "phone".
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class PhoneParam {
    @SerializedName("phone")
    private String phone;

    public PhoneParam(String phone) {
        this.phone = phone;
    }
}
