/*
 * Gson fills url from the avatar response's "url" key.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

/**
 * 头像返回类。
 */

public class AvatarReturn {
    @SerializedName("url")
    public String url;
}
