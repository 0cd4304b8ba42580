/*
 * Gson-mapped explanation tree: each node holds Explains entries and child ExplainsEntity nodes
 * under "sub_questions", so nesting can repeat to any depth.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExplainsEntity {

    @SerializedName("explains")
    public List<Explains> explains;
    @SerializedName("sub_questions")
    public List<ExplainsEntity> subQuestions;

    /**
     * Here the field named explains is filled from the JSON key "solution", not "explains".
     */
    public class Explains {
        //理由
        @SerializedName("solution")
        public String explains;

        //题目id
        @SerializedName("id")
        public long id;

        //答案
        @SerializedName("answer")
        public String answer;

        //用意
        @SerializedName("train_thought")
        public String trainThought;

    }
}
