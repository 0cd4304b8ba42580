/*
 * Holds a student's profile as Gson parses it from server JSON, and passes it between Android
 * components as a Parcelable. The parcel path writes and reads every field in one fixed order,
 * including the transient isO2o that Gson skips. Two helpers serve avatar display: getPortraitUrl
 * picks the image address and getDisplayImageOptions picks the gender placeholder images.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.R;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.util.TimeUtil;

/**
 * 学生信息. Gender is "0" for female, "1" for male and "-1" when not set.
 */
public class Student implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gender")
    private String gender;
    @SerializedName("grade")
    private Grade grade;
    @SerializedName("location")
    private Location location;
    @SerializedName("name")
    private String name;
    @SerializedName("school")
    private String school;
    @SerializedName("phone")
    private String phone;
    @SerializedName("hasPassword")
    private boolean hasPassword;
    @SerializedName("delivery")
    private Delivery delivery;
    /**
     * 1 when the student has one-to-one courses; set by the login screen, not by the server.
     */
    public transient int isO2o;

    public Student() {
    }

    /**
     * Builds a student locally without the server's hasPassword, delivery or isO2o, which stay
     * false, null and 0.
     */
    public Student(String id, String avatar, String gender, Grade grade, Location location, String name, String school, String phone) {
        this.id = id;
        this.avatar = avatar;
        this.gender = gender;
        this.grade = grade;
        this.location = location;
        this.name = name;
        this.school = school;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchool() {
        return school;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    /**
     * The avatar url when set, else the server's avatar address of this student.
     */
    public String getPortraitUrl() {
        // TextUtils.isEmpty treats both null and an empty string as no avatar, so either one falls
        // through to the server address.
        if (!TextUtils.isEmpty(avatar)) {
            return avatar;
        }
        // For id "42" this gives the root from RootUrls.getXiaoRootUrl() followed by
        // tequila/student/42/avatar?time= and the stamp from TimeUtil. With a null id,
        // String.format writes the word null into the path.
        return RootUrls.getXiaoRootUrl() + String.format("tequila/student/%s/avatar?time=%s", getId(), TimeUtil.getAvatarTimeStamp());
    }

    /**
     * Placeholder by gender: the male avatar for "1", the female one for "0", else the loading one.
     */
    public DisplayImageOptions getDisplayImageOptions() {
        // The literal is on the left, so a null gender reaches the default avatar options without
        // throwing, as "-1" or any other value does.
        if ("1".equals(gender)) {
            return new DisplayImageOptions(R.drawable.avatar_male, R.drawable.avatar_male, R.drawable.avatar_male);
        } else if ("0".equals(gender)) {
            return new DisplayImageOptions(R.drawable.avatar_female, R.drawable.avatar_female, R.drawable.avatar_female);
        }
        return GlideLoader.DEFAULT_OPTIONS_AVATAR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. A
        // field added or moved in one place and not the other shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.avatar);
        dest.writeString(this.gender);
        dest.writeParcelable(this.grade, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.name);
        dest.writeString(this.school);
        dest.writeString(this.phone);
        // hasPassword goes as one byte, 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.delivery, flags);
        // isO2o is transient for Gson yet still goes into the parcel, so a value set by the login
        // screen survives passing the student between components.
        dest.writeInt(this.isO2o);
    }

    protected Student(Parcel in) {
        this.id = in.readString();
        this.avatar = in.readString();
        this.gender = in.readString();
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found. A null written by writeParcelable reads back as null.
        this.grade = in.readParcelable(Grade.class.getClassLoader());
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.name = in.readString();
        this.school = in.readString();
        this.phone = in.readString();
        this.hasPassword = in.readByte() != 0;
        this.delivery = in.readParcelable(Delivery.class.getClassLoader());
        this.isO2o = in.readInt();
    }

    public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel source) {
            return new Student(source);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
