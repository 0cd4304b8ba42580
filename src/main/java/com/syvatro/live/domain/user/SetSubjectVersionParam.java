/*
 * Carries one subject's chosen publish and book versions to the server: callers fill the six
 * fields through the setters, and Gson writes each field under the key in its annotation.
 * SetSubjectVersionsParam sends a list of these under params.
 */
package com.syvatro.live.domain.user;

import com.google.gson.annotations.SerializedName;

/**
 * The publish and book version chosen for one subject, as sent to the server.
 */
public class SetSubjectVersionParam {

    /**
     * The annotation, not the field name, sets the JSON key, so a field can be renamed but the key
     * string must stay as the server reads it.
     */
    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("subjectName")
    private String subjectName;
    @SerializedName("publishVersionID")
    private String publishVersionID;
    @SerializedName("publishVersionName")
    private String publishVersionName;
    @SerializedName("bookVersionID")
    private String bookVersionID;
    @SerializedName("bookVersionName")
    private String bookVersionName;

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setPublishVersionID(String publishVersionID) {
        this.publishVersionID = publishVersionID;
    }

    public void setPublishVersionName(String publishVersionName) {
        this.publishVersionName = publishVersionName;
    }

    public void setBookVersionID(String bookVersionID) {
        this.bookVersionID = bookVersionID;
    }

    public void setBookVersionName(String bookVersionName) {
        this.bookVersionName = bookVersionName;
    }
}
