/*
 * Names the four term periods and gives each the numeric code also used by MyTestReportList's term
 * field.
 */
package com.syvatro.live.params

enum class Term(name: String) {
    LAST_TERM("上学期"),
    NEXT_TERM("下学期"),
    SUMMER_VACATION("暑假"),
    WINTER_VACATION("寒假");

    var value = 0
    /**
     * Matches the constructor label, not the enum constant's name, so LAST_TERM gets 10; an
     * unlisted label would leave 0.
     */
    init {
        when(name) {
            "上学期" -> {
                value = 10
            }
            "下学期" -> {
                value = 20
            }
            "暑假" -> {
                value = 30
            }
            "寒假" -> {
                value = 40
            }
        }
    }
}
