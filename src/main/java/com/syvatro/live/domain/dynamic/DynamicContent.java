/*
 * Carries the payload of a feed item, a mix of text, images, curriculum details, homework and
 * report fields, parsed from JSON with Gson and passed as a Parcelable. Several getters build
 * display strings from the nested curriculum, joining its names with a middle dot. When parts are
 * missing they fall back to an empty string or a fixed label. isWrong checks only the uploader,
 * and the homework-source helpers compare the assignment source with two fixed values.
 */
package com.syvatro.live.domain.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.domain.common.Image;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;

public class DynamicContent implements CheckInterface, Parcelable {
    /**
     * Known values of the assignmentFrom field, tested by isHomeworkFromTeaching and
     * isHomeworkFromZhibo.
     */
    private final static String HOMEWORK_FROM_TEACHING = "teaching";
    private final static String  HOMEWORK_FROM_ZHIBO = "zhibo";

    public final static int PDF = 2;

    @SerializedName("text")
    private String mText;

    @SerializedName("curriculum")
    private DynamicCurriculum mCurriculum;

    @SerializedName("imageList")
    private ArrayList<Image> mImageList;

    @SerializedName("uploadedBy")
    private CreatorUser mUploadedBy;

    @SerializedName("assignmentFrom")
    private String mAssignmentFrom;

    @SerializedName("assignmentID")
    private String mAssignmentID;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("studentAnswerID")
    private String mStudentAnswerID;

    @SerializedName("reportID")
    private String mReportID;

    @SerializedName("hasRead")
    private boolean mHasRead;

    @SerializedName("reportURL")
    private String mReportURL;

    @SerializedName("knowledgeName")                  //知识点分析
    private String mKnowledgeName;

    @SerializedName("studentID")
    private String mStudentID;

    @SerializedName("termName")
    private String termName;

    @SerializedName("progressName")
    private  String progressName;

    @SerializedName("reportTime")
    private double reportTime;

    //版本标识字段
    @SerializedName("version")
    private int version;

    @SerializedName("hasVideo")
    private boolean mHasVideo;


    public String getAssignmentFrom() {
        return mAssignmentFrom;
    }

    public String getAssignmentID() {
        return mAssignmentID;
    }

    public DynamicCurriculum getCurriculum() {
        return mCurriculum;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFDFAname(){
        // Formats reportTime with the TimeUtil helper. reportTime is a primitive, so an absent
        // value arrives as 0 rather than null.
        return TimeUtil.getOOGFFADateString(getReportTime());
    }

    public ArrayList<Image> getImageList() {
        return mImageList;
    }

    /**
     * Joins the curriculum's grade, term and progress names with a middle dot, so G1, T2 and P3
     * give "G1 · T2 · P3". If the curriculum is absent, or any of the three names is null or
     * empty, it returns an empty string rather than a partial join. It reads the curriculum's own
     * term and progress names, not this object's termName and progressName fields.
     */
    public String getJCFXname(){
        if(mCurriculum == null){
            return "";
        }
        if(!TextUtils.isEmpty(mCurriculum.getGradeName())&&!TextUtils.isEmpty(mCurriculum.getTermName())&&!TextUtils.isEmpty(mCurriculum.getProgressName())){
            return mCurriculum.getGradeName()+" · "+mCurriculum.getTermName()+" · "+mCurriculum.getProgressName();
        }
        return "";
    }

    public String getKnowledgeName() {
        return mKnowledgeName;
    }

    /**
     * Returns an empty string when there is no curriculum. When grade or subject name is missing,
     * it returns the bare 1对1 label. Otherwise both names come before that label, so grade G1 and
     * subject S give "G1 · S · 1对1".
     */
    public String getOOBottomInfo(){
        if(mCurriculum == null){
            return "";
        }
        if(!TextUtils.isEmpty(mCurriculum.getGradeName())&&!TextUtils.isEmpty(mCurriculum.getSubjectName())){
            return mCurriculum.getGradeName()+" · "+mCurriculum.getSubjectName()+" · 1对1";
        }
        return "1对1";
    }


    public String getProgressName() {
        return progressName;
    }

    public String getReportID() {
        return mReportID;
    }

    public double getReportTime() {
        return reportTime;
    }

    public String getReportURL() {
        return mReportURL;
    }

    public String getStudentAnswerID() {
        return mStudentAnswerID;
    }

    public String getStudentID() {
        return mStudentID;
    }

    public String getTermName() {
        return termName;
    }

    public String getText() {
        return mText;
    }

    public CreatorUser getUploadedBy() {
        return mUploadedBy;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHasRead() {
        return mHasRead;
    }

    public boolean isHasVideo() {
        return mHasVideo;
    }

    public boolean isHomeworkFromTeaching() {
        // A null assignmentFrom makes both homework-source checks false, and the match is
        // case-sensitive.
        return mAssignmentFrom != null && mAssignmentFrom.equals(HOMEWORK_FROM_TEACHING);
    }

    public boolean isHomeworkFromZhibo() {
        return mAssignmentFrom != null && mAssignmentFrom.equals(HOMEWORK_FROM_ZHIBO);
    }

    @Override
    public boolean isWrong() {
        // Content without an uploader is valid; only an uploader that is present and fails its own
        // check makes the content invalid. Other fields, the curriculum included, are not checked
        // here, though Dynamic.isWrong checks the curriculum for one item type.
        if (mUploadedBy != null && mUploadedBy.isWrong())
            return true;

        return false;
    }

    public void setAssignmentFrom(String mAssignmentFrom) {
        this.mAssignmentFrom = mAssignmentFrom;
    }

    public void setAssignmentID(String mAssignmentID) {
        this.mAssignmentID = mAssignmentID;
    }

    public void setCurriculum(DynamicCurriculum mCurriculum) {
        this.mCurriculum = mCurriculum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHasRead(boolean mHasRead) {
        this.mHasRead = mHasRead;
    }

    public void setHasVideo(boolean mHasVideo) {
        this.mHasVideo = mHasVideo;
    }

    public void setImageList(ArrayList<Image> mImageList) {
        this.mImageList = mImageList;
    }

    public void setKnowledgeName(String mKnowledgeName) {
        this.mKnowledgeName = mKnowledgeName;
    }

    public void setProgressName(String progressName) {
        this.progressName = progressName;
    }

    public void setReportID(String mReportID) {
        this.mReportID = mReportID;
    }

    public void setReportTime(double reportTime) {
        this.reportTime = reportTime;
    }

    public void setReportURL(String mReportURL) {
        this.mReportURL = mReportURL;
    }

    public void setStudentAnswerID(String mStudentAnswerID) {
        this.mStudentAnswerID = mStudentAnswerID;
    }

    public void setStudentID(String mStudentID) {
        this.mStudentID = mStudentID;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void setUploadedBy(CreatorUser mUploadedBy) {
        this.mUploadedBy = mUploadedBy;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order, starting with the image list, must match the constructor below exactly.
        // writeTypedList records a null list as -1, so it reads back as null.
        dest.writeTypedList(this.mImageList);
        dest.writeString(this.mText);
        dest.writeParcelable(this.mCurriculum, flags);
        dest.writeString(this.mAssignmentFrom);
        dest.writeString(this.mAssignmentID);
        dest.writeString(this.mStudentAnswerID);
        dest.writeString(this.mReportID);
        dest.writeByte(mHasRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.mReportURL);
        dest.writeString(this.mKnowledgeName);
        dest.writeString(this.mStudentID);
        dest.writeString(this.termName);
        dest.writeString(this.progressName);
        dest.writeDouble(this.reportTime);
        dest.writeInt(this.version);
        dest.writeByte(mHasVideo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mUploadedBy, flags);
        dest.writeLong(this.endTime);
    }

    public DynamicContent() {
    }

    protected DynamicContent(Parcel in) {
        // createTypedArrayList uses Image.CREATOR to rebuild each element and returns null for a
        // list that was written as null.
        this.mImageList = in.createTypedArrayList(Image.CREATOR);
        this.mText = in.readString();
        this.mCurriculum = in.readParcelable(DynamicCurriculum.class.getClassLoader());
        this.mAssignmentFrom = in.readString();
        this.mAssignmentID = in.readString();
        this.mStudentAnswerID = in.readString();
        this.mReportID = in.readString();
        // Booleans are stored as single bytes, and any nonzero byte reads back as true.
        this.mHasRead = in.readByte() != 0;
        this.mReportURL = in.readString();
        this.mKnowledgeName = in.readString();
        this.mStudentID = in.readString();
        this.termName = in.readString();
        this.progressName = in.readString();
        this.reportTime = in.readDouble();
        this.version = in.readInt();
        this.mHasVideo = in.readByte() != 0;
        this.mUploadedBy = in.readParcelable(CreatorUser.class.getClassLoader());
        this.endTime = in.readLong();
    }

    public static final Creator<DynamicContent> CREATOR = new Creator<DynamicContent>() {
        @Override
        public DynamicContent createFromParcel(Parcel source) {
            return new DynamicContent(source);
        }

        @Override
        public DynamicContent[] newArray(int size) {
            return new DynamicContent[size];
        }
    };
}
