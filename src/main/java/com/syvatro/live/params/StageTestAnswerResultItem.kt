/*
 * Scores one question and its answers. The subQuestion list holds items of this same type, so a
 * question's parts nest as deep as the JSON goes.
 */
package com.syvatro.live.params

import com.google.gson.annotations.SerializedName

/**
 * Description:阶段检测答案详情
 **/

class StageTestAnswerResultItem {
    @SerializedName("get_score")
    var getScore: Double = 0.0
    @SerializedName("score")
    var score: Double = 0.0
    @SerializedName("ti_ku_id")
    var tiKuId: Long = 0
    @SerializedName("answer")
    var answer: ArrayList<StageTestAnswer> = arrayListOf()
    @SerializedName("sub_question")
    var subQuestion: ArrayList<StageTestAnswerResultItem> = arrayListOf()
}
