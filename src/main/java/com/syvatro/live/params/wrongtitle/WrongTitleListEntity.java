/*
 * Describes one list entry with names, ids, a timestamp and three counters, and is Parcelable so
 * it can travel inside WrongTitleEntity. Gson fills the fields by their annotated snake_case keys.
 * The Parcel path relies only on position: writeToParcel and the Parcel constructor must visit all
 * ten fields in one identical order.
 */
package com.syvatro.live.params.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WrongTitleListEntity implements Parcelable {

    @SerializedName("curriculum_name")
    private String curriculumName;
    /**
     * id is a String while the lesson, grade and subject ids are ints, so each is parceled with
     * the matching writeString or writeInt call.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("lesson_name")
    private String lessonName;
    @SerializedName("grade_id")
    private int gradeId;
    @SerializedName("subject_id")
    private int subjectId;
    /**
     * Held as a long, so both parcel directions use the Long variants; changing the call on one
     * side only would shift every field read after it.
     */
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("number")
    private int number;
    @SerializedName("total")
    private int total;
    @SerializedName("count")
    private int count;

    public WrongTitleListEntity() {
    }

    public int getCount() {
        return count;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getNumber() {
        return number;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes curriculumName, id, lessonId, lessonName, gradeId, subjectId, timestamp, number,
     * total and count in that order. A new field must go in at the same position here and in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.curriculumName);
        dest.writeString(this.id);
        dest.writeInt(this.lessonId);
        dest.writeString(this.lessonName);
        dest.writeInt(this.gradeId);
        dest.writeInt(this.subjectId);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.number);
        dest.writeInt(this.total);
        dest.writeInt(this.count);
    }

    /**
     * Reads back in strict write order; writeString and readString carry null strings intact, so a
     * null lessonName stays null.
     */
    protected WrongTitleListEntity(Parcel in) {
        this.curriculumName = in.readString();
        this.id = in.readString();
        this.lessonId = in.readInt();
        this.lessonName = in.readString();
        this.gradeId = in.readInt();
        this.subjectId = in.readInt();
        this.timestamp = in.readLong();
        this.number = in.readInt();
        this.total = in.readInt();
        this.count = in.readInt();
    }

    /**
     * WrongTitleEntity's createTypedArrayList rebuilds each entry through this CREATOR; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<WrongTitleListEntity> CREATOR = new Creator<WrongTitleListEntity>() {
        @Override
        public WrongTitleListEntity createFromParcel(Parcel source) {
            return new WrongTitleListEntity(source);
        }

        @Override
        public WrongTitleListEntity[] newArray(int size) {
            return new WrongTitleListEntity[size];
        }
    };
}
