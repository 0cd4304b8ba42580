/*
 * Gson model that holds one lesson_id value as a long behind a getter and setter.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class LotteryParams {

    @SerializedName("lesson_id")
    private long lessonId;

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }
}
