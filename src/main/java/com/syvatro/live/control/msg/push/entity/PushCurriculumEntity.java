/*
 * Parcelable push payload holding only a course id, which isWrong uses to reject the payload.
 */
package com.syvatro.live.control.msg.push.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

/**
 * The course a push message is about; wrong without an id.
 */
public class PushCurriculumEntity implements Parcelable, CheckInterface {

    @SerializedName("id")
    private String id;

    @Override
    public boolean isWrong() {
        // Both a null id and an empty string count as missing.
        return TextUtils.isEmpty(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only field, so this single write must stay paired with the single read in
        // the Parcel constructor.
        dest.writeString(id);
    }

    protected PushCurriculumEntity(Parcel in) {
        id = in.readString();
    }

    /**
     * The Parcelable framework requires this public static CREATOR field; without it the entity
     * cannot be read back from a Parcel.
     */
    public static final Creator<PushCurriculumEntity> CREATOR = new Creator<PushCurriculumEntity>() {
        @Override
        public PushCurriculumEntity createFromParcel(Parcel in) {
            return new PushCurriculumEntity(in);
        }

        @Override
        public PushCurriculumEntity[] newArray(int size) {
            return new PushCurriculumEntity[size];
        }
    };
}
