/*
 * Bundles login credentials plus an Extra flag into one Gson request body. Gson skips null fields
 * by default, so only the arguments passed as non-null appear in the JSON.
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class LoginParams {

    @SerializedName("phone")
    private String phone;

    @SerializedName("captcha")
    private String captcha;

    @SerializedName("password")
    private String password;

    @SerializedName("qqOpenID")
    private String qqOpenID;

    @SerializedName("wechatUnionID")
    private String wechatUnionID;

    @SerializedName("extra")
    private Extra extra;

    public LoginParams(String phone, String captcha, String password, String qqOpenID,
                       String wechatUnionID, Extra extra) {
        this.phone = phone;
        this.captcha = captcha;
        this.password = password;
        this.qqOpenID = qqOpenID;
        this.wechatUnionID = wechatUnionID;
        this.extra = extra;
    }

    /**
     * Written as a nested object under "extra" that holds only the queryRelation flag.
     */
    public static class Extra{
        @SerializedName("queryRelation")
        private boolean queryRelation;

        public Extra(boolean queryRelation) {
            this.queryRelation = queryRelation;
        }
    }
}
