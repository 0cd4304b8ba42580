/*
 * Holds one book version's id, name and chapter list, read from JSON by Gson and passed between
 * Android components as a Parcelable. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them, and isWrong flags an entry whose id or name is empty.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class BookVersion implements Parcelable,CheckInterface {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("knowledgeList")
    private ArrayList<Chapter> chapterList;

    protected BookVersion(Parcel in) {
        id = in.readString();
        name = in.readString();
        chapterList = in.createTypedArrayList(Chapter.CREATOR);
    }

    /**
     * Replaces a null list with an empty one stored in the field, so callers can iterate without a
     * null check and later additions stay on this object.
     */
    public ArrayList<Chapter> getChapterList() {
        if(chapterList==null){
            chapterList = new ArrayList<>();
        }
        return chapterList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isWrong() {
        // The chapter list is not checked, so a version with no chapters still passes.
        return TextUtils.isEmpty(id)||TextUtils.isEmpty(name);
    }

    public void setChapterList(ArrayList<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(chapterList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookVersion> CREATOR = new Creator<BookVersion>() {
        @Override
        public BookVersion createFromParcel(Parcel in) {
            return new BookVersion(in);
        }

        @Override
        public BookVersion[] newArray(int size) {
            return new BookVersion[size];
        }
    };
}
