/*
 * Describes one diagnostic report entry that Gson fills from the JSON keys named in
 * SerializedName. Codes stay raw numbers, and getter methods turn stage, term, type and apply
 * grade into Chinese labels. Stage, term and type are private, so callers read them only as text.
 * The companion constants name the processStatus codes.
 */
package com.syvatro.live.params

import com.google.gson.annotations.SerializedName

/**
 * 我的诊断报告列表
 */
class MyTestReportList {
    //诊断报告id
    @SerializedName("id")
    var id: String = "0"
    @SerializedName("period")
    var period: Int = 0
    //年级
    @SerializedName("apply_grade")
    var applyGrade: Int = 0
    //年
    @SerializedName("year")
    var year: Int = 0
    /**
     * Raw stage code from 1 to 6, read through getStage.
     */
    @SerializedName("stage")
    private var stage: Int = 0
    /**
     * Term codes step by ten: 10, 20, 30 and 40, the same values the Term enum assigns.
     */
    @SerializedName("term")
    private var term: Int = 0
    @SerializedName("student_type")
    var studentType: Int = 0
    //考试标题 （诊断报告标题）
    @SerializedName("title")
    var title: String = ""
    //诊断报告类型 1阶段 2入学测试
    @SerializedName("type")
    private var type: Int = 0
    //考试布置或完成时间
    @SerializedName("assign_at")
    var assignAt: Long = 0
    //考试年级
    @SerializedName("grade")
    var grade: String = ""
    //考试学科
    @SerializedName("subject")
    var subject: String = ""
    //总分
    @SerializedName("total_score")
    var totalScore: Double = 0.0
    //试卷题目数量
    @SerializedName("questions_quantity")
    var questionsQuantity: Int = 0
    //0 未开启考试  1 考试已开启 2 考试已结束
    @SerializedName("state")
    var state: Int = 0
    @SerializedName("name")
    var name: String = ""
    @SerializedName("url")
    var url: String = ""
    //诊断报告所在栏目id（0为无）
    @SerializedName("report_id")
    var reportId: String = "0"
    //报告生成时间
    @SerializedName("update_time")
    var updateTime: Long = 0

    @SerializedName("process_status")
    var processStatus: Int = 0   //0绑定考卷 1去考卷 2纠错 3查看报告 4报告详情
    @SerializedName("submit_at")
    var submitAt: Long = 0  //提交时间
    @SerializedName("remain_time")
    var remainTime: Long = 0  //考试剩余时间
    @SerializedName("report_at")
    var reportAt: Long = 0  //报告生成时间
    @SerializedName("is_start")
    var isStart: Boolean = false   //true 考试已开启 false 考试未开启

    /**
     * Named values for processStatus, covering codes 0 through 4.
     */
    companion object {
        //阶段检测报告
        const val BIND_TEST_PAPER = 0         //绑定考卷
        const val TO_TEST_PAPER = 1            //去考试
        const val CORRECT_TEST_PAPER = 2       //纠错
        const val MAKE_REPORT = 3              //生成报告
        const val FINISH_REPORT = 4            //查看报告

    }

    /**
     * Stage 3 gives 月考; 0, the default, or any code above 6 gives an empty string.
     */
    fun getStage(): String {
        when (stage) {
            1 -> return "期中考"
            2 -> return "期末考"
            3 -> return "月考"
            4 -> return "模拟考"
            5 -> return "寒假"
            6 -> return "暑假"
        }
        return ""
    }

    /**
     * Term 20 gives 下学期; any code other than 10, 20, 30 or 40 gives an empty string.
     */
    fun getTerm(): String {
        when (term) {
            10 -> return "上学期"
            20 -> return "下学期"
            30 -> return "暑假"
            40 -> return "寒假"
        }
        return ""
    }

    /**
     * Only codes 1 and 2 have labels; everything else yields an empty string.
     */
    fun getType(): String {
        when (type) {
            1 -> return "阶段测试"
            2 -> return "入学测试"
        }
        return ""
    }

    /**
     * Codes 1 to 6 are primary grades, and 7 switches to 初一; code 12 gives 高三, and 0 or anything
     * above 12 gives empty.
     */
    fun getApplyGradeText(): String {
        when (applyGrade) {
            1 -> return "一年级"
            2 -> return "二年级"
            3 -> return "三年级"
            4 -> return "四年级"
            5 -> return "五年级"
            6 -> return "六年级"
            7 -> return "初一"
            8 -> return "初二"
            9 -> return "初三"
            10 -> return "高一"
            11 -> return "高二"
            12 -> return "高三"
        }
        return ""
    }
}
