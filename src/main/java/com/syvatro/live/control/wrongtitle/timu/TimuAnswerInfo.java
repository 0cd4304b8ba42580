package com.syvatro.live.control.wrongtitle.timu;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A wrong question's answer while it is reviewed: the options picked or the text typed, its type
 * once the question's detail has arrived, and how far the check has got.
 */
public class TimuAnswerInfo {

    /** Answering; a subjective answer waiting for the student's own mark; marked right or wrong. */
    public enum AnswerState {
        DOING, RESULT_WAITING, RESULT_RIGHT, RESULT_WRONG
    }

    private AnswerState state = AnswerState.DOING;
    private Integer typeId;
    private final ArrayList<String> choices = new ArrayList<>();
    private String blankAnswer;

    public AnswerState getState() {
        return state;
    }

    public void setState(AnswerState state) {
        this.state = state;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /** The same types as a question's choice types: single, double, multiple and indefinite choice. */
    public boolean isChoiceType() {
        return typeId != null && (typeId == 1 || typeId == 9 || typeId == 10 || typeId == 13 || typeId == 37);
    }

    public boolean isBlankType() {
        return typeId != null && typeId == 12;
    }

    /** The option letters picked, in letter order. */
    public ArrayList<String> getChoices() {
        return choices;
    }

    public void setChoices(ArrayList<String> picked) {
        choices.clear();
        if (picked != null) {
            choices.addAll(picked);
        }
        Collections.sort(choices);
    }

    /** The picked letters joined as the answer reads them, e.g. "A,C". */
    public String getChoiceAnswer() {
        return choices.isEmpty() ? null : TextUtils.join(",", choices);
    }

    public String getBlankAnswer() {
        return blankAnswer;
    }

    public void setBlankAnswer(String blankAnswer) {
        this.blankAnswer = blankAnswer;
    }

    public boolean isBlankEmpty() {
        return TextUtils.isEmpty(blankAnswer);
    }

    /** The answer given, whichever kind the question takes. */
    public String getAnswer() {
        return isBlankType() ? blankAnswer : getChoiceAnswer();
    }
}
