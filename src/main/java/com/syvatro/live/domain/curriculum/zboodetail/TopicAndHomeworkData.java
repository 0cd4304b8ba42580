/*
 * Holds a page of per-lesson question counts that Gson parses from the "oto_lesson_question_list"
 * and "total" keys, and lets that page travel between Android components as a Parcelable. The
 * outer object and each nested Data entry write their fields to a Parcel in a fixed order. Each
 * reads them back in that same order through a constructor that its CREATOR calls. The outer
 * writer hands the list to writeTypedList, which calls each Data's writeToParcel, so the two
 * formats are nested inside one stream rather than independent.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicAndHomeworkData  implements Parcelable {

    @SerializedName("oto_lesson_question_list")
    private ArrayList<Data>topicAndHomeworkList;
    @SerializedName("total")
    private int total;

    /**
     * Reads the list first and the int second, mirroring writeToParcel; swapping either side would
     * misalign the int read. A null list written by writeTypedList comes back as null.
     */
    protected TopicAndHomeworkData(Parcel in) {
        topicAndHomeworkList = in.createTypedArrayList(Data.CREATOR);
        total = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates the typed array.
     */
    public static final Creator<TopicAndHomeworkData> CREATOR = new Creator<TopicAndHomeworkData>() {
        @Override
        public TopicAndHomeworkData createFromParcel(Parcel in) {
            return new TopicAndHomeworkData(in);
        }

        @Override
        public TopicAndHomeworkData[] newArray(int size) {
            return new TopicAndHomeworkData[size];
        }
    };

    public ArrayList<Data> getTopicAndHomeworkList() {
        return topicAndHomeworkList;
    }

    public int getTotal() {
        return total;
    }

    public void setTopicAndHomeworkList(ArrayList<Data> topicAndHomeworkList) {
        this.topicAndHomeworkList = topicAndHomeworkList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay list then total to match the Parcel constructor's read order.
        dest.writeTypedList(topicAndHomeworkList);
        dest.writeInt(total);
    }

    /**
     * One lesson's row: id, number, name, broadcast status code, in-class and after-class question
     * counts and an unfinished flag, parceled field by field.
     */
    public static class Data implements Parcelable{
        @SerializedName("lesson_id")
        private long lessonId;
        @SerializedName("lesson_num")
        private int lessonNum;
        @SerializedName("lesson_name")
        private String lessonName;
        @SerializedName("broadcast_status")
        private int broadcastStatus;
        @SerializedName("question_afterclass_count")
        private int  questionAfterclassCount;
        @SerializedName("question_inclass_count")
        private int questionInclasscount;
        @SerializedName("question_afterclass_unfinished")
        private boolean questionAfterclassUnfinished;

        /**
         * Seven reads in exactly the order of writeToParcel: long, int, String, three ints, then
         * one byte for the boolean.
         */
        protected Data(Parcel in) {
            lessonId = in.readLong();
            lessonNum = in.readInt();
            lessonName = in.readString();
            broadcastStatus = in.readInt();
            questionAfterclassCount = in.readInt();
            questionInclasscount = in.readInt();
            // The boolean travels as a byte; any nonzero value reads as true, while writeToParcel
            // only writes 1 or 0.
            questionAfterclassUnfinished = in.readByte() != 0;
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

        public int getBroadcastStatus() {
            return broadcastStatus;
        }

        public long getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getLessonNum() {
            return lessonNum;
        }

        public int getQuestionAfterclassCount() {
            return questionAfterclassCount;
        }

        public int getQuestionInclasscount() {
            return questionInclasscount;
        }

        public boolean isQuestionAfterclassUnfinished() {
            return questionAfterclassUnfinished;
        }

        public void setBroadcastStatus(int broadcastStatus) {
            this.broadcastStatus = broadcastStatus;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setLessonNum(int lessonNum) {
            this.lessonNum = lessonNum;
        }

        public void setQuestionAfterclassCount(int questionAfterclassCount) {
            this.questionAfterclassCount = questionAfterclassCount;
        }

        public void setQuestionAfterclassUnfinished(boolean questionAfterclassUnfinished) {
            this.questionAfterclassUnfinished = questionAfterclassUnfinished;
        }

        public void setQuestionInclasscount(int questionInclasscount) {
            this.questionInclasscount = questionInclasscount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A new field must be written here and read in the constructor at the same position,
            // or every later read shifts.
            dest.writeLong(lessonId);
            dest.writeInt(lessonNum);
            dest.writeString(lessonName);
            dest.writeInt(broadcastStatus);
            dest.writeInt(questionAfterclassCount);
            dest.writeInt(questionInclasscount);
            dest.writeByte((byte) (questionAfterclassUnfinished ? 1 : 0));
        }
    }
}
