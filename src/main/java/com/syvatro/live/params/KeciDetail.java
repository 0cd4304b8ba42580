/*
 * Plain Gson model of one lesson's detail. Scalar fields map to keys such as start_at, countdown
 * and playback_status. wrong_question maps to a nested WrongTitle, and course_ware maps to a list
 * of CourseWare. Every field is public, and there are no accessors or logic.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeciDetail {
    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing KeciDetail. Its
     * two counts come from not_mastered and total.
     */
    public class WrongTitle{
        @SerializedName("not_mastered")
        public int notMastered;
        @SerializedName("total")
        public int total;
    }
    @SerializedName("subject")
    public int subject;
    @SerializedName("course_name")
    public String courseName;
    @SerializedName("grade")
    public int grade;
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("start_at")
    public long startAt;
    @SerializedName("end_at")
    public long endAt;
    @SerializedName("lecturer_name")
    public String lecturerName;
    /**
     * Held as a long like startAt and endAt. Absent keys leave numbers at 0, and absent objects or
     * lists such as wrongTitle and courseWare stay null.
     */
    @SerializedName("countdown")
    public long countdown;
    @SerializedName("is_prepare")
    public boolean isPrepare;
    @SerializedName("playback_status")
    public int playbackStatus;
    @SerializedName("wrong_question")
    public WrongTitle wrongTitle;
    @SerializedName("room")
    public int room;
    @SerializedName("classwork")
    public int classwork;
    @SerializedName("homework")
    public int homework;
    @SerializedName("note")
    public int note;
    @SerializedName("course_ware")
    public ArrayList<CourseWare> courseWare;
    @SerializedName("broadcast")
    public int broadcast;
    @SerializedName("evaluate")
    public String evaluate;
    @SerializedName("has_playback")
    public boolean hasPlayback;
}
