package com.syvatro.live.params

import com.google.gson.annotations.SerializedName

/**
 * Description:阶段检测答案详情
 **/

class StageTestAnswerResult {
    //正确率
    @SerializedName("accuracy")
    var accuracy: Double = 0.0
    //题目总数量
    @SerializedName("count")
    var count: Int = 0
    //最终得分
    @SerializedName("get_score")
    var getScore: Double = 0.0
    //半对数量
    @SerializedName("half_right_count")
    var halfRightCount: Int = 0
    //答对数量
    @SerializedName("right_count")
    var rightCount: Int = 0
    //总分值
    @SerializedName("score")
    var score: Double = 0.0
    //每道题目答案
    @SerializedName("list")
    var list: ArrayList<StageTestAnswerResultItem> = arrayListOf()
}
