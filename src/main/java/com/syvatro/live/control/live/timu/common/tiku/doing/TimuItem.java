package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * A question's answer while it is being done: the answer it had when the page opened (restored
 * from the cache), the one given since, and whether the answer sheet has marked it done. A choice
 * answer holds option letters ("A", "C"); a fill-in answer holds its text as the first item.
 */
public class TimuItem {

    private String questionId;
    private int questionType;
    private ArrayList<String> originalAnswer;
    private ArrayList<String> changedAnswer;
    private boolean answerChanged;
    private boolean markedDone;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public ArrayList<String> getOriginalAnswer() {
        return originalAnswer;
    }

    public void setOriginalAnswer(ArrayList<String> originalAnswer) {
        this.originalAnswer = originalAnswer;
    }

    public ArrayList<String> getChangedAnswer() {
        return changedAnswer;
    }

    public boolean isAnswerChanged() {
        return answerChanged;
    }

    /** The answer now: the one given since the page opened, else the restored one. */
    public ArrayList<String> getAnswers() {
        return answerChanged ? changedAnswer : originalAnswer;
    }

    public void setAnswers(ArrayList<String> answers) {
        changedAnswer = answers;
        answerChanged = true;
    }

    public boolean isAnswerEmpty() {
        ArrayList<String> answers = getAnswers();
        if (answers == null) {
            return true;
        }
        for (String answer : answers) {
            if (!TextUtils.isEmpty(answer)) {
                return false;
            }
        }
        return true;
    }

    public boolean isMarkedDone() {
        return markedDone;
    }

    public void markDone() {
        markedDone = true;
    }
}
