/*
 * Gson wrapper for one page of ZbooLessonEntity items plus the server's "total" count, which is
 * kept separately from the list size.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZbooLessonDetailList {

    @SerializedName("oto_lesson_list")
    private ArrayList<ZbooLessonEntity> mLessonList;
    @SerializedName("total")
    private int mTotal;

    public ArrayList<ZbooLessonEntity> getLessonList() {
        // Swaps a null list for a stored empty one, so iteration needs no null check, even after
        // setLessonList(null).
        if(mLessonList==null){
            mLessonList = new ArrayList<>();
        }
        return mLessonList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setLessonList(ArrayList<ZbooLessonEntity> lessonList) {
        mLessonList = lessonList;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
