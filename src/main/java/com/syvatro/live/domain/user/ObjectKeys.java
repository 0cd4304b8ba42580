/*
 * One upload object entry from an OssReturn list. Gson maps snake_case JSON keys such as access_id
 * and callback_body onto the camelCase fields.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

public class ObjectKeys {

    @SerializedName("access_id")
    public String accessId;
    @SerializedName("callback_body")
    public String callbackBody;
    @SerializedName("content")
    public String content;
    @SerializedName("key")
    public String key;
    @SerializedName("signature")
    public String signature;
}
