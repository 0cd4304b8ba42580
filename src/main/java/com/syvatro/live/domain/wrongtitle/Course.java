/*
 * Describes one course with its class name, id, display name, order number and two counters,
 * deserialized by Gson and sent through Parcels. The Parcel constructor and writeToParcel must
 * keep the same field order, ending with the selection flag written as one byte. isWrong treats
 * only an empty course name as invalid.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class Course implements Parcelable,CheckInterface {
    @SerializedName("className")
    private String className;
    @SerializedName("courseId")
    private String courseId;
    @SerializedName("courseName")
    private String courseName;
    @SerializedName("orderNumber")
    private int orderNumber;
    @SerializedName("count")
    private int count;
    @SerializedName("total")
    private int total;
    private boolean isChoiceChapterSeleced;
    protected Course(Parcel in) {
        className = in.readString();
        courseId = in.readString();
        courseName = in.readString();
        orderNumber = in.readInt();
        count = in.readInt();
        total = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes 1 for true and 0 for false.
        isChoiceChapterSeleced = in.readByte() != 0;
    }

    public String getClassName() {
        return className;
    }

    public int getCount() {
        return count;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getTotal() {
        return total;
    }

    public boolean isChoiceChapterSeleced() {
        return isChoiceChapterSeleced;
    }

    @Override
    public boolean isWrong() {
        // A null or "" course name makes the entry wrong. courseId, the counts and className are
        // not checked, so a course with a null id but the name "Math" passes.
        if(TextUtils.isEmpty(courseName)){
            return true;
        }else {
            return false;
        }
    }

    public void setChoiceChapterSeleced(boolean choiceChapterSeleced) {
        isChoiceChapterSeleced = choiceChapterSeleced;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(courseId);
        dest.writeString(courseName);
        // orderNumber, count and total are written as ints in this order. Swapping any two here
        // without changing the constructor would silently mix up their values.
        dest.writeInt(orderNumber);
        dest.writeInt(count);
        dest.writeInt(total);
        dest.writeByte((byte) (isChoiceChapterSeleced ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
