/*
 * Pairs a session token with its Student, read from JSON by Gson and passed as a Parcelable.
 * AccountManager keeps one of these as the logged-in user. checkUserInfoEmpty reports whether the
 * student's name, grade and location are all unset.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 */
public class O2oUser implements Parcelable {

    @SerializedName("token")
    private String token;
    @SerializedName("student")
    private Student student;

    public O2oUser(String token, Student student) {
        this.token = token;
        this.student = student;
    }

    /**
     * Reads the student before the token, matching writeToParcel. The two must change together,
     * because a Parcel is read by position.
     */
    protected O2oUser(Parcel in) {
        this.student = in.readParcelable(Student.class.getClassLoader());
        this.token = in.readString();
    }

    public static final Creator<O2oUser> CREATOR = new Creator<O2oUser>() {
        @Override
        public O2oUser createFromParcel(Parcel in) {
            return new O2oUser(in);
        }

        @Override
        public O2oUser[] newArray(int size) {
            return new O2oUser[size];
        }
    };

    public String getToken() {
        return token;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Returns true only when all three are empty, so any one filled field makes it false. A null
     * student makes all three empty, and a grade id of "0" counts as no grade. For example, name
     * "", grade id "0" and no location give true.
     */
    public boolean checkUserInfoEmpty() {
        boolean isNickNameEmpty = false;
        boolean isGradeEmpty = false;
        boolean isLocationEmpty = false;
        if (getStudent() == null || TextUtils.isEmpty(getStudent().getName())) {
            isNickNameEmpty = true;
        } else {
            isNickNameEmpty = false;
        }
        if (getStudent() == null || getStudent().getGrade() == null || TextUtils.isEmpty(getStudent().getGrade().getId()) || getStudent().getGrade().getId().equals("0")) {
            isGradeEmpty = true;
        } else {
            isGradeEmpty = false;
        }
        if (getStudent() == null || getStudent().getLocation() == null || TextUtils.isEmpty(getStudent().getLocation().getId())) {
            isLocationEmpty = true;
        } else {
            isLocationEmpty = false;
        }
        return isNickNameEmpty && isGradeEmpty && isLocationEmpty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.student, flags);
        dest.writeString(this.token);
    }
}
