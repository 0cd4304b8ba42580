package com.syvatro.live.domain.storage.homework;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Upload keys handed out for a batch of images: the OSS endpoint (host), the bucket and one key
 * per file.
 */
public class OssInfo {

    @SerializedName("host")
    private String host;
    @SerializedName("bucket")
    private String bucket;
    @SerializedName("keys")
    private ArrayList<OssKey> ossKeyArrayList;

    public String getHost() {
        return host;
    }

    public String getBucket() {
        return bucket;
    }

    public ArrayList<OssKey> getOssKeyArrayList() {
        return ossKeyArrayList;
    }
}
