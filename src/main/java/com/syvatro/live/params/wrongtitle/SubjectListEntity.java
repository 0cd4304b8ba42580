package com.syvatro.live.params.wrongtitle;

import com.google.gson.annotations.SerializedName;

/**
 * A subject that has wrong questions, by its subject id.
 */
public class SubjectListEntity {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
