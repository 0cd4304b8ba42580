/*
 * Models a subject's chapter summary of wrong questions: Gson fills total and the list of
 * IfGraspData from server JSON. Both levels implement Parcelable, so the whole summary can travel
 * between Android components. The outer parcel holds total followed by the typed list, and each
 * element writes itself through its own writeToParcel and is rebuilt through IfGraspData.CREATOR.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A subject's chapters with wrong questions, grasped or not, and the total number of such
 * questions.
 */
public class ChapterIsGraspList implements Parcelable {

    /**
     * total counts wrong questions across the subject, not list entries, so it can differ from the
     * list size.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("list")
    private ArrayList<IfGraspData> ifGraspDataList = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public ArrayList<IfGraspData> getIfGraspDataList() {
        return ifGraspDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // writeTypedList writes the element count and then each element's fields, and
        // createTypedArrayList in the constructor below reads them back with IfGraspData.CREATOR.
        // Both sides must name the same element type.
        dest.writeTypedList(ifGraspDataList);
    }

    protected ChapterIsGraspList(Parcel in) {
        total = in.readInt();
        ifGraspDataList = in.createTypedArrayList(IfGraspData.CREATOR);
    }

    public static final Creator<ChapterIsGraspList> CREATOR = new Creator<ChapterIsGraspList>() {
        @Override
        public ChapterIsGraspList createFromParcel(Parcel in) {
            return new ChapterIsGraspList(in);
        }

        @Override
        public ChapterIsGraspList[] newArray(int size) {
            return new ChapterIsGraspList[size];
        }
    };

    /**
     * A chapter (id 0 or less: questions without a chapter) with its number, name and count of
     * wrong questions.
     */
    public static class IfGraspData implements Parcelable {

        @SerializedName("id")
        private int id;
        /**
         * sort holds the chapter's number and is kept apart from id, which identifies the chapter.
         */
        @SerializedName("sort")
        private int sort;
        @SerializedName("name")
        private String name;
        @SerializedName("count")
        private int count;

        public int getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written as id, sort, name, count, and the Parcel constructor reads
            // them in the same order.
            dest.writeInt(id);
            dest.writeInt(sort);
            dest.writeString(name);
            dest.writeInt(count);
        }

        protected IfGraspData(Parcel in) {
            id = in.readInt();
            sort = in.readInt();
            name = in.readString();
            count = in.readInt();
        }

        public static final Creator<IfGraspData> CREATOR = new Creator<IfGraspData>() {
            @Override
            public IfGraspData createFromParcel(Parcel in) {
                return new IfGraspData(in);
            }

            @Override
            public IfGraspData[] newArray(int size) {
                return new IfGraspData[size];
            }
        };
    }
}
