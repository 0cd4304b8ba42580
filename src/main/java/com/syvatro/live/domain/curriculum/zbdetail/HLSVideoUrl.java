package com.syvatro.live.domain.curriculum.zbdetail;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a downloaded HLS video as listed in a lesson's download url.
 */
public class HLSVideoUrl {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
