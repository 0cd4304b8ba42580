package com.syvatro.live.domain.other;

import com.google.gson.annotations.SerializedName;

/**
 * Log upload config fetched at start-up: the students whose app logs are uploaded.
 */
public class AppOssLogConfig {

    @SerializedName("studentIds")
    private String[] studentIds;

    /**
     * Never null: an empty array when the config names no student.
     */
    public String[] getStudentIds() {
        return studentIds == null ? new String[0] : studentIds;
    }
}
