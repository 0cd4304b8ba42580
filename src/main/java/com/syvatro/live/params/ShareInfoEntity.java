/*
 * Gson model of share info: a url, a status int and a nested LessonEntity whose teacher key
 * becomes a TeacherEntity.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class ShareInfoEntity {
    /**
     * These are named ints 0 to 3. The status field is a plain int, and nothing here checks it
     * against them.
     */
    public static final int Beginning = 0;
    public static final int Started = 1;
    public static final int Finished = 2;
    public static final int Timeout = 3;

    /**
     * This is an inner class, so each instance belongs to an enclosing ShareInfoEntity.
     */
    public class LessonEntity{
        @SerializedName("name")
        public String name;
        @SerializedName("grade")
        public int grade;
        @SerializedName("subject")
        public int subject;
        @SerializedName("course_name")
        public String courseName;
        @SerializedName("teacher")
        public TeacherEntity teacherEntity;
    }

    @SerializedName("url")
    public String url;
    @SerializedName("lesson")
    public LessonEntity lessonEntity;
    @SerializedName("status")
    public int status;
}
