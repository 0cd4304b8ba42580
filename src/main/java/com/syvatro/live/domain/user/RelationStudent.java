/*
 * Describes a student with grade, avatar and curriculum fields plus an isRelation flag, read from
 * JSON by Gson and passed as a Parcelable. getPortraitUrl prefers the avatar URL carried in the
 * data and builds one from the root URL and the student id when that URL is missing. equals
 * matches an instance to a Student that has the same id.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.domain.common.Image;
import com.syvatro.live.util.TimeUtil;

/**
 * 会员学生信息，包括学生id和课程信息。
 */

public class RelationStudent implements Parcelable {

    @SerializedName("avatar")
    private Image avatar;
    @SerializedName("grade")
    private Grade grade;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("curriculumId")
    private String curriculumId;
    @SerializedName("curriculumName")
    private String curriculumName;
    @SerializedName("curriculumType")
    private String curriculumType;
    @SerializedName("curriculumTypeName")
    private String curriculumTypeName;
    /**
     * Travels through the parcel as a single byte and is exposed through isRelation and
     * setRelation.
     */
    @SerializedName("isRelation")
    private boolean isRelation;


    public Image getAvatar() {
        return avatar;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public String getCurriculumType() {
        return curriculumType;
    }

    public String getCurriculumTypeName() {
        return curriculumTypeName;
    }

    public Grade getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public void setCurriculumType(String curriculumType) {
        this.curriculumType = curriculumType;
    }

    public void setCurriculumTypeName(String curriculumTypeName) {
        this.curriculumTypeName = curriculumTypeName;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        String avatarUrl = getAvatar() != null ? getAvatar().getUrl() : null;
        //若服务端传的url为空，则自己拼接
        if (TextUtils.isEmpty(avatarUrl)) {
            // The fallback appends tequila/student/<id>/avatar with a time query from
            // TimeUtil.getAvatarTimeStamp to the root URL. For example, id "42" gives the root
            // plus "tequila/student/42/avatar?time=" plus the timestamp. A null id is formatted as
            // the text "null".
            avatarUrl = RootUrls.getXiaoRootUrl() + String.format("tequila/student/%s/avatar?time=%s", getId(), TimeUtil.getAvatarTimeStamp());
        }
        return avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads the fields in the order writeToParcel writes them: id, avatar, grade, name, the four
     * curriculum strings, then the flag byte. Both methods must change together, because a Parcel
     * is read by position.
     */
    protected RelationStudent(Parcel in) {
        this.id = in.readString();
        // Image and Grade are nested Parcelables, rebuilt with their own class loaders. A null
        // written for either one reads back as null.
        this.avatar = in.readParcelable(Image.class.getClassLoader());
        this.grade = in.readParcelable(Grade.class.getClassLoader());
        this.name = in.readString();
        this.curriculumId = in.readString();
        this.curriculumName = in.readString();
        this.curriculumType = in.readString();
        this.curriculumTypeName = in.readString();
        this.isRelation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.avatar, flags);
        dest.writeParcelable(this.grade, flags);
        dest.writeString(this.name);
        dest.writeString(this.curriculumId);
        dest.writeString(this.curriculumName);
        dest.writeString(this.curriculumType);
        dest.writeString(this.curriculumTypeName);
        dest.writeByte(this.isRelation ? (byte) 1 : (byte) 0);
    }

    public boolean isRelation() {
        return isRelation;
    }

    public void setRelation(boolean relation) {
        isRelation = relation;
    }

    /**
     * A Student argument is equal when its id equals this id. Any other argument, including
     * another RelationStudent, falls back to Object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Student) {
            return ((Student) obj).getId().equals(this.getId());
        }
        return super.equals(obj);
    }

    public static final Creator<RelationStudent> CREATOR = new Creator<RelationStudent>() {
        @Override
        public RelationStudent createFromParcel(Parcel source) {
            return new RelationStudent(source);
        }

        @Override
        public RelationStudent[] newArray(int size) {
            return new RelationStudent[size];
        }
    };
}
