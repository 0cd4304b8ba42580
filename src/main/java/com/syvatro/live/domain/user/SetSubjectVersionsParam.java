package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the call that saves the chosen textbook versions of several subjects.
 */
public class SetSubjectVersionsParam {

    @SerializedName("params")
    private ArrayList<SetSubjectVersionParam> params;

    public void setParams(ArrayList<SetSubjectVersionParam> params) {
        this.params = params;
    }
}
