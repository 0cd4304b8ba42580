/*
 * Read-only holder that Gson fills from the four keys shown. Nothing here checks or parses the
 * values; callers decide when the token has run out.
 */
package com.syvatro.live.domain.storage.homework;

import com.google.gson.annotations.SerializedName;

/**
 * Temporary OSS credentials; expiration is an ISO 8601 time in GMT.
 */
public class StsToken {

    @SerializedName("accessKeyId")
    private String accessKeyId;
    @SerializedName("accessKeySecret")
    private String accessKeySecret;
    @SerializedName("securityToken")
    private String securityToken;
    /**
     * Kept as the raw string; no parsing happens here, so any comparison with the clock is left to
     * the code that reads it.
     */
    @SerializedName("expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
