/*
 * Bundles five captcha verification strings, set once through the constructor and written by Gson
 * under the JSON key named in each annotation.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

public class CaptchaData {

    @SerializedName("appKey")
    private String appKey;
    @SerializedName("scene")
    private String scene;
    @SerializedName("token")
    private String token;
    @SerializedName("sig")
    private String sig;
    @SerializedName("sessionId")
    private String sessionId;

    /**
     * Arguments follow the field order: appKey, scene, token, sig, sessionId.
     */
    public CaptchaData(String appKey, String scene, String token, String sig, String sessionId) {
        this.appKey = appKey;
        this.scene = scene;
        this.token = token;
        this.sig = sig;
        this.sessionId = sessionId;
    }
}
