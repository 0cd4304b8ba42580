/*
 * Holds one wrong question as the server sends it and lets it pass between Android components as a
 * Parcelable. isTK tells whether tkInfo or imageList carries the content.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.wrongtitle.timu.WtTkInfo;

import java.util.ArrayList;

/**
 * A wrong question as listed per lesson: either a question-bank question (TK, shown from its
 * HTML) or one kept as photos.
 */
public class WrongTitleQuestion implements Parcelable {

    @SerializedName("isTK")
    private boolean isTK;
    @SerializedName("tkInfo")
    private WtTkInfo tkInfo;
    @SerializedName("imageList")
    private ArrayList<TitleImageInfo> imageList = new ArrayList<>();

    public boolean isTK() {
        return isTK;
    }

    public WtTkInfo getTkInfo() {
        return tkInfo;
    }

    public ArrayList<TitleImageInfo> getImageList() {
        return imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isTK goes as one byte, 1 or 0, and reads back as true for any nonzero byte.
        dest.writeByte(isTK ? (byte) 1 : (byte) 0);
        // tkInfo is written with its class name and may be null, in which case readParcelable
        // returns null.
        dest.writeParcelable(tkInfo, flags);
        // The photos go as a count plus each TitleImageInfo's fields and are rebuilt with
        // TitleImageInfo.CREATOR, so the element type must match on both sides.
        dest.writeTypedList(imageList);
    }

    protected WrongTitleQuestion(Parcel in) {
        isTK = in.readByte() != 0;
        tkInfo = in.readParcelable(WtTkInfo.class.getClassLoader());
        imageList = in.createTypedArrayList(TitleImageInfo.CREATOR);
    }

    public static final Creator<WrongTitleQuestion> CREATOR = new Creator<WrongTitleQuestion>() {
        @Override
        public WrongTitleQuestion createFromParcel(Parcel in) {
            return new WrongTitleQuestion(in);
        }

        @Override
        public WrongTitleQuestion[] newArray(int size) {
            return new WrongTitleQuestion[size];
        }
    };
}
