/*
 * Carries one question's status for a student: ids, numbering text, a type code, the typed or
 * photographed answer, correction and result flags, attached videos and a UI selection flag.
 * Fields are filled by Gson through the @SerializedName keys or restored from a Parcel. The helper
 * methods read the type code and stuAnswer to drive choice, fill-in-blank and photo-answer UI. The
 * type checks and getChooseAbleCount rely on one shared set of codes (1, 13, 9, 37 and 10 as
 * choice types, 12 as fill-in-blank), so they must change together. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.syvatro.live.domain.timu.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimuStatusEntity implements Parcelable {

    /**
     * Answer-state codes run from not committed (-2) to half right (2); rightFlag starts at
     * -99999, so it matches none of them until it is set.
     */
    public static final int ANSWER_NOT_COMMITED = -2;
    public static final int ANSWER_NULL_COMMITED = -1;
    public static final int ANSWER_WRONG = 0;
    public static final int ANSWER_RIGHT = 1;
    public static final int ANSWER_HALF_RIGHT = 2;

    /**
     * 填空题的最大长度
     */
    public static final int TYPE_BLANK_ANSWER_MAX_LENGTH = 100;

    /**
     * isCorrected compares correctFlag with this value alone, so the default 0, CORRECT_NOT and
     * any other number all read as not corrected.
     */
    public static final int CORRECT_HAD = 2;
    private static final int CORRECT_NOT = 1;

    @SerializedName("tikuId")
    private String tikuId;
    @SerializedName("questionId")
    private String questionId;
    @SerializedName("subQuestionId")
    private String subQuestionId;
    @SerializedName("titleNamePrefix")
    private String titleNamePrefix;//题号前缀
    @SerializedName("titleNameSuffix")
    private String titleNameSuffix;//题号后缀
    @SerializedName("questionNum")
    private String questionNum;//题号
    @SerializedName("questionType")
    private int questionType;
    @SerializedName("questionUrl")
    private String questionUrl;
    @SerializedName("correctFlag")
    private int correctFlag;
    /**
     * Starts at -99999 rather than Java's default 0, so an unset flag differs from ANSWER_WRONG; a
     * Parcel round trip keeps whatever value it holds.
     */
    @SerializedName("rightFlag")
    private int rightFlag = -99999;
    @SerializedName("questionVideoList")
    private ArrayList<TimuVideoEntity> videoInfoList;
    /**
     * Raw answer text: the choice helpers split it into comma-separated option letters, while the
     * fill-in-blank helper uses it whole.
     */
    @SerializedName("stuAnswer")
    private String stuAnswer;
    //拍照答案
    @SerializedName("stuAnswerPicList")
    private ArrayList<String> stuAnswerPicList;
    @SerializedName("teacherComment")
    private String teacherComment;

    /**
     * UI selection state carried with the entity; it travels through the Parcel as a single byte.
     */
    private boolean isSelected;

    /**
     * Leaves every field at its default, so rightFlag is -99999 and both lists stay null until
     * their getters create them.
     */
    public TimuStatusEntity() {

    }

    /**
     * Returns the whole answer as one element, without splitting on commas; a null or empty answer
     * gives a zero-length array.
     */
    public String[] getBlankMyAnswerArray() {
        if (TextUtils.isEmpty(getStuAnswer())) {
            return new String[]{};
        }
        return new String[]{getStuAnswer()};
    }

    /**
     * 例如 答案 A,B,C，返回数字 {"0", "1", "2"}
     *
     * @return 选择题选项
     */
    public String[] getChoiceMyAnswerNumArray() {
        if (TextUtils.isEmpty(getStuAnswer())) {
            return new String[]{};
        }
        // The first character of each part minus 65 ('A') gives its option index, e.g. "A,C"
        // yields {"0", "2"} and "B" yields {"1"}; any further characters of a part are ignored.
        String[] my = getStuAnswer().split(",");
        for (int i = 0; i < my.length; i++) {
            my[i] = String.valueOf(my[i].charAt(0) - 65);
        }
        return my;
    }

    /**
     * 每种题型选择的最多个数，用于控制多选题的UI操作
     *
     * @param typeMaxAnswerLength 最多个数是根据选项逆推的，例如 AB 则为2个
     * @return 最高可选个数
     */
    public int getChooseAbleCount(int typeMaxAnswerLength) {
        // Types 1 and 13 allow the full option count, 9 and 37 at most one, 10 at most two, and
        // any other type zero; e.g. type 10 with 4 options gives 2, and with 1 option gives 1.
        switch (getQuestionType()) {
            case 1:
            case 13:
                return typeMaxAnswerLength;
            case 37:
            case 9:
                return Math.min(1, typeMaxAnswerLength);
            case 10:
                return Math.min(2, typeMaxAnswerLength);
            default:
                return 0;
        }
    }

    public int getCorrectFlag() {
        return correctFlag;
    }

    /**
     * Copies the photo-answer list into an array; getStuAnswerPicList never returns null, so
     * having no pictures gives a zero-length array.
     */
    public String[] getJiedaMyAnswerArray() {
        String[] my = new String[getStuAnswerPicList().size()];
        for (int i = 0; i < my.length; i++) {
            my[i] = getStuAnswerPicList().get(i);
        }
        return my;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public int getRightFlag() {
        return rightFlag;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public ArrayList<String> getStuAnswerPicList() {
        // Creates and stores an empty list on first access, so callers always get a live list they
        // can add to, and a later writeToParcel sends that same list.
        if (stuAnswerPicList == null) {
            stuAnswerPicList = new ArrayList<>();
        }
        return stuAnswerPicList;
    }

    public String getSubQuestionId() {
        return subQuestionId;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public String getTikuId() {
        return tikuId;
    }

    public String getTitleNamePrefix() {
        return titleNamePrefix;
    }

    public String getTitleNameSuffix() {
        return titleNameSuffix;
    }

    public ArrayList<TimuVideoEntity> getVideoInfoList() {
        // Uses the same lazy creation as the picture list, which lets hasVideo call isEmpty
        // without a null check.
        if (videoInfoList == null) {
            videoInfoList = new ArrayList<>();
        }
        return videoInfoList;
    }

    public boolean hasVideo() {
        return !getVideoInfoList().isEmpty();
    }

    public boolean isCorrected() {
        return getCorrectFlag() == CORRECT_HAD;
    }

    /**
     * Plain substring search on the raw answer, so badge "B" matches "A,B"; the commas are never
     * parsed.
     */
    public boolean isMyChoice(String badge) {
        if (TextUtils.isEmpty(getStuAnswer())) {
            return false;
        }
        return getStuAnswer().indexOf(badge) >= 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * These five codes are exactly the non-default cases of getChooseAbleCount, so a new choice
     * type must be added in both places.
     */
    public boolean isTypeChoice() {
        int type = getQuestionType();
        return type == 1
                || type == 13
                || type == 37
                || type == 9
                || type == 10;
    }

    /**
     * Code 10 is the type that getChooseAbleCount caps at two selections.
     */
    public boolean isTypeDoubleChoice() {
        return getQuestionType() == 10;
    }

    /**
     * Code 12 is not a choice type, so getChooseAbleCount gives it zero; its answer is read whole
     * through getBlankMyAnswerArray.
     */
    public boolean isTypeFillBlank() {
        return getQuestionType() == 12;
    }

    /**
     * Codes 9 and 37 share the cap of one selection in getChooseAbleCount.
     */
    public boolean isTypeSingleChoice() {
        int type = getQuestionType();
        return type == 9
                || type == 37;
    }

    public void setCorrectFlag(int correctFlag) {
        this.correctFlag = correctFlag;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setRightFlag(int rightFlag) {
        this.rightFlag = rightFlag;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public void setStuAnswerPicList(ArrayList<String> stuAnswerPicList) {
        this.stuAnswerPicList = stuAnswerPicList;
    }

    public void setSubQuestionId(String subQuestionId) {
        this.subQuestionId = subQuestionId;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public void setTikuId(String tikuId) {
        this.tikuId = tikuId;
    }

    public void setTitleNamePrefix(String titleNamePrefix) {
        this.titleNamePrefix = titleNamePrefix;
    }

    public void setTitleNameSuffix(String titleNameSuffix) {
        this.titleNameSuffix = titleNameSuffix;
    }

    public void setVideoInfoList(ArrayList<TimuVideoEntity> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.questionId);
        dest.writeString(this.tikuId);
        dest.writeString(this.subQuestionId);
        dest.writeString(this.questionNum);
        dest.writeInt(this.questionType);
        dest.writeString(this.questionUrl);
        dest.writeInt(this.correctFlag);
        dest.writeInt(this.rightFlag);
        // A null list is written as a marker and read back as null rather than empty; the lazy
        // getters turn it into an empty list on next access.
        dest.writeTypedList(this.videoInfoList);
        dest.writeString(this.stuAnswer);
        dest.writeStringList(this.stuAnswerPicList);
        dest.writeString(this.teacherComment);
        dest.writeString(this.titleNamePrefix);
        dest.writeString(this.titleNameSuffix);
        // The boolean goes through the Parcel as one byte, 1 or 0.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in the exact order writeToParcel wrote, and rebuilds each video through
     * TimuVideoEntity.CREATOR.
     */
    protected TimuStatusEntity(Parcel in) {
        this.questionId = in.readString();
        this.tikuId = in.readString();
        this.subQuestionId = in.readString();
        this.questionNum = in.readString();
        this.questionType = in.readInt();
        this.questionUrl = in.readString();
        this.correctFlag = in.readInt();
        this.rightFlag = in.readInt();
        this.videoInfoList = in.createTypedArrayList(TimuVideoEntity.CREATOR);
        this.stuAnswer = in.readString();
        this.stuAnswerPicList = in.createStringArrayList();
        this.teacherComment = in.readString();
        this.titleNamePrefix = in.readString();
        this.titleNameSuffix = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<TimuStatusEntity> CREATOR = new Creator<TimuStatusEntity>() {
        @Override
        public TimuStatusEntity createFromParcel(Parcel source) {
            return new TimuStatusEntity(source);
        }

        @Override
        public TimuStatusEntity[] newArray(int size) {
            return new TimuStatusEntity[size];
        }
    };

}
