/*
 * Holds one exam's home-page state as plain mutable fields on top of HomePageParams. Times and
 * codes default to zero and text to empty.
 */
package com.syvatro.live.params

class HomePageParamsExam : HomePageParams() {
    var examAssignAt: Long = 0
    var examSubmitAt: Long = 0
    var examReportAt: Long = 0
    var examRemainAt: Long = 0
    var examProcessStatus: Int = 0
    var examQuestion: Int = 0
    var examIsStart: Boolean = false
    var examId: String = ""
    var examType: String = ""
    var examTitle: String = ""
    var examGrade: String = ""
    var examSubject: String = ""
    var examStage: String = ""
    var examTerm: String = ""
    /**
     * Defaults to "0" rather than empty, like reportId in MyTestReportList.
     */
    var examReportId: String = "0"
    var examName: String = ""
    var examUrl: String = ""
}
