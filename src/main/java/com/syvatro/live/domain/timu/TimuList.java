/*
 * Gson-filled state of one lesson work's questions. Setters let code build or update a list
 * locally. The lesson work id can be set but has no getter here.
 */
package com.syvatro.live.domain.timu;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;

import java.util.ArrayList;

/**
 * The questions of one lesson work with their answer states; finished once every question has
 * been answered.
 */
public class TimuList {

    @SerializedName("lessonWorkId")
    private int lessonWorkId;
    /**
     * Nothing in this class computes the flag; it holds whatever the server or setFinished last
     * gave it.
     */
    @SerializedName("finished")
    private boolean finished;
    /**
     * Stays an empty list when the JSON lacks the key. An explicit null in the JSON, or
     * setTimuList(null), makes getTimuList return null.
     */
    @SerializedName("timuList")
    private ArrayList<TimuStatusEntity> timuList = new ArrayList<>();

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public ArrayList<TimuStatusEntity> getTimuList() {
        return timuList;
    }

    public void setTimuList(ArrayList<TimuStatusEntity> timuList) {
        this.timuList = timuList;
    }
}
