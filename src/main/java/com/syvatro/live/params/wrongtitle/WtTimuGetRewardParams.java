/*
 * Request body that Gson serialises as a subject id string and an int point count, both set once
 * in the constructor.
 */
package com.syvatro.live.params.wrongtitle;

import com.google.gson.annotations.SerializedName;

public class WtTimuGetRewardParams {
    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("point")
    private int point;
    public WtTimuGetRewardParams(String subjectID, int point) {
        this.subjectID = subjectID;
        this.point = point;
    }
}
