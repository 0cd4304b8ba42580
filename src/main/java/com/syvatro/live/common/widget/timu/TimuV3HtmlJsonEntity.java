/*
 * Holds one practice question as Gson maps it from the JSON keys named in each @SerializedName.
 * The class has plain getters and setters and no logic. questionType is meant to hold a TIMU_TYPE
 * constant and pageType a PAGE_TYPE constant, but nothing here checks either value. Primitive
 * fields stay 0 or false when their key is absent. answerStatus is an Integer and stays null in
 * that case, so callers must check it before unboxing.
 */
package com.syvatro.live.common.widget.timu;

import com.google.gson.annotations.SerializedName;

/**
 * 练习系统 html实体数据
 */
public class TimuV3HtmlJsonEntity {

    /**
     * 解答题
     */
    public static final int TIMU_TYPE_JIEDA = 0;

    /**
     * 选择题
     */
    public static final int TIMU_TYPE_CHOICE = 1;

    /**
     * 填空题
     */
    public static final int TIMU_TYPE_FILL_BLANK = 2;

    /**
     * 题型
     */
    @SerializedName(value = "questionType")
    private int questionType;

    /**
     * 题目内容
     */
    @SerializedName(value = "questionTitle")
    private String questionTitle;

    /**
     * 题目所有选项
     */
    @SerializedName(value = "questionOption")
    private String[] questionOption;

    /**
     * 题目可选择数量
     */
    @SerializedName(value = "choiceCount")
    private int chooseAbleCount;

    /**
     * 正确答案
     */
    @SerializedName(value = "correctAnswer")
    private String[] rightAnswers;


    /**
     * 作答状态
     */
    @SerializedName(value = "answerStatus")
    private Integer answerStatus;

    /**
     * 正在做或者已经做完的标志
     */
    public static final int PAGE_TYPE_DOING = 1;
    /**
     * When pageType is absent it stays 0, which matches neither DOING (1) nor DONE (2).
     */
    public static final int PAGE_TYPE_DONE = 2;
    @SerializedName(value = "pageType")
    private int pageType;

    /**
     * 老师的评语
     */
    @SerializedName(value = "teacherComment")
    private String teacherComment;

    /**
     * 我的答案
     */
    @SerializedName(value = "myAnswer")
    private String[] myAnswers;

    /**
     * 解题过程
     */
    @SerializedName(value = "solutionProcess")
    private String[] solutionProcesses;

    /**
     * 选项题号是否隐藏
     */
    @SerializedName(value = "hideOptionStyle")
    private boolean hideOptionStyle;
    /**
     * 题来源类型
     */
    @SerializedName(value = "sourceType")
    private int sourceType;

    /**
     * Null when answerStatus is missing from the JSON; unboxing it into an int would then throw
     * NullPointerException.
     */
    public Integer getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    /**
     * Filled from the JSON key choiceCount, not from a key matching the field name.
     */
    public int getChooseAbleCount() {
        return chooseAbleCount;
    }

    public void setChooseAbleCount(int chooseAbleCount) {
        this.chooseAbleCount = chooseAbleCount;
    }

    /**
     * Returns the stored array itself, so writing into it changes this entity. The same holds for
     * every array getter here.
     */
    public String[] getMyAnswers() {
        return myAnswers;
    }

    public void setMyAnswers(String[] myAnswers) {
        this.myAnswers = myAnswers;
    }

    /**
     * Compare the result against PAGE_TYPE_DOING and PAGE_TYPE_DONE.
     */
    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String[] getQuestionOption() {
        return questionOption;
    }

    public void setQuestionOption(String[] questionOption) {
        this.questionOption = questionOption;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    /**
     * Filled from correctAnswer, and null when that key is absent.
     */
    public String[] getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String[] rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String[] getSolutionProcesses() {
        return solutionProcesses;
    }

    public void setSolutionProcesses(String[] solutionProcesses) {
        this.solutionProcesses = solutionProcesses;
    }

    /**
     * False when hideOptionStyle is absent from the JSON.
     */
    public boolean isHideOptionStyle() {
        return hideOptionStyle;
    }

    public void setHideOptionStyle(boolean hideOptionStyle) {
        this.hideOptionStyle = hideOptionStyle;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
