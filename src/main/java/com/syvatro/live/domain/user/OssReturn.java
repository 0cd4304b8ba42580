/*
 * Gson response model that pairs an upload_url with the list of ObjectKeys entries.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OssReturn {

    @SerializedName("object_keys")
    public List<ObjectKeys> objectKeys;
    @SerializedName("upload_url")
    public String uploadUrl;
}
