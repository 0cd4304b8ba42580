/*
 * Models one in-class question as Gson parses it from snake_case server JSON, and passes it
 * between Android components as a Parcelable. toTimuStatusEntity copies the question's fields into
 * a TimuStatusEntity, while the answered state stays readable here through getSubmitFlag.
 */
package com.syvatro.live.domain.zboolive.ktt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;

/**
 * One in-class question with the student's state: submitFlag 0 means not yet answered.
 */
public class ZbooLiveKttTimuEntity implements Parcelable {

    @SerializedName("question_id")
    private String questionId;
    @SerializedName("question_num")
    private String questionNum;
    @SerializedName("question_type")
    private int questionType;
    @SerializedName("question_url")
    private String questionUrl;
    @SerializedName("correct_flag")
    private int correctFlag;
    @SerializedName("right_flag")
    private int rightFlag;
    /**
     * submitFlag is kept on this class only: the conversion below does not copy it, so code that
     * needs it must read it from this object.
     */
    @SerializedName("submit_flag")
    private int submitFlag;

    public int getSubmitFlag() {
        return submitFlag;
    }

    public TimuStatusEntity toTimuStatusEntity() {
        // Each call builds a new TimuStatusEntity from six fields: id, number, type, url,
        // correctFlag and rightFlag.
        TimuStatusEntity entity = new TimuStatusEntity();
        entity.setQuestionId(questionId);
        entity.setQuestionNum(questionNum);
        entity.setQuestionType(questionType);
        entity.setQuestionUrl(questionUrl);
        entity.setCorrectFlag(correctFlag);
        entity.setRightFlag(rightFlag);
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in declaration order with submitFlag last, and the Parcel
        // constructor must read the same seven values in the same order.
        dest.writeString(questionId);
        dest.writeString(questionNum);
        dest.writeInt(questionType);
        dest.writeString(questionUrl);
        dest.writeInt(correctFlag);
        dest.writeInt(rightFlag);
        dest.writeInt(submitFlag);
    }

    protected ZbooLiveKttTimuEntity(Parcel in) {
        questionId = in.readString();
        questionNum = in.readString();
        questionType = in.readInt();
        questionUrl = in.readString();
        correctFlag = in.readInt();
        rightFlag = in.readInt();
        submitFlag = in.readInt();
    }

    public static final Creator<ZbooLiveKttTimuEntity> CREATOR = new Creator<ZbooLiveKttTimuEntity>() {
        @Override
        public ZbooLiveKttTimuEntity createFromParcel(Parcel in) {
            return new ZbooLiveKttTimuEntity(in);
        }

        @Override
        public ZbooLiveKttTimuEntity[] newArray(int size) {
            return new ZbooLiveKttTimuEntity[size];
        }
    };
}
