/*
 * Gson model for one item of an after-class practice list. It maps snake_case JSON keys onto
 * public fields that also have plain getters and setters. An item can nest further items of the
 * same type through subQuestion, so a question tree of any depth is read in one pass. The class
 * holds no logic, and because the fields are public, callers may bypass the accessors.
 */
package com.syvatro.live.domain.afterclass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课后练
 */
public class AfterCalssListEntity {
    // 答案
    @SerializedName("answer")
    public List<AnswerEntity> answerEntity;
    // 评语
    @SerializedName("comment")
    public String comment;
    // 编号
    public String num;
    // 类型
    @SerializedName("que_type")
    public int queType;
    // 来源
    @SerializedName("source")
    public String source;
    // 状态
    @SerializedName("status")
    public int status;
    /**
     * 子目
     */
    @SerializedName("sub_question")
    public List<AfterCalssListEntity> subQuestion;
    // 考题id
    @SerializedName("teach_que_id")
    public int teachQueId;
    // 题库id
    @SerializedName("ti_ku_id")
    public int tikuId;
    // 工作id
    @SerializedName("work_id")
    public int workId;

    /**
     * Returns the stored list itself, not a copy; it is null when the JSON has no answer key.
     */
    public List<AnswerEntity> getAnswerEntity() {
        return answerEntity;
    }

    public String getComment() {
        return comment;
    }

    /**
     * num has no SerializedName, so Gson matches it only to a JSON key spelled exactly num.
     */
    public String getNum() {
        return num;
    }

    public int getQueType() {
        return queType;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Children share this type, so a walk over the tree recurses here. An item whose JSON omits
     * sub_question has null here, so each level must be checked for null before iterating.
     */
    public List<AfterCalssListEntity> getSubQuestion() {
        return subQuestion;
    }

    public int getTeachQueId() {
        return teachQueId;
    }

    public int getTikuId() {
        return tikuId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setAnswerEntity(List<AnswerEntity> answerEntity) {
        this.answerEntity = answerEntity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setQueType(int queType) {
        this.queType = queType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the whole child list by reference; later changes to the passed list show up in this
     * item.
     */
    public void setSubQuestion(List<AfterCalssListEntity> subQuestion) {
        this.subQuestion = subQuestion;
    }

    public void setTeachQueId(int teachQueId) {
        this.teachQueId = teachQueId;
    }

    public void setTikuId(int tikuId) {
        this.tikuId = tikuId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }
}
