/*
 * Gson model for an after-class practice result: overall accuracy, a comment, a count, the time
 * spent and the list of practice items. The fields are public, have matching getters and setters,
 * and get no validation.
 */
package com.syvatro.live.domain.afterclass;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 课后练对象
 */
public class AfterClassEntity {
    // 正确率
    @SerializedName("accuracy")
    public float accuracy;
    // 课后练列表
    @SerializedName("list")
    public ArrayList<AfterCalssListEntity> afterCalssListEntities;
    // 评语
    @SerializedName("comment")
    public String comment;
    // 总计
    @SerializedName("count")
    public int count;
    // 课后练用时
    @SerializedName("homework_spent_time")
    public long homeWorkSpentTime;

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Declared as ArrayList, so Gson builds an ArrayList of AfterCalssListEntity. It is null if
     * the list key is absent.
     */
    public ArrayList<AfterCalssListEntity> getAfterCalssListEntities() {
        return afterCalssListEntities;
    }

    public String getComment() {
        return comment;
    }

    public int getCount() {
        return count;
    }

    /**
     * Held as a long, in whatever unit the homework_spent_time value arrives in.
     */
    public long getHomeWorkSpentTime() {
        return homeWorkSpentTime;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAfterCalssListEntities(ArrayList<AfterCalssListEntity> afterCalssListEntities) {
        this.afterCalssListEntities = afterCalssListEntities;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHomeWorkSpentTime(long homeWorkSpentTime) {
        this.homeWorkSpentTime = homeWorkSpentTime;
    }
}
