/*
 * Request body sent through Gson with a lesson id under key id, a part id, a point kind and an
 * accuracy. Accuracy is a boxed Double, so it may be null.
 */
package com.syvatro.live.params.xpet;

import com.google.gson.annotations.SerializedName;

public class RewardStatusParams {
    @SerializedName("id")
    private String mLessonId;
    @SerializedName("partId")
    private String mPartId;
    @SerializedName("pointKindId")
    private int mPointKindId;
    @SerializedName("accuracy")
    private Double mAccuracy;

    public RewardStatusParams(String mLessonId, String mPartId, int mPointKindId, Double mAccuracy) {
        this.mLessonId = mLessonId;
        this.mPartId = mPartId;
        this.mPointKindId = mPointKindId;
        this.mAccuracy = mAccuracy;
    }
}
