package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A subject of the wrong-question book: its id and name, how many wrong questions it holds, how
 * many are not yet revised, and whether the book shows it.
 */
public class WrongTitleSubjectInfo implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("unRevisedCount")
    private int unRevisedCount;
    @SerializedName("isShow")
    private boolean show;

    /** Orders subjects by id (the subject codes), so the list reads the same every time. */
    public static void sortSubject(ArrayList<WrongTitleSubjectInfo> subjects) {
        Collections.sort(subjects, (a, b) -> String.valueOf(a.id).compareTo(String.valueOf(b.id)));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnRevisedCount() {
        return unRevisedCount;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(totalCount);
        dest.writeInt(unRevisedCount);
        dest.writeByte((byte) (show ? 1 : 0));
    }

    protected WrongTitleSubjectInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        totalCount = in.readInt();
        unRevisedCount = in.readInt();
        show = in.readByte() != 0;
    }

    public static final Creator<WrongTitleSubjectInfo> CREATOR = new Creator<WrongTitleSubjectInfo>() {
        @Override
        public WrongTitleSubjectInfo createFromParcel(Parcel source) {
            return new WrongTitleSubjectInfo(source);
        }

        @Override
        public WrongTitleSubjectInfo[] newArray(int size) {
            return new WrongTitleSubjectInfo[size];
        }
    };
}
