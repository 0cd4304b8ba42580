/*
 * Models one feed item: its id, content, creation time, creator, optional subject and type, parsed
 * from JSON with Gson and passed between components as a Parcelable. isWrong walks the nested
 * objects and rejects the item if any required part is missing or fails its own check. compareTo
 * puts local items first and sorts newest first within each group. writeToParcel does not write
 * the copy-time, handled and local fields, so an instance read back from a Parcel has them at 0 or
 * false.
 */
package com.syvatro.live.domain.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.domain.user.Subject;

public class Dynamic implements CheckInterface, Parcelable, Comparable<Dynamic> {

    @SerializedName("id")
    private String mId;

    @SerializedName("content")
    private DynamicContent mContent;

    @SerializedName("createdAt")
    private double mCreatedAt;

    @SerializedName("createdBy")
    private CreatorUser mCreatedBy;

    @SerializedName("subject")
    private Subject mSubject;

    @SerializedName("type")
    private DynamicType mType;

    @SerializedName("hasSubmitted")
    private boolean mHasSubmitted;

    private long mCopyTime;

    private boolean mHasHandled;

    private boolean mIsLocal;

    public DynamicContent getContent() {
        return mContent;
    }

    public long getCopyTime() {
        return mCopyTime;
    }

    public double getCreatedAt() {
        return mCreatedAt;
    }

    public CreatorUser getCreatedBy() {
        return mCreatedBy;
    }

    public String getId() {
        return mId;
    }

    public Subject getSubject() {
        return mSubject;
    }

    public DynamicType getType() {
        return mType;
    }

    public boolean isHasHandled() {
        return mHasHandled;
    }

    public boolean isHasSubmitted() {
        return mHasSubmitted;
    }

    public boolean isLocal() {
        return mIsLocal;
    }

    @Override
    public boolean isWrong() {
        // Id, content, creator and type are required. Subject may be absent, but if present it
        // must pass its own check.
        if (TextUtils.isEmpty(mId))
            return true;

        if (mContent == null || mContent.isWrong())
            return true;

        if (mCreatedBy == null || mCreatedBy.isWrong())
            return true;

        if (mSubject != null && mSubject.isWrong())
            return true;

        if (mType == null || mType.isWrong())
            return true;
        else if (mType.getId().equals("NoticeKHZY")) {
            if (mContent.getCurriculum() == null ||
                    mContent.getCurriculum().isWrong())
                return true;
        }

        return false;
    }

    public void setContent(DynamicContent mContent) {
        this.mContent = mContent;
    }

    public void setCopyTime(long mCopyTime) {
        this.mCopyTime = mCopyTime;
    }

    public void setCreatedAt(double mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setCreatedBy(CreatorUser mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public void setHasHandled(boolean mHasHandled) {
        this.mHasHandled = mHasHandled;
    }

    public void setHasSubmitted(boolean mHasSubmitted) {
        this.mHasSubmitted = mHasSubmitted;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setLocal(boolean mIsLocal) {
        this.mIsLocal = mIsLocal;
    }

    public void setSubject(Subject mSubject) {
        this.mSubject = mSubject;
    }

    public void setType(DynamicType mType) {
        this.mType = mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeParcelable(this.mContent, flags);
        dest.writeDouble(this.mCreatedAt);
        dest.writeParcelable(this.mCreatedBy, flags);
        dest.writeParcelable(this.mSubject, flags);
        dest.writeParcelable(this.mType, flags);
        // hasSubmitted is stored as one byte, 1 for true, and any nonzero byte reads back as true.
        dest.writeByte(mHasSubmitted ? (byte) 1 : (byte) 0);
    }

    public Dynamic() {
    }

    /**
     * Reads in the same order writeToParcel wrote, loading each nested object with its own class
     * loader.
     */
    protected Dynamic(Parcel in) {
        this.mId = in.readString();
        this.mContent = in.readParcelable(DynamicContent.class.getClassLoader());
        this.mCreatedAt = in.readDouble();
        this.mCreatedBy = in.readParcelable(CreatorUser.class.getClassLoader());
        this.mSubject = in.readParcelable(Subject.class.getClassLoader());
        this.mType = in.readParcelable(DynamicType.class.getClassLoader());
        this.mHasSubmitted = in.readByte() != 0;
    }

    public static final Creator<Dynamic> CREATOR = new Creator<Dynamic>() {
        @Override
        public Dynamic createFromParcel(Parcel source) {
            return new Dynamic(source);
        }

        @Override
        public Dynamic[] newArray(int size) {
            return new Dynamic[size];
        }
    };

    @Override
    public int compareTo(@NonNull Dynamic dynamic) {

        // Items with the same local flag sort by createdAt descending, so an item created at 200
        // comes before one created at 100 (returns -1). A local item sorts before a non-local one
        // whatever their times.
        if (isLocal() == dynamic.isLocal()) {
            if (getCreatedAt() < dynamic.getCreatedAt()) {
                return 1;
            } else if (getCreatedAt() > dynamic.getCreatedAt()) {
                return -1;
            }
        }else {
            if (isLocal()) return -1;
            else return 1;
        }
        // Reached only when both local flags match and the creation times are equal.
        return 0;
    }
}
