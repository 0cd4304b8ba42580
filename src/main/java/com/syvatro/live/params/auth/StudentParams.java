/*
 * Wraps one student ID string, written by Gson under the key "studentID".
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class StudentParams {
    @SerializedName("studentID")
    private String studentID;

    public StudentParams(String studentID) {
        this.studentID = studentID;
    }
}
