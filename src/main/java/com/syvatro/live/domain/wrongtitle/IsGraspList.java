/*
 * Models one page of a subject's per-lesson wrong-question summary: Gson fills total and a list of
 * Data from server JSON, and each Data carries the first WrongTitleQuestion of its lesson. All
 * three levels implement Parcelable, so a page can travel between Android components. Each level
 * hands its nested objects to their own writeToParcel and CREATOR.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a subject's lessons with wrong questions, grasped or not, and the total number of
 * such questions.
 */
public class IsGraspList implements Parcelable {

    /**
     * total counts wrong questions over the whole subject, so with paging it is not the number of
     * entries in list.
     */
    @SerializedName("total")
    private int total;
    @SerializedName("list")
    private ArrayList<Data> list = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public ArrayList<Data> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        // The typed list is written as a count and then each Data's own fields, and the
        // constructor below rebuilds it with Data.CREATOR.
        dest.writeTypedList(list);
    }

    protected IsGraspList(Parcel in) {
        total = in.readInt();
        list = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Creator<IsGraspList> CREATOR = new Creator<IsGraspList>() {
        @Override
        public IsGraspList createFromParcel(Parcel in) {
            return new IsGraspList(in);
        }

        @Override
        public IsGraspList[] newArray(int size) {
            return new IsGraspList[size];
        }
    };

    /**
     * A lesson (by its number in the course) with its count of wrong questions and the first of
     * them; createdAt is in seconds.
     */
    public static class Data implements Parcelable {

        @SerializedName("id")
        private int id;
        /**
         * orderNumber is the lesson's number within the course, while id identifies the entry.
         */
        @SerializedName("orderNumber")
        private int orderNumber;
        @SerializedName("count")
        private int count;
        /**
         * createdAt is in seconds, so a value of 1000 means 1,000,000 milliseconds for Java APIs
         * that take milliseconds.
         */
        @SerializedName("createdAt")
        private long createdAt;
        @SerializedName("question")
        private WrongTitleQuestion wrongTitleQuestion;

        public int getId() {
            return id;
        }

        public int getOrderNumber() {
            return orderNumber;
        }

        public int getCount() {
            return count;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public WrongTitleQuestion getWrongTitleQuestion() {
            return wrongTitleQuestion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(orderNumber);
            dest.writeInt(count);
            dest.writeLong(createdAt);
            // The question is written with its class name and read back with WrongTitleQuestion's
            // loader. A null question survives the round trip as null.
            dest.writeParcelable(wrongTitleQuestion, flags);
        }

        protected Data(Parcel in) {
            id = in.readInt();
            orderNumber = in.readInt();
            count = in.readInt();
            createdAt = in.readLong();
            wrongTitleQuestion = in.readParcelable(WrongTitleQuestion.class.getClassLoader());
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
