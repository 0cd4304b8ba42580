/*
 * Holds one lesson entry of a schedule list. Gson fills the annotated fields from JSON keys such
 * as id, name, start_at and countdown. The flags isFirst, isLast, isEmpty, listType and
 * needCountDown have no annotation and are changed through their setters. Every field has a plain
 * getter and setter pair, and no method computes or checks a value.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class HomePageParams {

    @SerializedName("id")
    private int lessonId;//课次id

    @SerializedName("name")
    private String lessonName;//课次名称

    @SerializedName("lecturer_portrait_url")
    private String lecturerPortraitUrl;//老师头像

    @SerializedName("lecturer_name")
    private String lecturerName;//老师名字

    /**
     * start_at and end_at are read as long values. A missing key leaves 0, and a number that does
     * not fit in a long makes Gson fail the parse.
     */
    @SerializedName("start_at")
    private long lessonStartAt;//课次开始时间


    @SerializedName("end_at")
    private long lessonEndAt;//课程结束时间

    /**
     * The accessors are isEnableStart() and setEnableStart(). Gson reads the field directly, so
     * the accessor names have no effect on the is_enable_start key.
     */
    @SerializedName("is_enable_start")
    private boolean isEnableStart;//是否可进入教室

    @SerializedName("course_name")
    private String courseName;//课程名称

    @SerializedName("subject")
    private int subjectCode;//科目code值

    /**
     * The field and its accessors isLivinig() and setLivinig() share this spelling, while the JSON
     * key is is_living.
     */
    @SerializedName("is_living")
    private boolean isLivinig;//是否在上课中

    @SerializedName("type")
    private int lessonType;//课次状态

    @SerializedName("afterclass_status")
    private int afterclassStatus;//课后作业状态

    private boolean isLast = false;//是否为列表的最后一个

    /**
     * It is read with getIsFirst() and written with setIsFirst(), unlike the isLast() and
     * setLast() pair.
     */
    private boolean isFirst = false;//是否为列表第一个

    private boolean isEmpty = false;//是否为列表中的空填充项

    /**
     * It starts at 1, the same value as TYPE_TODAY. Nothing in this class ties the two together.
     */
    private int listType = 1; //课程表列表种类

    @SerializedName("room_id")
    private int roomId;//房间号

    @SerializedName("evaluate_url")
    private String evaluateUrl; //评价报告地址

    /**
     * countdown arrives as a long. needCountDown below is a separate unannotated flag, and this
     * class never derives it from countDown.
     */
    @SerializedName("countdown")
    private long countDown;//直播倒计时

    private boolean needCountDown = false; //是否需要进入倒计时

    /**
     * These are seven int codes, 1 to 7, with no code for 0. None of the accessors check
     * lessonType or listType against them.
     */
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_TOMORROW = 2;
    public static final int TYPE_TESTING = 3;
    public static final int TYPE_MEETING = 4;
    public static final int TYPE_EXERCISE = 5;
    public static final int TYPE_FINISH = 6;
    public static final int TYPE_TEST = 7;

    public int getAfterclassStatus() {
        return afterclassStatus;
    }

    public void setAfterclassStatus(int afterclassStatus) {
        this.afterclassStatus = afterclassStatus;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLecturerPortraitUrl() {
        return lecturerPortraitUrl;
    }

    public void setLecturerPortraitUrl(String lecturerPortraitUrl) {
        this.lecturerPortraitUrl = lecturerPortraitUrl;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public long getLessonStartAt() {
        return lessonStartAt;
    }

    public long getLessonEndAt() {
        return lessonEndAt;
    }

    public void setLessonStartAt(long lessonStartAt) {
        this.lessonStartAt = lessonStartAt;
    }

    public void setLessonEndAt(long lessonEndAt) {
        this.lessonEndAt = lessonEndAt;
    }

    public boolean isEnableStart() {
        return isEnableStart;
    }

    public void setEnableStart(boolean enableStart) {
        isEnableStart = enableStart;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getSubjectCode() {
        return subjectCode;
    }

    public boolean isLivinig() {
        return isLivinig;
    }

    public void setLivinig(boolean livinig) {
        isLivinig = livinig;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean first) {
        isFirst = first;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public boolean isNeedCountDown() {
        return needCountDown;
    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }
}
