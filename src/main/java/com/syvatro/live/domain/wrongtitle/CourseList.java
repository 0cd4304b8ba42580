/*
 * Groups courses into an opening list and a closed list of CourseListItem entries, as parsed from
 * JSON by Gson. Both the outer class and the nested item class are Parcelable. The outer class
 * writes the two lists in the order opening then closed, and each item writes its plain fields
 * followed by its CurriculumInfo encoded as a JSON string. isWrong reports the whole result as
 * wrong only when both lists are empty or absent.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.domain.curriculum.mine.CurriculumInfo;

import java.util.List;

public class CourseList implements Parcelable,CheckInterface{

    @SerializedName("opening")
    private List<CourseListItem> opening;
    @SerializedName("closed")
    private List<CourseListItem> closed;

    protected CourseList(Parcel in) {
        // A list written as null comes back as null from createTypedArrayList, so getOpening and
        // getClosed may return null after unparceling.
        this.opening = in.createTypedArrayList(CourseListItem.CREATOR);
        this.closed = in.createTypedArrayList(CourseListItem.CREATOR);
    }

    public List<CourseListItem> getClosed() {
        return closed;
    }

    public List<CourseListItem> getOpening() {
        return opening;
    }

    @Override
    public boolean isWrong() {
        // Null and empty count the same. For example, an empty opening list with one closed item
        // gives false, and both lists null gives true.
        return (opening==null||opening.isEmpty())&&(closed==null||closed.isEmpty());
    }

    public void setClosed(List<CourseListItem> closed) {
        this.closed = closed;
    }

    public void setOpening(List<CourseListItem> opening) {
        this.opening = opening;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order opening then closed must match the constructor. Both lists use the same item
        // type, so a swap would not fail; it would silently exchange their contents.
        dest.writeTypedList(this.opening);
        dest.writeTypedList(this.closed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseList> CREATOR = new Creator<CourseList>() {
        @Override
        public CourseList createFromParcel(Parcel source) {
            return new CourseList(source);
        }

        @Override
        public CourseList[] newArray(int size) {
            return new CourseList[size];
        }
    };

    /**
     * A single course entry whose info object is carried through the Parcel as JSON text rather
     * than as a Parcelable.
     */
    public static class CourseListItem implements Parcelable {
        @SerializedName("id")
        private String id;
        @SerializedName("from")
        private String from;
        @SerializedName("name")
        private String name;
        @SerializedName("subject")
        private String subject;
        @SerializedName("subjectList")
        private List<String> subjectList;
        @SerializedName("type")
        private String type;
        @SerializedName("info")
        private CurriculumInfo mCurriculumInfo;

        /**
         * The read order must match writeToParcel: id, from, name, subject, subjectList, type, info.
         */
        protected CourseListItem(Parcel in) {
            this.id = in.readString();
            this.from = in.readString();
            this.name = in.readString();
            this.subject = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so a null
            // subjectList stays null across the Parcel.
            this.subjectList = in.createStringArrayList();
            this.type = in.readString();
            // Gson turns the string back into a CurriculumInfo. A null info was written as the
            // JSON text null, which Gson parses back to null.
            this.mCurriculumInfo = new Gson().fromJson(in.readString(), CurriculumInfo.class);
        }

        public CurriculumInfo getCurriculumInfo() {
            return mCurriculumInfo;
        }

        public void setCurriculumInfo(CurriculumInfo curriculumInfo) {
            mCurriculumInfo = curriculumInfo;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<String> getSubjectList() {
            return subjectList;
        }

        public void setSubjectList(List<String> subjectList) {
            this.subjectList = subjectList;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.from);
            dest.writeString(this.name);
            dest.writeString(this.subject);
            dest.writeStringList(this.subjectList);
            dest.writeString(this.type);
            // Serializing with Gson keeps the Parcel layout independent of whether CurriculumInfo
            // itself is Parcelable. Each call creates its own Gson instance.
            dest.writeString(new Gson().toJson(this.mCurriculumInfo));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CourseListItem> CREATOR = new Creator<CourseListItem>() {
            @Override
            public CourseListItem createFromParcel(Parcel source) {
                return new CourseListItem(source);
            }

            @Override
            public CourseListItem[] newArray(int size) {
                return new CourseListItem[size];
            }
        };
    }
}
