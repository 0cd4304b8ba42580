/*
 * Request body for submitting an evaluation: a lesson id and one AnswerParams per question. Each
 * AnswerParams carries its selected option ids as a list of strings, so a multiple-choice question
 * can send several. Gson writes the public fields under the shown keys.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ClassEvaluationRequestParams {


    /**
     * lesson_id : 2
     * answers : [{"question_id":"1","option_id":["2"]},{"question_id":"2","option_id":["1"]},{"question_id":"3","option_id":["1"]}]
     */

    @SerializedName("lesson_id")
    public String lessonId;
    @SerializedName("answers")
    public List<AnswerParams> answerParams;

    public static class AnswerParams {
        /**
         * question_id : 1
         * option_id : ["2"]
         */

        @SerializedName("question_id")
        public String questionId;
        @SerializedName("option_id")
        public ArrayList<String> optionIds;

    }
}
