/*
 * Model for one course card in a course list. Gson fills the annotated fields from snake_case
 * JSON, and the class moves between components as a Parcelable. top and mainTitle have no
 * SerializedName, so Gson matches them only by field name; callers set them through setTop and
 * setTitle. The Parcel constructor and writeToParcel list the same fourteen fields in the same
 * order, and any change must be made on both sides.
 */
package com.syvatro.live.domain.curriculum.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseListParams implements Parcelable {

    /**
     * Starts at 0 and keeps that value unless setTop, Gson or the parcel sets it.
     */
    private int top = 0; // 置顶状态

    private String     mainTitle;

    @SerializedName("course_id")
    private String courseId;
    @SerializedName("course_name")
    private String     courseName;
    @SerializedName("course_type")
    private int        courseType;
    @SerializedName("subject_code")
    private int        subjectCode;
    @SerializedName("subject_zh")
    private String     subjectZh;
    @SerializedName("term_zh")
    private String termZh;
    /**
     * A list, unlike the other fields, so the parcel stores it with writeStringList and rebuilds
     * it as a new ArrayList.
     */
    @SerializedName("lecturer_name")
    private ArrayList<String> lecturerName;
    @SerializedName("finish_num")
    private int        finishNum;
    @SerializedName("lesson_num")
    private int        lessonNum;
    @SerializedName("next_lesson_time")
    private long       nextLessonTime;
    @SerializedName("room_id")
    private int        roomId;
    @SerializedName("is_living")
    private boolean    isLiving;

    /**
     * Rebuilds instances from a parcel; newArray only sizes an array whose entries are null.
     */
    public static final Creator<CourseListParams> CREATOR = new Creator<CourseListParams>() {
        @Override
        public CourseListParams createFromParcel(Parcel in) {
            return new CourseListParams(in);
        }

        @Override
        public CourseListParams[] newArray(int size) {
            return new CourseListParams[size];
        }
    };

    /**
     * This is the only constructor and it is protected, so other code gets instances through
     * CREATOR or through deserialization.
     */
    protected CourseListParams(Parcel in) {
        top = in.readInt();
        mainTitle = in.readString();
        courseId = in.readString();
        courseName = in.readString();
        courseType = in.readInt();
        subjectCode = in.readInt();
        subjectZh = in.readString();
        termZh = in.readString();
        // createStringArrayList pairs with writeStringList, and a null list written on the other
        // side comes back as null.
        lecturerName = in.createStringArrayList();
        finishNum = in.readInt();
        lessonNum = in.readInt();
        nextLessonTime = in.readLong();
        roomId = in.readInt();
        isLiving = in.readByte() != 0;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getFinishNum() {
        return finishNum;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public ArrayList<String> getLecturerName() {
        return lecturerName;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public long getNextLessonTime() {
        return nextLessonTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSubjectCode() {
        return subjectCode;
    }


    public String getSubjectZh() {
        return subjectZh;
    }

    public String getTermZh() {
        return termZh;
    }

    public int getTop() {
        return top;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setLecturerName(ArrayList<String> lecturerName) {
        this.lecturerName = lecturerName;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public void setNextLessonTime(long nextLessonTime) {
        this.nextLessonTime = nextLessonTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectZh(String subjectZh) {
        this.subjectZh = subjectZh;
    }

    public void setTermZh(String termZh) {
        this.termZh = termZh;
    }

    /**
     * Writes mainTitle even though the setter name is setTitle; getMainTitle reads the same field
     * back.
     */
    public void setTitle(String title) {
        this.mainTitle = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor field for field. Example: swapping
        // courseType and subjectCode here without changing the reader would load each value into
        // the other field.
        dest.writeInt(top);
        dest.writeString(mainTitle);
        dest.writeString(courseId);
        dest.writeString(courseName);
        dest.writeInt(courseType);
        dest.writeInt(subjectCode);
        dest.writeString(subjectZh);
        dest.writeString(termZh);
        dest.writeStringList(lecturerName);
        dest.writeInt(finishNum);
        dest.writeInt(lessonNum);
        dest.writeLong(nextLessonTime);
        dest.writeInt(roomId);
        // isLiving goes as one byte, 1 or 0, and the reader turns any nonzero byte into true.
        dest.writeByte((byte) (isLiving ? 1 : 0));
    }
}
