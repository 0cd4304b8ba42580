/*
 * Model for one lesson in a course's lesson list. Gson fills it from snake_case JSON, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order with the same types, because a Parcel carries no field names.
 * needCountDown, year and time stay out of that stream, so a copy rebuilt from a parcel has
 * needCountDown false and empty year and time.
 */
package com.syvatro.live.domain.curriculum.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CourseDetailListParams implements Parcelable {


    /**
     * Plain int constants; nothing in this class checks that a stored status falls in this 0 to 3
     * range.
     */
    public static final int StatusUnAssigned = 0; //未发布
    public static final int StatusAssigned   = 1; //已发布
    public static final int StatusSubmitted  = 2; //已提交
    public static final int StatusCorrected  = 3; //已批改


    /**
     * Lets the framework rebuild instances from a parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<CourseDetailListParams> CREATOR = new Creator<CourseDetailListParams>() {
        @Override
        public CourseDetailListParams createFromParcel(Parcel in) {
            return new CourseDetailListParams(in);
        }

        @Override
        public CourseDetailListParams[] newArray(int size) {
            return new CourseDetailListParams[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("lesson_name")
    private String lessonName;
    @SerializedName("lesson_no")
    private int lessonNo;
    @SerializedName("lesson_status")
    private int lessonStatus;
    @SerializedName("lesson_start_at")
    private long lessonStartAt;
    @SerializedName("lesson_end_at")
    private long lessonEndAt;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("evaluate_url")
    private String evaluateUrl;
    // 是否有回放
    @SerializedName("has_playback")
    private boolean hasPlayback;
    // 课后作业发布状态
    @SerializedName("question_afterclass_publish")
    private boolean questionAfterclassPublish;
    // 课后练评估状态 未完成
    @SerializedName("question_afterclass_unfinished")
    private boolean questionAfterclassUnfinished;
    // 课中是否有题目
    @SerializedName("has_question_in_class")
    private boolean hasQuestionInClass;
    // 课后练状态
    @SerializedName("afterclass_status")
    private int afterClassStatus;
    // 课中题目数
    @SerializedName("question_inclass_count")
    private int questionInclassCount;
    // 课后练答题数
    @SerializedName("question_aftercalss_count")
    private int questionAfterClassCount;
    @SerializedName("is_prepare")
    private boolean isPrepare;
    // 倒计时
    @SerializedName("countdown")
    public long countdown;
    // 是否在上课前
    private boolean  isBeforeCourse = false;
    // 是否需要倒计时，默认为false
    private boolean needCountDown = false;
    public String year = "";
    public String time = "";

    /**
     * Used when building an instance field by field or through Gson. Unset fields keep Java
     * defaults, except the flags initialised to false and year and time initialised to empty
     * strings.
     */
    public CourseDetailListParams() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side without the other shifts every later read and yields wrong values.
     */
    protected CourseDetailListParams(Parcel in) {
        id = in.readString();
        lessonId = in.readInt();
        lessonName = in.readString();
        lessonNo = in.readInt();
        lessonStatus = in.readInt();
        lessonStartAt = in.readLong();
        lessonEndAt = in.readLong();
        roomId = in.readInt();
        evaluateUrl = in.readString();
        // Each boolean comes back from one byte: 1 gives true, and any nonzero byte would also
        // read as true.
        hasPlayback = in.readByte() != 0;
        questionAfterclassPublish = in.readByte() != 0;
        questionAfterclassUnfinished = in.readByte() != 0;
        hasQuestionInClass = in.readByte() != 0;
        afterClassStatus = in.readInt();
        questionInclassCount = in.readInt();
        questionAfterClassCount = in.readInt();
        isPrepare = in.readByte() != 0;
        countdown = in.readLong();
        // needCountDown, year and time are not read here, so they keep their initial false and
        // empty values.
        isBeforeCourse = in.readByte() != 0;
    }

    public int getAfterClassStatus() {
        return afterClassStatus;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    public String getId() {
        return id;
    }

    public long getLessonEndAt() {
        return lessonEndAt;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    public long getLessonStartAt() {
        return lessonStartAt;
    }

    public int getLessonStatus() {
        return lessonStatus;
    }

    public int getQuestionAfterClassCount() {
        return questionAfterClassCount;
    }

    public int getQuestionInclassCount() {
        return questionInclassCount;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * isBeforeCourse has no SerializedName, so Gson fills it only from a key spelled
     * isBeforeCourse. It does travel in the parcel.
     */
    public boolean isBeforeCourse() {
        return isBeforeCourse;
    }

    public boolean isHasPlayback() {
        return hasPlayback;
    }

    public boolean isHasQuestionInClass() {
        return hasQuestionInClass;
    }

    /**
     * Changed only through setNeedCountDown; the value is not carried across a parcel, so a
     * rebuilt copy reports false.
     */
    public boolean isNeedCountDown() {
        return needCountDown;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public boolean isQuestionAfterclassPublish() {
        return questionAfterclassPublish;
    }

    public boolean isQuestionAfterclassUnfinished() {
        return questionAfterclassUnfinished;
    }

    public void setAfterClassStatus(int afterClassStatus) {
        this.afterClassStatus = afterClassStatus;
    }

    /**
     * countdown is also a public field, so it can change without passing through this setter.
     */
    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl;
    }

    public void setHasPlayback(boolean hasPlayback) {
        this.hasPlayback = hasPlayback;
    }

    public void setHasQuestionInClass(boolean hasQuestionInClass) {
        this.hasQuestionInClass = hasQuestionInClass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBeforeCourse(boolean isBeforeCourse) {
        this.isBeforeCourse = isBeforeCourse;
    }

    public void setLessonEndAt(long lessonEndAt) {
        this.lessonEndAt = lessonEndAt;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public void setLessonStartAt(long lessonStartAt) {
        this.lessonStartAt = lessonStartAt;
    }

    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public void setNeedCountDown(boolean needCountDown) {
        this.needCountDown = needCountDown;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    public void setQuestionAfterClassCount(int questionAfterClassCount) {
        this.questionAfterClassCount = questionAfterClassCount;
    }

    public void setQuestionAfterclassPublish(boolean questionAfterclassPublish) {
        this.questionAfterclassPublish = questionAfterclassPublish;
    }

    public void setQuestionAfterclassUnfinished(boolean questionAfterclassUnfinished) {
        this.questionAfterclassUnfinished = questionAfterclassUnfinished;
    }

    public void setQuestionInclassCount(int questionInclassCount) {
        this.questionInclassCount = questionInclassCount;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here are the contract that the Parcel constructor mirrors. Null
        // strings survive, because writeString and readString both handle null.
        dest.writeString(id);
        dest.writeInt(lessonId);
        dest.writeString(lessonName);
        dest.writeInt(lessonNo);
        dest.writeInt(lessonStatus);
        dest.writeLong(lessonStartAt);
        dest.writeLong(lessonEndAt);
        dest.writeInt(roomId);
        dest.writeString(evaluateUrl);
        // Booleans go as one byte each, 1 for true and 0 for false, matching the reader's test
        // against zero.
        dest.writeByte((byte) (hasPlayback ? 1 : 0));
        dest.writeByte((byte) (questionAfterclassPublish ? 1 : 0));
        dest.writeByte((byte) (questionAfterclassUnfinished ? 1 : 0));
        dest.writeByte((byte) (hasQuestionInClass ? 1 : 0));
        dest.writeInt(afterClassStatus);
        dest.writeInt(questionInclassCount);
        dest.writeInt(questionAfterClassCount);
        dest.writeByte((byte) (isPrepare ? 1 : 0));
        dest.writeLong(countdown);
        // isBeforeCourse is the last item written, and the reader stops at the same place.
        dest.writeByte((byte) (isBeforeCourse ? 1 : 0));
    }
}
