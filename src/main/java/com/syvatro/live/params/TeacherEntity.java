/*
 * Gson model that holds only a teacher's name string.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class TeacherEntity {
    @SerializedName("name")
    public String name;
}
