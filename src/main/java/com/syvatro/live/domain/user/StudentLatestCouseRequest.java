package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

/**
 * Body asking for the latest course of each of the given students.
 */
public class StudentLatestCouseRequest {

    @SerializedName("studentIDs")
    private String[] studentIDs;

    public StudentLatestCouseRequest(String[] studentIDs) {
        this.studentIDs = studentIDs;
    }
}
