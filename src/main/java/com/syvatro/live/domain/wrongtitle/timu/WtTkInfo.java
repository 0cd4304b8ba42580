/*
 * Holds the formatted text of a question: its content, the main question content, the option list,
 * the step-by-step solution list and the answer list. Gson fills it from JSON, and it also travels
 * as a Parcelable nested inside WtTimuDetailInfo. That class reads the first answer entry to work
 * out the correct option indexes. The three array getters replace null with an empty array and
 * keep it, so callers can take a length or loop without null checks.
 */
package com.syvatro.live.domain.wrongtitle.timu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WtTkInfo implements Parcelable {
    @SerializedName("questionContentTranslate")
    private String questionContentTranslate;//	题目内容，含排版格式
    @SerializedName("optionList")
    private String[] optionList;//	题库选项，含排版格式
    @SerializedName("solutionProcessTranslateList")
    private String[] solutionProcessTranslateList;//	题目步骤解析列表
    /**
     * WtTimuDetailInfo reads only element 0, splitting it on commas and turning each piece's first
     * letter into an option index, so "A,B" becomes 0 and 1.
     */
    @SerializedName("answerTranslateList")
    private String[] answerTranslateList;//	答案列表
    @SerializedName("mainQuestionContentTranslate")
    private String mainQuestionContentTranslate;//	主题目内容，含排版格式

    public String getQuestionContentTranslate() {
        return questionContentTranslate;
    }

    public void setQuestionContentTranslate(String questionContentTranslate) {
        this.questionContentTranslate = questionContentTranslate;
    }

    public String[] getOptionList() {
        if (optionList == null) {
            optionList = new String[0];
        }
        return optionList;
    }

    public void setOptionList(String[] optionList) {
        this.optionList = optionList;
    }

    public String[] getSolutionProcessTranslateList() {
        if (solutionProcessTranslateList == null) {
            solutionProcessTranslateList = new String[0];
        }
        return solutionProcessTranslateList;
    }

    public void setSolutionProcessTranslateList(String[] solutionProcessTranslateList) {
        this.solutionProcessTranslateList = solutionProcessTranslateList;
    }

    public String[] getAnswerTranslateList() {
        if (answerTranslateList == null) {
            answerTranslateList = new String[0];
        }
        return answerTranslateList;
    }

    public void setAnswerTranslateList(String[] answerTranslateList) {
        this.answerTranslateList = answerTranslateList;
    }

    public String getMainQuestionContentTranslate() {
        return mainQuestionContentTranslate;
    }

    public void setMainQuestionContentTranslate(String mainQuestionContentTranslate) {
        this.mainQuestionContentTranslate = mainQuestionContentTranslate;
    }

    /**
     * Reads must follow the order in writeToParcel. A null array written by writeStringArray comes
     * back null from createStringArray, and the lazy getters then replace it with an empty one.
     */
    protected WtTkInfo(Parcel in) {
        questionContentTranslate = in.readString();
        optionList = in.createStringArray();
        solutionProcessTranslateList = in.createStringArray();
        answerTranslateList = in.createStringArray();
        mainQuestionContentTranslate = in.readString();
    }

    public static final Creator<WtTkInfo> CREATOR = new Creator<WtTkInfo>() {
        @Override
        public WtTkInfo createFromParcel(Parcel in) {
            return new WtTkInfo(in);
        }

        @Override
        public WtTkInfo[] newArray(int size) {
            return new WtTkInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionContentTranslate);
        dest.writeStringArray(optionList);
        dest.writeStringArray(solutionProcessTranslateList);
        dest.writeStringArray(answerTranslateList);
        dest.writeString(mainQuestionContentTranslate);
    }
}
