/*
 * Holds the top-level list of PublishVersion entries parsed from the versionList JSON key, with
 * Parcel support. isWrong rejects an empty list and any list containing a wrong entry, and each
 * entry in turn checks every book version under it.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class PublishVersionList implements Parcelable,CheckInterface {
    @SerializedName("versionList")
    private ArrayList<PublishVersion> publishVersionList;

    protected PublishVersionList(Parcel in) {
        publishVersionList = in.createTypedArrayList(PublishVersion.CREATOR);
    }

    /**
     * Replaces null with an empty list kept in the field, so isWrong and callers never see null.
     */
    public ArrayList<PublishVersion> getPublishVersionList() {
        if(publishVersionList==null){
            publishVersionList = new ArrayList<>();
        }
        return publishVersionList;
    }

    @Override
    public boolean isWrong() {
        boolean wrong = false;
        // Unlike the book list inside PublishVersion, emptiness here counts as wrong. A response
        // with no versions gives true, while two valid versions give false.
        if(getPublishVersionList().size()==0){
            wrong = true;
        }else {
            for (int i = 0, size = getPublishVersionList().size(); i < size; i++) {
                if(getPublishVersionList().get(i).isWrong()){
                    wrong = true;
                    break;
                }
            }
        }
        return wrong;
    }

    public void setPublishVersionList(ArrayList<PublishVersion> publishVersionList) {
        this.publishVersionList = publishVersionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(publishVersionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishVersionList> CREATOR = new Creator<PublishVersionList>() {
        @Override
        public PublishVersionList createFromParcel(Parcel in) {
            return new PublishVersionList(in);
        }

        @Override
        public PublishVersionList[] newArray(int size) {
            return new PublishVersionList[size];
        }
    };
}
