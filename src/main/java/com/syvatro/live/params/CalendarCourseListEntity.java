/*
 * Gson-mapped record of one scheduled lesson: lesson, subject, curriculum, lecturer and student
 * names, two portrait URLs, start and end times, a duration, type and status codes, a playback id
 * and two flags. Every field is private with a matching getter and setter and no logic, so values
 * are exactly what the JSON held. A missing key leaves a string null, a number 0 and a boolean
 * false.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

/**
 * 课程列表实体类
 */
public class CalendarCourseListEntity {

    /**
     * False when the JSON omits the key; nothing here derives it from the start time or the status
     * codes.
     */
    @SerializedName("is_enable_start")
    private boolean isEnableStart;
    /**
     * Stored independently of lessonStartAt and lessonEndAt; nothing in this class checks that the
     * three agree.
     */
    @SerializedName("duration")
    private int duration;
    /**
     * Held as a long so large timestamp values fit; the class applies no unit conversion to it or
     * to lessonStartAt.
     */
    @SerializedName("lesson_end_at")
    private long lessonEndAt;
    /**
     * Raw integer code passed through unchanged; this class defines no constants for its values,
     * and the same holds for broadcastStatus and playbackStatus.
     */
    @SerializedName("lesson_type")
    private int lessonType;
    @SerializedName("broadcast_status")
    private int broadcastStatus;
    /**
     * Unlike isEnableStart, this flag is read through isDrop() and written through setDrop().
     */
    @SerializedName("is_drop")
    private boolean isDrop;
    /**
     * Kept as a String, while lessonId and lessonRoomId are ints; an absent key leaves it null.
     */
    @SerializedName("playback_id")
    private String playbackId;
    /**
     * Stored as given; neither portrait URL is validated or defaulted here.
     */
    @SerializedName("student_portrait_url")
    private String studentPortraitUrl;
    @SerializedName("lesson_name")
    private String lessonName;
    @SerializedName("subject_id")
    private int subjectId;
    @SerializedName("curriculum_name")
    private String curriculumName;
    @SerializedName("lecturer_portrait_url")
    private String lecturerPortraitUrl;
    @SerializedName("lesson_start_at")
    private long lessonStartAt;
    @SerializedName("lesson_room_id")
    private int lessonRoomId;
    @SerializedName("playback_status")
    private int playbackStatus;
    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("subject_name")
    private String subjectName;
    @SerializedName("student_name")
    private String studentName;
    @SerializedName("lecturer_name")
    private String lecturerName;

    /**
     * Named getIsEnableStart rather than isEnableStart, so callers must use this exact name.
     */
    public boolean getIsEnableStart() {
        return this.isEnableStart;
    }

    public void setIsEnableStart(boolean isEnableStart) {
        this.isEnableStart = isEnableStart;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getLessonEndAt() {
        return this.lessonEndAt;
    }

    public void setLessonEndAt(long lessonEndAt) {
        this.lessonEndAt = lessonEndAt;
    }

    public int getLessonType() {
        return this.lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getBroadcastStatus() {
        return this.broadcastStatus;
    }

    public void setBroadcastStatus(int broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    public String getPlaybackId() {
        return this.playbackId;
    }

    public void setPlaybackId(String playbackId) {
        this.playbackId = playbackId;
    }

    public String getStudentPortraitUrl() {
        return this.studentPortraitUrl;
    }

    public void setStudentPortraitUrl(String studentPortraitUrl) {
        this.studentPortraitUrl = studentPortraitUrl;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getCurriculumName() {
        return this.curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getLecturerPortraitUrl() {
        return this.lecturerPortraitUrl;
    }

    public void setLecturerPortraitUrl(String lecturerPortraitUrl) {
        this.lecturerPortraitUrl = lecturerPortraitUrl;
    }

    public long getLessonStartAt() {
        return this.lessonStartAt;
    }

    public void setLessonStartAt(long lessonStartAt) {
        this.lessonStartAt = lessonStartAt;
    }

    public int getLessonRoomId() {
        return this.lessonRoomId;
    }

    public void setLessonRoomId(int lessonRoomId) {
        this.lessonRoomId = lessonRoomId;
    }

    public int getPlaybackStatus() {
        return this.playbackStatus;
    }

    public void setPlaybackStatus(int playbackStatus) {
        this.playbackStatus = playbackStatus;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Returns the flag read from "is_drop".
     */
    public boolean isDrop() {
        return isDrop;
    }

    public void setDrop(boolean drop) {
        isDrop = drop;
    }

    public String getSubjectName() {
        return this.subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }


}
