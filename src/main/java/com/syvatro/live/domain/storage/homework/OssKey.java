package com.syvatro.live.domain.storage.homework;

import com.google.gson.annotations.SerializedName;

/**
 * One upload key: the object name to write and the callback OSS calls once the file is stored.
 */
public class OssKey {

    @SerializedName("key")
    private String key;
    @SerializedName("callbackUrl")
    private String callbackUrl;
    @SerializedName("callbackBodyType")
    private String callbackBodyType;
    @SerializedName("callbackBody")
    private String callbackBody;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCallbackBodyType() {
        return callbackBodyType;
    }

    public String getCallbackBody() {
        return callbackBody;
    }
}
