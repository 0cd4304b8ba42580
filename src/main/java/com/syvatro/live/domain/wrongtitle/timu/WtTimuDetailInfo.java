/*
 * Holds one question record that Gson fills from the server's JSON keys and that travels between
 * Android components as a Parcelable. Helpers derive behaviour from typeID: which ids count as
 * choice types and how many options may be picked. They also convert the comma-separated option
 * letters of the student and of the nested WtTkInfo into zero-based option indexes, and put marked
 * images ahead of plain ones for display. List and array getters replace a null field with an
 * empty container and keep it, so callers need no null checks. The Parcel constructor reads every
 * field in exactly the order writeToParcel writes them.
 */
package com.syvatro.live.domain.wrongtitle.timu;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.common.Image;
import com.syvatro.live.domain.timu.status.TimuVideoEntity;

import java.util.ArrayList;

public class WtTimuDetailInfo implements Parcelable {

    public static final int FROM_UPLOAD=-1;
    public static final int FROM_ZHIBO_IMAGE=-2;

    public static final int HISTORY_WRONG=0;
    public static final int HISTORY_RIGHT=1;


    public static final int ANSWER_WRONG=0;
    public static final int ANSWER_HALF_RIGHT=1;
    public static final int ANSWER_RIGHT=2;
    public static final int ANSWER_EMPTY=3;

    /**
     * 1== 教师
     * 2== 关联题目
     */
    public static final int SOURCE_NORMAL=0;
    /**
     * Of the source constants only SOURCE_RELEVANT is tested here, by isSourceRelevant; an absent
     * sourceType key leaves the int at 0, which equals SOURCE_NORMAL.
     */
    public static final int SOURCE_TEACHER=1;
    public static final int SOURCE_RELEVANT=2;


    /**
     * For choice types this holds comma-separated option letters that getTikuMyAnswerNumArray
     * splits, while getTikuBlankMyAnswerArray hands the whole string back unsplit.
     */
    @SerializedName("studentAnswer")
    private String studentAnswer;//	学生答案
    @SerializedName("sourceType")
    private int sourceType;//来源
    @SerializedName("comment")
    private String comment;//题目文字描述
    @SerializedName("imageList")
    private ArrayList<Image> imageList;//题目图片
    @SerializedName("markImageList")
    private ArrayList<Image> markImageList;//批改的图片
    @SerializedName("analysisImageInfoList")
    private ArrayList<Image> analysisImageInfoList;//解析的图片
    @SerializedName("rightType")
    private int rightType;//作答结果，见ANSWER_*
    @SerializedName("typeID")
    private int typeID;//题目类型
    @SerializedName("questionID")
    private int questionID;//题目id
    @SerializedName("tkid")
    private int tkid;// 题库id
    @SerializedName("knowledgeList")
    private ArrayList<WtKnowledgeInfo> knowledgeList;// 知识点描述
    @SerializedName("questionVideoList")
    private ArrayList<TimuVideoEntity> videoList;
    @SerializedName("questionAnswer")
    private String zhiboQuestionAnswer;//	存储直播题目答案

    @SerializedName("tkInfo")
    private WtTkInfo wtTkInfo;//题库信息
    @SerializedName("markHistory")
    private int[] markHistorys;//历史记录展示，0为错，1为对

    /**
     * A null list, from a missing JSON key or a null parcel entry, is replaced by a new empty list
     * that stays stored on the object, so items added to the returned list remain on this
     * instance; imageList, markImageList, knowledgeList, videoList and markHistorys use the same
     * pattern.
     */
    public ArrayList<Image> getAnalysisImageInfoList() {
        if (analysisImageInfoList == null) {
            analysisImageInfoList = new ArrayList<>();
        }
        return analysisImageInfoList;
    }

    public void setAnalysisImageInfoList(ArrayList<Image> analysisImageInfoList) {
        this.analysisImageInfoList = analysisImageInfoList;
    }

    /**
     * True for type ids 1, 13, 37, 9 and 10, the same ids for which getChooseAbleCount can return
     * a non-zero limit; the single and double checks below each test a subset of these ids.
     */
    public boolean isTypeChoice() {
        int type=getTypeID();
        return type == 1||type == 13||type==37||type==9||type==10;
    }

    public boolean isTypeSingleChoice() {
        int type=getTypeID();
        return type==9||type==37;
    }

    public boolean isTypeDoubleChoice() {
        return getTypeID()==10;
    }

    public boolean isTypeFillBlank() {
        return getTypeID() == 12;
    }

    public boolean isSourceRelevant() {
        return getSourceType() == SOURCE_RELEVANT;
    }

    /**
     * A tkid of 0, which is also the value when the key is absent, or any negative value makes
     * this false.
     */
    public boolean isFromTiku() {
        return getTkid() > 0;
    }

    /**
     * Converts each comma-separated letter into its zero-based index as a string by subtracting
     * 'A' from the first character of each piece, so "A,C" gives ["0","2"]. A null or empty answer
     * yields a zero-length array. String.split drops trailing empty pieces, but every piece that
     * remains must be non-empty, or charAt(0) throws.
     */
    public String[] getTikuMyAnswerNumArray() {
        if (TextUtils.isEmpty(getStudentAnswer())) {
            return new String[0];
        }
        String[] answer = getStudentAnswer().split(",");
        for (int i = 0; i < answer.length; i++) {
            answer[i] = String.valueOf(answer[i].charAt(0) - 'A');
        }
        return answer;
    }

    /**
     * 将正确答案的选项字母转换为选项序号，无答案时返回null
     */
    public String[] getTikuRightAnswerNumArray() {
        // Null, rather than an empty array, means no answer is known: either the nested info is
        // missing or its answer list has no entries.
        if (getWtTkInfo() == null || getWtTkInfo().getAnswerTranslateList().length <= 0) {
            return null;
        }
        // Only the first answer entry is used; it is converted with the same letter-to-index step
        // as the student answer, so "B,D" gives ["1","3"].
        String[] rightAnswer = getWtTkInfo().getAnswerTranslateList()[0].split(",");
        for  (int i = 0; i < rightAnswer.length; i++) {
            rightAnswer[i] = String.valueOf(rightAnswer[i].charAt(0) - 'A');
        }
        return rightAnswer;
    }


    /**
     * Unlike the choice variant, commas are not split here; a non-empty answer is returned as the
     * single element of a one-element array.
     */
    public String[] getTikuBlankMyAnswerArray() {
        if (TextUtils.isEmpty(getStudentAnswer())) {
            return new String[0];
        }
        return new String[]{getStudentAnswer()};
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImageList(ArrayList<Image> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<Image> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        return imageList;
    }

    /**
     * Caps how many of count options may be picked for the current type. Types 1 and 13 allow all
     * of them, 37 and 9 at most one, 10 at most two, and any other type none. With 4 options, type
     * 10 gives min(2, 4) = 2 and type 9 gives 1; with 0 options every type gives 0.
     */
    public int getChooseAbleCount(int count) {
        switch (getTypeID()) {
            case 1:
            case 13:
                return count;
            case 37:
            case 9:
                return Math.min(1, count);
            case 10:
                return Math.min(2, count);
            default:
                return 0;
        }
    }


    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public int getQuestionID() {
        return questionID;
    }

    public int getTkid() {
        return tkid;
    }

    public void setTkid(int tkid) {
        this.tkid = tkid;
    }

    public void setKnowledgeList(ArrayList<WtKnowledgeInfo> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }

    public ArrayList<WtKnowledgeInfo> getKnowledgeList() {
        if (knowledgeList == null) {
            knowledgeList = new ArrayList<>();
        }
        return knowledgeList;
    }

    public String getZhiboQuestionAnswer() {
        return zhiboQuestionAnswer;
    }

    public void setZhiboQuestionAnswer(String zhiboQuestionAnswer) {
        this.zhiboQuestionAnswer = zhiboQuestionAnswer;
    }

    public WtTkInfo getWtTkInfo() {
        return wtTkInfo;
    }

    public void setWtTkInfo(WtTkInfo wtTkInfo) {
        this.wtTkInfo = wtTkInfo;
    }

    public ArrayList<Image> getMarkImageList() {
        if (markImageList == null) {
            markImageList = new ArrayList<>();
        }
        return markImageList;
    }

    public void setMarkImageList(ArrayList<Image> markImageList) {
        this.markImageList = markImageList;
    }

    /**
     * The result has the same length and order as getMarkOrImageList, so index i here matches
     * image i there; it is empty when both image lists are empty.
     */
    public String[] getMarkOrImageUrlArray() {
        ArrayList<Image> markOrImageList = getMarkOrImageList();
        int size = markOrImageList.size();
        String[] pics = new String[size];
        for (int i = 0; i < size; i++) {
            pics[i] = markOrImageList.get(i).getUrl();
        }
        return pics;
    }


    /**
     * Marked images win whenever at least one exists, and the plain question images are returned
     * otherwise; as a side effect, calling this stores empty lists in place of null ones.
     */
    public ArrayList<Image> getMarkOrImageList() {
        if (getMarkImageList().isEmpty()) {
            return getImageList();
        }
        return getMarkImageList();
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public void setMarkHistorys(int[] markHistorys) {
        this.markHistorys = markHistorys;
    }

    public int[] getMarkHistorys() {
        if (markHistorys == null) {
            markHistorys = new int[0];
        }
        return markHistorys;
    }

    public ArrayList<TimuVideoEntity> getVideoList() {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        return videoList;
    }

    public void setVideoList(ArrayList<TimuVideoEntity> videoList) {
        this.videoList = videoList;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * Reads must follow the write order in writeToParcel exactly; adding, removing or reordering a
     * field on one side only shifts every later read. A list written as null comes back null here,
     * which the lazy getters then cover.
     */
    protected WtTimuDetailInfo(Parcel in) {
        questionID = in.readInt();
        imageList = in.createTypedArrayList(Image.CREATOR);
        markImageList = in.createTypedArrayList(Image.CREATOR);
        analysisImageInfoList = in.createTypedArrayList(Image.CREATOR);
        rightType = in.readInt();
        comment = in.readString();
        typeID = in.readInt();
        studentAnswer = in.readString();
        zhiboQuestionAnswer = in.readString();
        knowledgeList = in.createTypedArrayList(WtKnowledgeInfo.CREATOR);
        markHistorys = in.createIntArray();
        tkid = in.readInt();
        // The nested WtTkInfo is read with its own class loader so that its CREATOR can be found;
        // it comes back null when null was written.
        wtTkInfo =  in.readParcelable(WtTkInfo.class.getClassLoader());
        videoList = in.createTypedArrayList(TimuVideoEntity.CREATOR);
        sourceType = in.readInt();
    }

    public static final Creator<WtTimuDetailInfo> CREATOR = new Creator<WtTimuDetailInfo>() {
        @Override
        public WtTimuDetailInfo createFromParcel(Parcel in) {
            return new WtTimuDetailInfo(in);
        }

        @Override
        public WtTimuDetailInfo[] newArray(int size) {
            return new WtTimuDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionID);
        dest.writeTypedList(imageList);
        dest.writeTypedList(markImageList);
        dest.writeTypedList(analysisImageInfoList);
        dest.writeInt(rightType);
        dest.writeString(comment);
        dest.writeInt(typeID);
        dest.writeString(studentAnswer);
        dest.writeString(zhiboQuestionAnswer);
        dest.writeTypedList(knowledgeList);
        dest.writeIntArray(markHistorys);
        dest.writeInt(tkid);
        dest.writeParcelable(wtTkInfo, flags);
        dest.writeTypedList(videoList);
        dest.writeInt(sourceType);
    }
}
