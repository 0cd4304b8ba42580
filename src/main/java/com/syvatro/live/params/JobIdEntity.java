/*
 * Gson model that holds the job_id string of a response as jobId.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class JobIdEntity {
    @SerializedName("job_id")
    public String jobId;
}
