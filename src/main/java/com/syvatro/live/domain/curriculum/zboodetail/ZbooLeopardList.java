/*
 * Gson wrapper for the "lesson_evaluation_list" array of ZbooLeopardEntity.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZbooLeopardList {

    @SerializedName("lesson_evaluation_list")
    private ArrayList<ZbooLeopardEntity> mZbooLeopardEntities;

    public ArrayList<ZbooLeopardEntity> getZbooLeopardEntities() {
        // A missing array is replaced by an empty list that is stored, so callers never get null
        // and later additions persist.
        if(mZbooLeopardEntities==null){
            mZbooLeopardEntities = new ArrayList<>();
        }
        return mZbooLeopardEntities;
    }

    public void setZbooLeopardEntities(ArrayList<ZbooLeopardEntity> zbooLeopardEntities) {
        mZbooLeopardEntities = zbooLeopardEntities;
    }
}
