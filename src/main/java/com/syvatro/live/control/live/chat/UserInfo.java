/*
 * Holds a chat sender's name, portrait URL and id, read by Gson from the JSON keys name, portrait
 * and id.
 */
package com.syvatro.live.control.live.chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.util.TimeUtil;

public class UserInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("id")
    private String userId;

    public String getName() {
        return name;
    }

    public String getPortrait() {
        // When no portrait was supplied, builds a URL from the root URL, the user id and an avatar
        // timestamp and stores it in the field, so later calls return that same URL.
        if (TextUtils.isEmpty(portrait)) {
            portrait = RootUrls.getXiaoRootUrl() + String.format("tequila/student/%s/avatar?time=%s", getUserId(), TimeUtil.getAvatarTimeStamp());
        }
        return portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
