/*
 * Gson model for a single lesson as it appears under "oto_lesson_list" and "next_oto_lesson": id,
 * number, name, start and end times, room id, lecturer name and a dropping flag. Every member is a
 * plain accessor, and no value is derived or checked here.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

public class ZbooLessonEntity{

    @SerializedName("lesson_id")
    private long mLessonId;
    @SerializedName("lesson_num")
    private int mLessonNum;
    @SerializedName("lesson_name")
    private String mLessonName;
    /**
     * Kept as a double exactly as the JSON number arrives; no unit conversion happens in this
     * class, so callers must do any conversion themselves.
     */
    @SerializedName("lesson_start_time")
    private double mLessonStartTime;
    @SerializedName("lesson_end_time")
    private double mLessonEndTime;
    /**
     * Defaults to 0 when the key is missing, which callers cannot tell apart from a real 0.
     */
    @SerializedName("room_id")
    private long mRoomId;
    @SerializedName("lecturer_name")
    private String mLecturerName;
    @SerializedName("is_dropping")
    private boolean  is_dropping;//是否降班


    public String getLecturerName() {
        return mLecturerName;
    }

    public double getLessonEndTime() {
        return mLessonEndTime;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public String getLessonName() {
        return mLessonName;
    }

    public int getLessonNum() {
        return mLessonNum;
    }

    public double getLessonStartTime() {
        return mLessonStartTime;
    }

    public long getRoomId() {
        return mRoomId;
    }

    /**
     * The accessor names follow the underscore field name rather than the m-prefix style of the
     * other members, so search for "Is_dropping" when tracing uses.
     */
    public boolean isIs_dropping() {
        return is_dropping;
    }

    public void setIs_dropping(boolean is_dropping) {
        this.is_dropping = is_dropping;
    }

    public void setLecturerName(String lecturerName) {
        mLecturerName = lecturerName;
    }

    public void setLessonEndTime(double lessonEndTime) {
        mLessonEndTime = lessonEndTime;
    }

    public void setLessonId(long lessonId) {
        mLessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        mLessonName = lessonName;
    }

    public void setLessonNum(int lessonNum) {
        mLessonNum = lessonNum;
    }

    public void setLessonStartTime(double lessonStartTime) {
        mLessonStartTime = lessonStartTime;
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }


}
