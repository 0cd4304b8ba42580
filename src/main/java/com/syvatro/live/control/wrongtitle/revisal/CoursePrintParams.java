package com.syvatro.live.control.wrongtitle.revisal;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of printing a course's wrong questions by lesson: the subject, the course type and the
 * chosen lessons, mastered and not yet mastered.
 */
public class CoursePrintParams {

    @SerializedName("subjectID")
    private final String subjectId;
    @SerializedName("subjectName")
    private final String subjectName;
    @SerializedName("curriculumType")
    private final String curriculumType;
    @SerializedName("graspList")
    private final ArrayList<CoursePrintParamsItem> graspItems;
    @SerializedName("notGraspList")
    private final ArrayList<CoursePrintParamsItem> notGraspItems;

    public CoursePrintParams(String subjectId, String subjectName, String curriculumType,
                             ArrayList<CoursePrintParamsItem> graspItems, ArrayList<CoursePrintParamsItem> notGraspItems) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.curriculumType = curriculumType;
        this.graspItems = graspItems;
        this.notGraspItems = notGraspItems;
    }

    /** One lesson's wrong questions: their list id, the course name and the lesson's number. */
    public static class CoursePrintParamsItem {

        @SerializedName("id")
        private final int id;
        @SerializedName("curriculumName")
        private final String curriculumName;
        @SerializedName("orderNumber")
        private final int orderNumber;

        public CoursePrintParamsItem(int id, String curriculumName, int orderNumber) {
            this.id = id;
            this.curriculumName = curriculumName;
            this.orderNumber = orderNumber;
        }
    }
}
