/*
 * Gson model for one lesson scene: index, type, page count, resource url and storage id, plus a
 * position.
 */
package com.syvatro.live.control.bo2o.entity;

import com.google.gson.annotations.SerializedName;

public class LessonSceneListEntity {

    @SerializedName("index")
    public int mSceneIndex;

    @SerializedName("scene_type")
    public int mSceneType;

    @SerializedName("page_count")
    public int mPageCount;

    @SerializedName("url")
    public String mResourceUrl;

    @SerializedName("storage_id")
    public String mResourceId;


    @SerializedName("position")
    public int position;

    /**
     * Sets four fields when a scene is built in code; mResourceId and position keep their current
     * values.
     */
    public void init(int sceneType, int sceneIndex, int pageCount, String resourceUrl){
        this.mSceneType = sceneType;
        this.mSceneIndex = sceneIndex;
        this.mPageCount = pageCount;
        this.mResourceUrl = resourceUrl;
    }
}
