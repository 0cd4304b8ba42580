/*
 * Models a push message parsed by Gson from JSON keys named in the SerializedName annotations,
 * with an optional nested PushCurriculumEntity, and carries it between components as a Parcelable.
 * The Parcel constructor and writeToParcel share one fixed field order, so a field added to one
 * must be added at the same position in the other. isWrong, from CheckInterface, validates the
 * message, including the nested curriculum.
 */
package com.syvatro.live.control.msg.push.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class PushEntity implements Parcelable, CheckInterface {

    /**
     * The JSON keys are read from the annotations, not the field names; for example "assignmentID"
     * fills assignmentId, and "reportURL" fills reportUrl.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("alert")
    private String alert;
    @SerializedName("assignmentFrom")
    private String assignmentFrom;
    @SerializedName("assignmentID")
    private String assignmentId;
    @SerializedName("curriculum")
    private PushCurriculumEntity curriculum;
    @SerializedName("studentAnswerID")
    private String studentAnswerId;
    @SerializedName("reportID")
    private String reportId;
    @SerializedName("reportURL")
    private String reportUrl;
    @SerializedName("knowledgeName")
    private String knowledgeName;
    @SerializedName("text")
    private String text;
    @SerializedName("gradeName")
    private String gradeName;
    @SerializedName("termName")
    private String termName;
    @SerializedName("progressName")
    private String progressName;
    @SerializedName("reportTime")
    private double reportTime;
    @SerializedName("hasVideo")
    private boolean hasVideo;

    @SerializedName("version")
    private int version;
    @SerializedName("curriculumCount")
    private int curriculumCount;

    /**
     * Rebuilds an instance in the order writeToParcel uses; curriculum is read with
     * PushCurriculumEntity's class loader so its nested Parcelable class can be resolved.
     */
    protected PushEntity(Parcel in) {
        type = in.readString();
        alert = in.readString();
        assignmentFrom = in.readString();
        assignmentId = in.readString();
        curriculum = in.readParcelable(PushCurriculumEntity.class.getClassLoader());
        studentAnswerId = in.readString();
        reportId = in.readString();
        reportUrl = in.readString();
        knowledgeName = in.readString();
        text = in.readString();
        gradeName = in.readString();
        termName = in.readString();
        progressName = in.readString();
        reportTime = in.readDouble();
        // The boolean travels as a byte: any nonzero byte reads as true, matching the 1 or 0
        // written below.
        hasVideo = in.readByte() != 0;
        version = in.readInt();
        curriculumCount = in.readInt();
    }

    public String getAlert() {
        return alert;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public PushCurriculumEntity getCurriculum() {
        return curriculum;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.alert);
        dest.writeString(this.assignmentFrom);
        dest.writeString(this.assignmentId);
        // writeParcelable accepts a null curriculum, and readParcelable then returns null, so
        // messages without a curriculum round-trip unchanged.
        dest.writeParcelable(this.curriculum, flags);
        dest.writeString(this.studentAnswerId);
        dest.writeString(this.reportId);
        dest.writeString(this.reportUrl);
        dest.writeString(this.knowledgeName);
        dest.writeString(this.text);
        dest.writeString(this.gradeName);
        dest.writeString(this.termName);
        dest.writeString(this.progressName);
        dest.writeDouble(this.reportTime);
        dest.writeByte((byte) (this.hasVideo ? 1 : 0));
        dest.writeInt(this.version);
        dest.writeInt(this.curriculumCount);
    }

    public static final Parcelable.Creator<PushEntity> CREATOR = new PushEntityCreator();

    /**
     * Rejects a message whose type is null or empty, or whose curriculum is present but reports
     * itself wrong; a null curriculum is allowed, so an entity with type "x" and no curriculum
     * passes.
     */
    @Override
    public boolean isWrong() {
        if (TextUtils.isEmpty(type)) return true;
        if (curriculum != null && curriculum.isWrong()) return true;
        return false;
    }
}
