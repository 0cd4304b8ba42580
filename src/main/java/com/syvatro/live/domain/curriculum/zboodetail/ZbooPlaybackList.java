/*
 * Gson wrapper for a "list" array of ZbooPlaybackEntity.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZbooPlaybackList {


    @SerializedName("list")
    private ArrayList<ZbooPlaybackEntity> mZbooPlaybackEntities;

    public ArrayList<ZbooPlaybackEntity> getZbooPlaybackEntities() {
        // A missing array becomes a stored empty list, so the getter never returns null and items
        // added through it are kept.
        if(mZbooPlaybackEntities==null){
            mZbooPlaybackEntities = new ArrayList<>();
        }
        return mZbooPlaybackEntities;
    }

    public void setZbooPlaybackEntities(ArrayList<ZbooPlaybackEntity> zbooPlaybackEntities) {
        mZbooPlaybackEntities = zbooPlaybackEntities;
    }
}
