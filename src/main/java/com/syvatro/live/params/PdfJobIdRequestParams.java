/*
 * Gson model with a keynote string list and a lesson_id long, each behind a getter and setter.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PdfJobIdRequestParams {

    /**
     * The getter and setter hand over the list reference itself, so later changes to the caller's
     * list show up here.
     */
    @SerializedName("keynote")
    private ArrayList<String> keynotes;

    @SerializedName("lesson_id")
    private long lessonId;

    public ArrayList<String> getKeynotes() {
        return keynotes;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setKeynotes(ArrayList<String> keynotes) {
        this.keynotes = keynotes;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }
}
