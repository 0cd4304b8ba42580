/*
 * Holds the list-level details of one question: its own id, optional links to a tkid entry, a
 * sub-question and a related question, the publisher and textbook edition strings, and a chapter
 * list. Gson fills it from the server's JSON, and it moves between Android components as a
 * Parcelable. The has* checks turn raw fields into yes or no answers. They treat an id of 0 or
 * below as absent and count an edition as present only when all four edition strings are set.
 */
package com.syvatro.live.domain.wrongtitle.timu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.wrongtitle.Chapter;

import java.util.ArrayList;

/**
 * 错题统计题目列表详情对象
 */

public class WtTimuInfo implements Parcelable {

    @SerializedName("id")
    private int id;//	题目数据id
    @SerializedName("tkid")
    private int tkid;//	题库id
    @SerializedName("relevantID")
    private int relevantID;//	关联题目id
    /**
     * Filled from the JSON key subID; hasSubQuestion treats any value above 0 as a link to a
     * sub-question.
     */
    @SerializedName("subID")
    private int tkSubID;		//	错题对应题库子题id
    @SerializedName("publishVersionID")
    private String publishVersionID;//	出版社版本ID
    @SerializedName("publishVersionName")
    private String publishVersionName;//	出版社版本名称
    @SerializedName("bookVersionID")
    private String bookVersionID;//		对应课本版本ID
    @SerializedName("bookVersionName")
    private String bookVersionName;// 课本版本名称
    /**
     * Filled from the JSON key knowledgeList even though it holds Chapter objects; in
     * WtTimuDetailInfo the same key maps to WtKnowledgeInfo items.
     */
    @SerializedName("knowledgeList")
    private ArrayList<Chapter> chapterList;// 章节

    @SerializedName("isShowKnowledge")
    private boolean isShowKnowledge;// 是否显示知识点

    /**
     * Each of the four strings must be non-null and non-empty; if any one is missing, such as an
     * empty bookVersionName, the result is false.
     */
    public boolean hasBookVersion() {
        return !TextUtils.isEmpty(getPublishVersionID())
                && !TextUtils.isEmpty(getPublishVersionName())
                && !TextUtils.isEmpty(getBookVersionID())
                && !TextUtils.isEmpty(getBookVersionName());
    }

    /**
     * Goes through the lazy getter, so a null list is stored as an empty one and this returns
     * false.
     */
    public boolean hasChapter() {
        return !getChapterList().isEmpty();
    }

    public boolean hasSubQuestion() {
        return getTkSubID() > 0;
    }

    public boolean hasRelevant() {
        return getRelevantID() > 0;
    }

    /**
     * The read order follows writeToParcel, not the field declaration order (tkSubID comes before
     * relevantID); both sides must change together or later fields are misread.
     */
    protected WtTimuInfo(Parcel in) {
        id = in.readInt();
        tkid = in.readInt();
        tkSubID = in.readInt();
        relevantID = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isShowKnowledge = in.readByte() != 0;
        publishVersionID = in.readString();
        publishVersionName=in.readString();
        bookVersionID = in.readString();
        bookVersionName = in.readString();
        chapterList = in.createTypedArrayList(Chapter.CREATOR);
    }

    public static final Creator<WtTimuInfo> CREATOR = new Creator<WtTimuInfo>() {
        @Override
        public WtTimuInfo createFromParcel(Parcel in) {
            return new WtTimuInfo(in);
        }

        @Override
        public WtTimuInfo[] newArray(int size) {
            return new WtTimuInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTkid() {
        return tkid;
    }

    public void setTkid(int tkid) {
        this.tkid = tkid;
    }

    public int getRelevantID() {
        return relevantID;
    }

    public void setRelevantID(int relevantID) {
        this.relevantID = relevantID;
    }

    public int getTkSubID() {
        return tkSubID;
    }

    public void setTkSubID(int tkSubID) {
        this.tkSubID = tkSubID;
    }

    public String getPublishVersionID() {
        return publishVersionID;
    }

    public void setPublishVersionID(String publishVersionID) {
        this.publishVersionID = publishVersionID;
    }

    public String getPublishVersionName() {
        return publishVersionName;
    }

    public void setPublishVersionName(String publishVersionName) {
        this.publishVersionName = publishVersionName;
    }

    public String getBookVersionID() {
        return bookVersionID;
    }

    public void setBookVersionID(String bookVersionID) {
        this.bookVersionID = bookVersionID;
    }

    public String getBookVersionName() {
        return bookVersionName;
    }

    public void setBookVersionName(String bookVersionName) {
        this.bookVersionName = bookVersionName;
    }

    public ArrayList<Chapter> getChapterList() {
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        return chapterList;
    }

    public void setChapterList(ArrayList<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public boolean isShowKnowledge() {
        return isShowKnowledge;
    }

    public void setShowKnowledge(boolean showKnowledge) {
        isShowKnowledge = showKnowledge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tkid);
        dest.writeInt(tkSubID);
        dest.writeInt(relevantID);
        dest.writeByte((byte) (isShowKnowledge ? 1 : 0));
        dest.writeString(publishVersionID);
        dest.writeString(publishVersionName);
        dest.writeString(bookVersionID);
        dest.writeString(bookVersionName);
        dest.writeTypedList(chapterList);
    }
}
