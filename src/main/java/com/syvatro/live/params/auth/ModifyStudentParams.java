package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of a student profile edit. Only the fields being changed are set; Gson leaves the
 * null ones out.
 */
public class ModifyStudentParams {

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("gender")
    private String gender;
    @SerializedName("grade_id")
    private String gradeId;
    @SerializedName("location_id")
    private String locationId;
    @SerializedName("name")
    private String name;
    @SerializedName("school")
    private String school;

    public ModifyStudentParams(String avatar, String gender, String gradeId, String locationId, String name, String school) {
        this.avatar = avatar;
        this.gender = gender;
        this.gradeId = gradeId;
        this.locationId = locationId;
        this.name = name;
        this.school = school;
    }
}
