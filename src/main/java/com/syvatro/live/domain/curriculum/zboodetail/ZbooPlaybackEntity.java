/*
 * Gson model for one playback lesson: its identity, curriculum name, lecturer, broadcast and
 * playback status codes, duration and a nested ZbooVideoPlayEntity of stream URLs. Helper methods
 * turn the status code into an uploaded flag, test which of three URL qualities is present and
 * build a display title. The download flag changes only through its setter, unless the JSON
 * carries a key named exactly like the field.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ZbooPlaybackEntity {

    @SerializedName("lesson_id")
    private long mLessonId;
    @SerializedName("curriculum_name")
    private String mCurriculumName;
    @SerializedName("lesson_num")
    private int mLessonNum;
    @SerializedName("lesson_name")
    private String mLessonName;  // 课程名称
    /**
     * Stored as parsed; this class fixes no unit for it.
     */
    @SerializedName("duration")
    private double mDuration;
    @SerializedName("broadcast_status")
    private int mBroadcastStatus;
    @SerializedName("playback_status")
    private int mPlaybackStatus;  //3及以上：已上传
    @SerializedName("lesson_type")
    private int mLessonType;
    @SerializedName("video_play_url")
    private ZbooVideoPlayEntity mVideoPlayUrlEntity;

    private boolean mIsDownloaded;

    @SerializedName("lecturer")
    private ZbooLecturer mZbooLecturer;  // 讲师信息

    public ZbooLecturer getZbooLecturer() {
        return mZbooLecturer;
    }

    public void setZbooLecturer(ZbooLecturer zbooLecturer) {
        mZbooLecturer = zbooLecturer;
    }

    public int getBroadcastStatus() {
        return mBroadcastStatus;
    }

    public String getCurriculumName() {
        return mCurriculumName;
    }

    public double getDuration() {
        return mDuration;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public String getLessonName() {
        return mLessonName;
    }

    public int getLessonNum() {
        return mLessonNum;
    }

    public int getLessonType() {
        return mLessonType;
    }

    public int getPlaybackStatus() {
        return mPlaybackStatus;
    }

    public void setBroadcastStatus(int broadcastStatus) {
        mBroadcastStatus = broadcastStatus;
    }

    public void setCurriculumName(String curriculumName) {
        mCurriculumName = curriculumName;
    }

    public void setDuration(double duration) {
        mDuration = duration;
    }

    public void setLessonId(long lessonId) {
        mLessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        mLessonName = lessonName;
    }

    public void setLessonNum(int lessonNum) {
        mLessonNum = lessonNum;
    }

    public void setLessonType(int lessonType) {
        mLessonType = lessonType;
    }

    public void setPlaybackStatus(int playbackStatus) {
        mPlaybackStatus = playbackStatus;
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public void setDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
    }

    public ZbooVideoPlayEntity getVideoPlayUrlEntity() {
        // Creating and storing an empty ZbooVideoPlayEntity spares callers a null check. After
        // this runs the field is no longer null, but the has*Url checks still depend on the
        // strings inside it.
        if(mVideoPlayUrlEntity==null){
            mVideoPlayUrlEntity = new ZbooVideoPlayEntity();
        }
        return mVideoPlayUrlEntity;
    }

    public void setVideoPlayUrlEntity(ZbooVideoPlayEntity videoPlayUrlEntity) {
        mVideoPlayUrlEntity = videoPlayUrlEntity;
    }

    public boolean isUploadSuccess(){
            // A status of 2 gives false, while 3 or 5 give true; any code at or above 3 counts as
            // uploaded.
            return getPlaybackStatus() >= 3;
    }

    public boolean hasStandardUrl(){
        // Reads the field directly rather than through the getter, so it never creates the
        // placeholder. A null entity or a null or empty string gives false, and the two methods
        // below apply the same rule to the HD and UD strings.
        return(mVideoPlayUrlEntity!=null && !TextUtils.isEmpty(mVideoPlayUrlEntity.getVideoSD()));
    }

    public boolean hasHighUrl(){
        return(mVideoPlayUrlEntity!=null && !TextUtils.isEmpty(mVideoPlayUrlEntity.getVideoHD()));
    }

    public boolean hasSuperUrl(){
        return(mVideoPlayUrlEntity!=null && !TextUtils.isEmpty(mVideoPlayUrlEntity.getVideoUD()));
    }

    /**
     * Same format as ZbooLeopardEntity's title: lessonNum 2 and name "Review" give "第2次课 Review".
     */
    public String getTitleString(){
        return "第" + getLessonNum() + "次课 " + getLessonName();
    }
}
