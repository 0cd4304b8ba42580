/*
 * Describes one subject with the publisher and book version currently chosen for it, plus the list
 * of publisher versions that can be chosen. The chosen ids and names are plain strings kept beside
 * the list; getPublishVersionByID and, one level down, PublishVersion.getBookVersionByID resolve
 * them to objects. hasSetVersion reports whether a full choice is recorded, and isWrong validates
 * the subject and its whole version tree. The Parcel order is the six strings, then the hasShow
 * byte, then the list.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class SubjectVersion implements Parcelable,CheckInterface {
    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("publishVersionID")
    private String publishVersionID;
    @SerializedName("publishVersionName")
    private String publishVersionName;
    @SerializedName("bookVersionID")
    private String bookVersionID;
    @SerializedName("bookVersionName")
    private String bookVersionName;
    /**
     * Read from JSON and kept through the Parcel as a single byte, 1 for true and 0 for false.
     */
    @SerializedName("hasShow")
    private boolean hasShow;
    @SerializedName("publishVersionList")
    private ArrayList<PublishVersion> publishVersionList;

    protected SubjectVersion(Parcel in) {
        subjectID = in.readString();
        subjectName = in.readString();
        publishVersionID = in.readString();
        publishVersionName = in.readString();
        bookVersionID = in.readString();
        bookVersionName = in.readString();
        hasShow = in.readByte() != 0;
        publishVersionList = in.createTypedArrayList(PublishVersion.CREATOR);
    }

    public String getBookVersionID() {
        return bookVersionID;
    }

    public String getBookVersionName() {
        return bookVersionName;
    }

    /**
     * Returns the first publisher version whose id equals the argument, or null for a null or
     * empty id or no match. The emptiness check sits inside the loop, so an empty id still scans
     * the whole list before returning null.
     */
    public PublishVersion getPublishVersionByID(String id){
        PublishVersion publishVersion = null;
        for (int i = 0, size = getPublishVersionList().size(); i < size; i++) {
            if(!TextUtils.isEmpty(id)&&id.equals(getPublishVersionList().get(i).getId())){
                publishVersion = getPublishVersionList().get(i);
                break;
            }
        }
        return publishVersion;
    }

    public String getPublishVersionID() {
        return publishVersionID;
    }

    /**
     * Replaces null with an empty list stored in the field on first use; after that, writeToParcel
     * writes an empty list rather than null.
     */
    public ArrayList<PublishVersion> getPublishVersionList() {
        if(publishVersionList==null){
            publishVersionList = new ArrayList<>();
        }
        return publishVersionList;
    }

    public String getPublishVersionName() {
        return publishVersionName;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public boolean hasSetVersion(){
        // All four of the chosen publisher id and name and book id and name must be non-empty. For
        // example, a chosen publisher with a book name of "" gives false.
        return !TextUtils.isEmpty(getPublishVersionID())&&!TextUtils.isEmpty(getPublishVersionName())&&!TextUtils.isEmpty(getBookVersionID())&&!TextUtils.isEmpty(getBookVersionName());
    }

    public boolean isHasShow() {
        return hasShow;
    }

    @Override
    public boolean isWrong() {
        boolean isWrong = false;
        // Each nested publisher version also checks its book versions, so a single book with an
        // empty name makes the whole subject wrong.
        for (int i = 0, size = getPublishVersionList().size(); i < size; i++) {
            if(getPublishVersionList().get(i).isWrong()){
                isWrong = true;
                break;
            }
        }
        // Besides nested errors, an empty subject id or name, or no publisher versions at all,
        // makes the subject wrong. The chosen version fields are not checked here.
        return  isWrong
                ||TextUtils.isEmpty(getSubjectID())
                ||TextUtils.isEmpty(getSubjectName())
                ||getPublishVersionList().size()<=0;
    }

    public void setBookVersionID(String bookVersionID) {
        this.bookVersionID = bookVersionID;
    }

    public void setBookVersionName(String bookVersionName) {
        this.bookVersionName = bookVersionName;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public void setPublishVersionID(String publishVersionID) {
        this.publishVersionID = publishVersionID;
    }

    public void setPublishVersionList(ArrayList<PublishVersion> publishVersionList) {
        this.publishVersionList = publishVersionList;
    }

    public void setPublishVersionName(String publishVersionName) {
        this.publishVersionName = publishVersionName;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectID);
        dest.writeString(subjectName);
        dest.writeString(publishVersionID);
        dest.writeString(publishVersionName);
        dest.writeString(bookVersionID);
        dest.writeString(bookVersionName);
        dest.writeByte((byte) (hasShow ? 1 : 0));
        dest.writeTypedList(publishVersionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubjectVersion> CREATOR = new Creator<SubjectVersion>() {
        @Override
        public SubjectVersion createFromParcel(Parcel in) {
            return new SubjectVersion(in);
        }

        @Override
        public SubjectVersion[] newArray(int size) {
            return new SubjectVersion[size];
        }
    };
}
