/*
 * Request body for printing chosen wrong questions by chapter; Gson maps each field to the JSON
 * key in its SerializedName, so renaming a field keeps the sent key, while changing the annotation
 * changes it.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of printing a subject's wrong questions by chapter: the textbook, the subject and the
 * chosen questions, not yet mastered and mastered.
 */
public class ChapterPrintParams {

    @SerializedName("publishVersionName")
    private final String publishVersionName;
    @SerializedName("subjectID")
    private final String subjectId;
    @SerializedName("subjectName")
    private final String subjectName;
    @SerializedName("knowledgeName")
    private final String knowledgeName;
    /**
     * Ids of chosen questions still not mastered, sent as notGraspIDs; the list is held as given,
     * not copied.
     */
    @SerializedName("notGraspIDs")
    private final ArrayList<String> notGraspIds;
    /**
     * Ids of chosen mastered questions, sent as graspIDs.
     */
    @SerializedName("graspIDs")
    private final ArrayList<String> graspIds;

    public ChapterPrintParams(String publishVersionName, String subjectId, String subjectName, String knowledgeName,
                              ArrayList<String> notGraspIds, ArrayList<String> graspIds) {
        this.publishVersionName = publishVersionName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.knowledgeName = knowledgeName;
        this.notGraspIds = notGraspIds;
        this.graspIds = graspIds;
    }
}
