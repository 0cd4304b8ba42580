/*
 * One review-list entry, filled from JSON by Gson through its SerializedName keys or built with
 * the constructor. It can be written to and read back from a Parcel. A chapter review uses
 * chapterId and a lesson review uses curriculumId. The two filter getters give these as the
 * strings a similar question's answer is filed under. The numbers and timuCount only travel along;
 * nothing here reads them.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a review list: a lesson (by curriculum) or a chapter with its wrong questions to
 * review, its number and how many questions it holds.
 */
public class WtTimuReviewListParams implements Parcelable {

    /**
     * chapterId is an Integer, not an int, so an entry without a chapter can hold null.
     */
    @SerializedName("chapterID")
    private Integer chapterId;
    @SerializedName("chapterNo")
    private int chapterNo;
    @SerializedName("curriculumID")
    private String curriculumId;
    @SerializedName("curriculumNo")
    private int curriculumNo;
    @SerializedName("timuCount")
    private int timuCount;

    public WtTimuReviewListParams(Integer chapterId, int chapterNo, String curriculumId, int curriculumNo, int timuCount) {
        this.chapterId = chapterId;
        this.chapterNo = chapterNo;
        this.curriculumId = curriculumId;
        this.curriculumNo = curriculumNo;
        this.timuCount = timuCount;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public int getChapterNo() {
        return chapterNo;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public int getCurriculumNo() {
        return curriculumNo;
    }

    public int getTimuCount() {
        return timuCount;
    }

    /** The lesson a similar question's answer is filed by (course review). */
    public String getCourseFilter() {
        return curriculumId;
    }

    /** The chapter a similar question's answer is filed by (chapter review). */
    public String getChapterFilter() {
        // null stays null instead of turning into the text "null"; for example, chapterId 12 gives
        // "12".
        return chapterId == null ? null : String.valueOf(chapterId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer because writeInt can't carry null. Fields must be
        // read back in exactly this order: chapterId, chapterNo, curriculumId, curriculumNo,
        // timuCount.
        dest.writeValue(chapterId);
        dest.writeInt(chapterNo);
        dest.writeString(curriculumId);
        dest.writeInt(curriculumNo);
        dest.writeInt(timuCount);
    }

    protected WtTimuReviewListParams(Parcel in) {
        // readValue with the Integer class loader reads back the value writeValue wrote, null
        // included.
        chapterId = (Integer) in.readValue(Integer.class.getClassLoader());
        chapterNo = in.readInt();
        curriculumId = in.readString();
        curriculumNo = in.readInt();
        timuCount = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild entries, and arrays of them, from a Parcel.
     */
    public static final Creator<WtTimuReviewListParams> CREATOR = new Creator<WtTimuReviewListParams>() {
        @Override
        public WtTimuReviewListParams createFromParcel(Parcel source) {
            return new WtTimuReviewListParams(source);
        }

        @Override
        public WtTimuReviewListParams[] newArray(int size) {
            return new WtTimuReviewListParams[size];
        }
    };
}
