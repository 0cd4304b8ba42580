/*
 * Gson-filled holder of a lecturer's name from the "name" key.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

/**
 * Lecturer of a recorded lesson.
 */
public class ZbooLecturer {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
