/*
 * Describes one teacher, covering id, name, gender, image url, age, grades, main subjects, study
 * count, introduce entries, phone and QR code url, as read by Gson. It also copies all of these,
 * plus the unannotated isXueguan flag, through an Android Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order with matching types, because a Parcel carries
 * no field names.
 */
package com.syvatro.live.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherList implements Parcelable {
    public boolean isXueguan = false;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("gender")
    public int gender;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("teacher_age")
    public int teacherAge;
    @SerializedName("grades")
    public ArrayList<String> grades;
    @SerializedName("main_subjects")
    public ArrayList<String> mainSubjects;
    @SerializedName("study_nums")
    public int studyNums;
    @SerializedName("introduce")
    public ArrayList<Introduce> introduces;
    @SerializedName("phone")
    public String phone;
    @SerializedName("wechat_qrcode_url")
    public String wechatQrcodeUrl;

    /**
     * Public no-argument constructor for building instances directly. The Parcel constructor below
     * serves CREATOR.
     */
    public TeacherList(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isXueguan ? 1 : 0));
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(imageUrl);
        dest.writeInt(teacherAge);
        // writeStringList and writeTypedList accept null lists, and createStringArrayList and
        // createTypedArrayList return null for them.
        dest.writeStringList(grades);
        dest.writeStringList(mainSubjects);
        dest.writeInt(studyNums);
        // Each Introduce is written by its own writeToParcel and read back with Introduce.CREATOR.
        // Any change to Introduce's parcel layout therefore carries into this one.
        dest.writeTypedList(introduces);
        dest.writeString(phone);
        dest.writeString(wechatQrcodeUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected TeacherList(Parcel in) {
        // Any byte other than 0 reads as true.
        isXueguan = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        gender = in.readInt();
        imageUrl = in.readString();
        teacherAge = in.readInt();
        grades = in.createStringArrayList();
        mainSubjects = in.createStringArrayList();
        studyNums = in.readInt();
        introduces = in.createTypedArrayList(Introduce.CREATOR);
        phone = in.readString();
        wechatQrcodeUrl = in.readString();
    }

    public static final Creator<TeacherList> CREATOR = new Creator<TeacherList>() {
        @Override
        public TeacherList createFromParcel(Parcel in) {
            return new TeacherList(in);
        }

        @Override
        public TeacherList[] newArray(int size) {
            return new TeacherList[size];
        }
    };
}
