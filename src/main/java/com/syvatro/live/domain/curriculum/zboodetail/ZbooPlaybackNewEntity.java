/*
 * Holds a curriculum name, a lesson name and one ZbooVideoPlayEntity read from the "videoUD" key.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

public class ZbooPlaybackNewEntity {

    private String mCurriculumName;
    private String mLessonName;
    @SerializedName("videoUD")
    private ZbooVideoPlayEntity mVideoPlayUrlEntity;

    public String getmCurriculumName() {
        return mCurriculumName;
    }

    public String getmLessonName() {
        return mLessonName;
    }

    /**
     * Unlike the getter in ZbooPlaybackEntity, this returns null when the key was missing.
     */
    public ZbooVideoPlayEntity getmVideoPlayUrlEntity() {
        return mVideoPlayUrlEntity;
    }

    public void setmCurriculumName(String mCurriculumName) {
        this.mCurriculumName = mCurriculumName;
    }

    public void setmLessonName(String mLessonName) {
        this.mLessonName = mLessonName;
    }

    public void setmVideoPlayUrlEntity(ZbooVideoPlayEntity mVideoPlayUrlEntity) {
        this.mVideoPlayUrlEntity = mVideoPlayUrlEntity;
    }
}
