package com.syvatro.live.params.wrongtitle;

import com.google.gson.annotations.SerializedName;

/**
 * Body of handing in a similar question's answer: the similar question, the wrong question it is
 * similar to, its type, whether the answer was right (2) or wrong (0), the answer, the subject and
 * the lesson or chapter the review was filtered by.
 */
public class WtTimuSimilarSubmitParams {

    @SerializedName("relevantID")
    private final int relevantId;
    @SerializedName("questionID")
    private final int questionId;
    @SerializedName("typeID")
    private final int typeId;
    @SerializedName("rightType")
    private final int rightType;
    @SerializedName("answer")
    private final String answer;
    @SerializedName("subjectID")
    private final String subjectId;
    @SerializedName("lessonFilter")
    private final String courseFilter;
    @SerializedName("knowledgeFilter")
    private final String chapterFilter;

    public WtTimuSimilarSubmitParams(int relevantId, int questionId, int typeId, int rightType, String answer, String subjectId,
                                     String courseFilter, String chapterFilter) {
        this.relevantId = relevantId;
        this.questionId = questionId;
        this.typeId = typeId;
        this.rightType = rightType;
        this.answer = answer;
        this.subjectId = subjectId;
        this.courseFilter = courseFilter;
        this.chapterFilter = chapterFilter;
    }
}
