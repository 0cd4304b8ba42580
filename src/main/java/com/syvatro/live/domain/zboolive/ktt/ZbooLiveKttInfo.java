/*
 * Carries a lesson-work id, two lists of exercise entities ("list" and "last") and a student
 * accuracy, filled by Gson and passed between Android components as a Parcelable. The two TimuList
 * builders merge both lists, "list" first, into TimuStatusEntity items. getLiveTimuList keeps only
 * unsubmitted items unless every item is submitted, while getTimuList keeps all items and always
 * marks the result finished. Both builders read through the list getters, which replace a null
 * list with an empty one stored in the field.
 */
package com.syvatro.live.domain.zboolive.ktt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.timu.TimuList;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class ZbooLiveKttInfo implements Parcelable {
    //课次练习id
    @SerializedName("lesson_work_id")
    private int mLessonWorkId;
    //习题列表
    @SerializedName("list")
    private ArrayList<ZbooLiveKttTimuEntity> mList;
    //最后的习题列表
    @SerializedName("last")
    private ArrayList<ZbooLiveKttTimuEntity> mLastList;
    //本节正确率
    @SerializedName("stu_accuracy")
    private float stuAccuracy;

    /**
     * Reads the fields in the same order writeToParcel writes them: id, accuracy, then the two
     * typed lists; changing one side's order without the other would mis-assign the unparcelled
     * values.
     */
    protected ZbooLiveKttInfo(Parcel in) {
        mLessonWorkId = in.readInt();
        stuAccuracy = in.readFloat();
        mList = in.createTypedArrayList(ZbooLiveKttTimuEntity.CREATOR);
        mLastList = in.createTypedArrayList(ZbooLiveKttTimuEntity.CREATOR);
    }

    public static final Creator<ZbooLiveKttInfo> CREATOR = new Creator<ZbooLiveKttInfo>() {
        @Override
        public ZbooLiveKttInfo createFromParcel(Parcel in) {
            return new ZbooLiveKttInfo(in);
        }

        @Override
        public ZbooLiveKttInfo[] newArray(int size) {
            return new ZbooLiveKttInfo[size];
        }
    };

    /**
     * A null field, as when the JSON had no "last" key, is replaced by an empty list kept in the
     * field, so callers can iterate without null checks and later additions persist.
     */
    public ArrayList<ZbooLiveKttTimuEntity> getLastList() {
        if (mLastList == null) {
            mLastList = new ArrayList<>();
        }
        return mLastList;
    }

    public int getLessonWorkId() {
        return mLessonWorkId;
    }

    public ArrayList<ZbooLiveKttTimuEntity> getList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        return mList;
    }

    /**
     * Converts every item from list, then last, and puts an item in miniList only when
     * getSubmitFlag() is 0; the same TimuStatusEntity object can sit in both lists. Flags 1,0,1
     * give an unfinished TimuList holding one item; flags 1,1,1 give a finished TimuList holding
     * all three. With both lists empty, miniList is empty, so the result is finished with an empty
     * list.
     */
    public TimuList getLiveTimuList() {
        ArrayList<TimuStatusEntity> miniList = new ArrayList<>();
        ArrayList<TimuStatusEntity> fullList = new ArrayList<>();

        List<ZbooLiveKttTimuEntity> list = getList();
        for (ZbooLiveKttTimuEntity timu : list) {
            TimuStatusEntity timuStatusEntity = timu.toTimuStatusEntity();
            fullList.add(timuStatusEntity);
            if (timu.getSubmitFlag() == 0) {
                miniList.add(timuStatusEntity);
            }
        }
        List<ZbooLiveKttTimuEntity> lastList = getLastList();
        for (ZbooLiveKttTimuEntity timu : lastList) {
            TimuStatusEntity timuStatusEntity = timu.toTimuStatusEntity();
            fullList.add(timuStatusEntity);
            if (timu.getSubmitFlag() == 0) {
                miniList.add(timuStatusEntity);
            }
        }

        TimuList timulist = new TimuList();
        if (miniList.isEmpty()) {
            timulist.setFinished(true);
            timulist.setTimuList(fullList);
        } else {
            timulist.setFinished(false);
            timulist.setTimuList(miniList);
        }
        timulist.setLessonWorkId(getLessonWorkId());
        return timulist;
    }

    public float getStuAccuracy() {
        return stuAccuracy;
    }

    /**
     * Ignores submit flags: every item from list then last is converted and the result is always
     * marked finished.
     */
    public TimuList getTimuList() {
        ArrayList<TimuStatusEntity> miniList = new ArrayList<>();

        List<ZbooLiveKttTimuEntity> list = getList();
        for (ZbooLiveKttTimuEntity timu : list) {
            miniList.add(timu.toTimuStatusEntity());
        }
        List<ZbooLiveKttTimuEntity> lastList = getLastList();
        for (ZbooLiveKttTimuEntity timu : lastList) {
            miniList.add(timu.toTimuStatusEntity());
        }

        TimuList timulist = new TimuList();
        timulist.setFinished(true);
        timulist.setTimuList(miniList);
        timulist.setLessonWorkId(getLessonWorkId());
        return timulist;
    }

    public void setLastList(ArrayList<ZbooLiveKttTimuEntity> lastList) {
        mLastList = lastList;
    }

    public void setLessonWorkId(int lessonWorkId) {
        mLessonWorkId = lessonWorkId;
    }

    public void setList(ArrayList<ZbooLiveKttTimuEntity> the_list) {
        mList = the_list;
    }

    public void setStuAccuracy(float stuAccuracy) {
        this.stuAccuracy = stuAccuracy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel writes a null list as a null marker that createTypedArrayList reads back as null,
     * which the lazy getters then replace with an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLessonWorkId);
        dest.writeFloat(stuAccuracy);
        dest.writeTypedList(mList);
        dest.writeTypedList(mLastList);
    }
}
