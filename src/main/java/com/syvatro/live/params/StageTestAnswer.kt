/*
 * Holds one answer's grading status from the status key. The question and sub-question numbers
 * have no SerializedName, so Gson matches them by their own field names.
 */
package com.syvatro.live.params

import com.google.gson.annotations.SerializedName

/**
 * Description: 阶段检测题目答案
 **/

class StageTestAnswer {
    @SerializedName("status")
    var status: Int = 0
    var questionNum: Int = 0
    var questionSubNum: Int = 0

    companion object {
        //答错
        const val WRONG = 0
        //答对
        const val RIGHT = 1
        //未提交
        const val NOT_SUBMIT = 2
        //半对
        const val HALF_RIGHT = 3
    }
}
