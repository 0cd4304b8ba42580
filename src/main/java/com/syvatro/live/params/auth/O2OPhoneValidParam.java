/*
 * Maps a JSON reply holding an "is_temp_student" flag and a "students" array onto public fields,
 * with the array read into Student objects.
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.user.Student;

import java.util.ArrayList;

public class O2OPhoneValidParam {

    /**
     *  "is_temp_student": true,
     *   "students": []
     */

    @SerializedName("is_temp_student")
    public boolean IsTempStudent;

    @SerializedName("students")
    public ArrayList<Student> studentIds;

}
