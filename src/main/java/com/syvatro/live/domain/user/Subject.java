/*
 * Represents a school subject as an id/name pair that Gson fills from the JSON keys "id" and
 * "name" and that Android can pass between components as a Parcelable. Thirteen shared static
 * instances act as the reference table, and every static helper compares its argument against
 * their ids or names to pick a drawable, a color scheme for a curriculum label, a page code string
 * or a display name. Some helpers take a subject name and others take an id, so passing an id to a
 * name-based helper never matches and falls through to that helper's default. A separate group of
 * int codes maps lesson types to label text.
 */
package com.syvatro.live.domain.user;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.domain.CheckInterface;

import java.util.Objects;

/**
 * Satisfies CheckInterface through isWrong, which depends only on the id, and Parcelable through
 * writeToParcel, the Parcel constructor and CREATOR.
 */
public class Subject implements CheckInterface, Parcelable {

    /**
     * Lesson type codes read by getLessonTypeName; TypeOfNone and TypeOfFormal are never tested
     * there, so both get that method's default label.
     */
    public static final int TypeOfNone = 0;
    public static final int TypeOfAudition = 1;
    public static final int TypeOfFormal = 2;
    public static final int TypeOfTesting = 3;
    public static final int TypeOfMeeting = 4;
    public static final int TypeOfActivity = 5;
    public static final int TypeOfExercise = 6;

    /**
     * The lookup helpers below compare their arguments against these instances' id strings or name
     * strings, so changing an id or name here changes what every helper matches.
     */
    public static final Subject CHINESE = new Subject("21", "语文");
    public static final Subject MATH = new Subject("20", "数学");
    public static final Subject ENGLISH = new Subject("22", "英语");
    public static final Subject PHYSICS = new Subject("26", "物理");
    public static final Subject CHEMISTRY = new Subject("25", "化学");
    public static final Subject BIOLOGY = new Subject("24", "生物");
    public static final Subject GEOGRAPHY = new Subject("23", "地理");
    public static final Subject HISTORY = new Subject("27", "历史");
    public static final Subject POLITICS = new Subject("28", "政治");
    public static final Subject WEN_ZONG = new Subject("29", "文综");
    public static final Subject LI_ZONG = new Subject("30", "理综");
    public static final Subject SCIENCE = new Subject("31", "科学");
    public static final Subject OLYMPIC_MATH = new Subject("32", "奥数");

    /**
     * Holds all thirteen constants, with HISTORY before GEOGRAPHY, which differs from the order
     * they are declared in.
     */
    public static final Subject[] SUBJECTS = {CHINESE, MATH, ENGLISH, PHYSICS, CHEMISTRY, BIOLOGY, HISTORY, GEOGRAPHY, POLITICS, WEN_ZONG, LI_ZONG, SCIENCE, OLYMPIC_MATH};

    /**
     * id
     */
    @SerializedName("id")
    private String mId;
    /**
     * 名称
     */
    @SerializedName("name")
    private String mName;

    /**
     * Stores both values as given without validation; null or empty values are allowed and make
     * isWrong return true when the id is empty.
     */
    public Subject(String id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * Matches a subject name, not an id, against nine of the constants; WEN_ZONG, LI_ZONG, SCIENCE
     * and OLYMPIC_MATH are not tested, so their names, any unknown name and an empty name all
     * return subject_physics.
     */
    public static int getSubjectFlag(String subject){
        if(TextUtils.isEmpty(subject)){
            return R.drawable.subject_physics;
        } else if(subject.equals(MATH.getName())){// 数学
            return R.drawable.subject_maths;
        } else if(subject.equals(ENGLISH.getName())){// 英语
            return R.drawable.subject_english;
        } else if(subject.equals(PHYSICS.getName())){// 物理
            return R.drawable.subject_physics;
        } else if(subject.equals(CHEMISTRY.getName())){// 化学
            return R.drawable.subject_chemistry;
        } else if(subject.equals(CHINESE.getName())){// 语文
            return R.drawable.subject_chinese;
        } else if(subject.equals(GEOGRAPHY.getName())){// 地理
            return R.drawable.subject_geography;
        } else if(subject.equals(POLITICS.getName())){// 政治
            return R.drawable.subject_politics;
        } else if(subject.equals(HISTORY.getName())){// 历史
            return R.drawable.subject_history;
        } else if(subject.equals(BIOLOGY.getName())){// 生物
            return R.drawable.subject_biology;
        }
        return R.drawable.subject_physics;
    }

    /**
     * Name-based lookup of a background drawable; null, empty and unmatched names all return
     * bg_coursecenter_other, for example passing the id "20" instead of MATH's name returns
     * bg_coursecenter_other.
     */
    public static int getSubjectBg(String subject){
        if(TextUtils.isEmpty(subject)){
            return R.drawable.bg_coursecenter_other;
        } else if(subject.equals(MATH.getName())){// 数学
            return R.drawable.bg_coursecenter_math;
        } else if(subject.equals(ENGLISH.getName())){// 英语
            return R.drawable.bg_coursecenter_english;
        } else if(subject.equals(PHYSICS.getName())){// 物理
            return R.drawable.bg_coursecenter_physical;
        } else if(subject.equals(CHEMISTRY.getName())){// 化学
            return R.drawable.bg_coursecenter_chemistry;
        } else if(subject.equals(HISTORY.getName())){// 历史
            return R.drawable.bg_coursecenter_history;
        } else if(subject.equals(CHINESE.getName())){// 语文
            return R.drawable.bg_coursecenter_chinese;
        } else if(subject.equals(GEOGRAPHY.getName())){// 地理
            return R.drawable.bg_coursecenter_geography;
        } else if(subject.equals(BIOLOGY.getName())){// 生物
            return R.drawable.bg_coursecenter_biology;
        } else if(subject.equals(POLITICS.getName())){// 政治
            return R.drawable.bg_coursecenter_politics;
        }
        return R.drawable.bg_coursecenter_other;
    }

    /**
     * Name-based lookup with the same nine subjects as getSubjectFlag; null, empty and unmatched
     * names all fall back to living_physical.
     */
    public static int getMyCurriculumLivingGif(String subject){
        if(TextUtils.isEmpty(subject)){
            return R.drawable.living_physical;
        } else if(subject.equals(CHINESE.getName())){// 语文
            return R.drawable.living_chinese;
        } else if(subject.equals(MATH.getName())){// 数学
            return R.drawable.living_mathematical;
        } else if(subject.equals(ENGLISH.getName())){// 英语
            return R.drawable.living_english;
        } else if(subject.equals(PHYSICS.getName())){// 物理
            return R.drawable.living_physical;
        } else if(subject.equals(CHEMISTRY.getName())){// 化学
            return R.drawable.living_chemical;
        } else if(subject.equals(BIOLOGY.getName())){// 生物
            return R.drawable.living_biological;
        } else if(subject.equals(HISTORY.getName())){// 历史
            return R.drawable.living_history;
        } else if(subject.equals(GEOGRAPHY.getName())){// 地理
            return R.drawable.living_geographical;
        } else if(subject.equals(POLITICS.getName())){// 政治
            return R.drawable.living_political;
        }
        return R.drawable.living_physical;
    }

    /**
     * Styles a label by subject name and does nothing for a null view. When isEnd is true or the
     * name is empty, only the text color is set and the background keeps whatever it had before,
     * which matters if the view is reused; a matched subject sets a light background plus a full
     * text color; any other non-empty name gets the default light background and default text
     * color.
     */
    public static void setMyCurriculumType(RoundTextView view, String subjectName, boolean isEnd){
        if(view == null){
            return;
        }
        // The text is always this fixed label, the same one getLessonTypeName returns for
        // TypeOfAudition, regardless of subjectName.
        view.setText("试听课");
        Resources resources = view.getResources();
        // isEnd is checked before the name, so an ended lesson gets my_curriculum_end text color
        // even for a known subject.
        if(isEnd){
            view.setTextColor(resources.getColor(R.color.my_curriculum_end));
        } else if(TextUtils.isEmpty(subjectName)){
            view.setTextColor(resources.getColor(R.color.my_curriculum_default_light));
        } else if (subjectName.equals(CHINESE.getName())) {// 语文
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_chinese_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_chinese));
        } else if (subjectName.equals(MATH.getName())) {// 数学
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_math_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_math));
        } else if (subjectName.equals(ENGLISH.getName())) {// 英语
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_english_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_english));
        } else if (subjectName.equals(PHYSICS.getName())) {// 物理
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_physical_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_physical));
        } else if (subjectName.equals(CHEMISTRY.getName())) {// 化学
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_chemical_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_chemical));
        } else if (subjectName.equals(BIOLOGY.getName())) {// 生物
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_biological_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_biological));
        } else if (subjectName.equals(HISTORY.getName())) {// 历史
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_history_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_history));
        } else if (subjectName.equals(GEOGRAPHY.getName())) {// 地理
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_geographical_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_geographical));
        } else if (subjectName.equals(POLITICS.getName())) {// 政治
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_political_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_political));
        } else {
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_default_light));
            view.setTextColor(resources.getColor(R.color.my_curriculum_default));
        }
    }

    /**
     * Shows the subject name itself as the label text. For a matched or unmatched non-empty name
     * only the background color changes and the text color is left as it was; for isEnd or an
     * empty name only the text color changes and the background is left as it was.
     */
    public static void setMyCurriculumTypeTextColor(RoundTextView view, String subjectName, boolean isEnd){
        if(view == null){
            return;
        }
        // Set before the isEnd branch, so an ended lesson still displays the name even though its
        // colors differ.
        view.setText(subjectName);
        Resources resources = view.getResources();
        if(isEnd){
            view.setTextColor(resources.getColor(R.color.my_curriculum_end));
        } else if(TextUtils.isEmpty(subjectName)){
            view.setTextColor(resources.getColor(R.color.my_curriculum_default));
        } else if (subjectName.equals(CHINESE.getName())) {// 语文
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_chinese));
        } else if (subjectName.equals(MATH.getName())) {// 数学
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_math));
        } else if (subjectName.equals(ENGLISH.getName())) {// 英语
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_english));
        } else if (subjectName.equals(PHYSICS.getName())) {// 物理
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_physical));
        } else if (subjectName.equals(CHEMISTRY.getName())) {// 化学
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_chemical));
        } else if (subjectName.equals(BIOLOGY.getName())) {// 生物
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_biological));
        } else if (subjectName.equals(HISTORY.getName())) {// 历史
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_history));
        } else if (subjectName.equals(GEOGRAPHY.getName())) {// 地理
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_geographical));
        } else if (subjectName.equals(POLITICS.getName())) {// 政治
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_political));
        } else {
            view.setBackgroungColor(resources.getColor(R.color.my_curriculum_default));
        }
    }

    /**
     * Plain TextView variant that changes only the text color and never the text or background;
     * precedence is the same, isEnd first, then empty name, then the nine subject names, then the
     * default color.
     */
    public static void setMyCurriculumTypeTextColor(TextView view, String subjectName, boolean isEnd){
        if(view == null){
            return;
        }
        Resources resources = view.getResources();
        if(isEnd){
            view.setTextColor(resources.getColor(R.color.my_curriculum_end));
        } else if(TextUtils.isEmpty(subjectName)){
            view.setTextColor(resources.getColor(R.color.my_curriculum_default));
        } else if (subjectName.equals(CHINESE.getName())) {// 语文
            view.setTextColor(resources.getColor(R.color.my_curriculum_chinese));
        } else if (subjectName.equals(MATH.getName())) {// 数学
            view.setTextColor(resources.getColor(R.color.my_curriculum_math));
        } else if (subjectName.equals(ENGLISH.getName())) {// 英语
            view.setTextColor(resources.getColor(R.color.my_curriculum_english));
        } else if (subjectName.equals(PHYSICS.getName())) {// 物理
            view.setTextColor(resources.getColor(R.color.my_curriculum_physical));
        } else if (subjectName.equals(CHEMISTRY.getName())) {// 化学
            view.setTextColor(resources.getColor(R.color.my_curriculum_chemical));
        } else if (subjectName.equals(BIOLOGY.getName())) {// 生物
            view.setTextColor(resources.getColor(R.color.my_curriculum_biological));
        } else if (subjectName.equals(HISTORY.getName())) {// 历史
            view.setTextColor(resources.getColor(R.color.my_curriculum_history));
        } else if (subjectName.equals(GEOGRAPHY.getName())) {// 地理
            view.setTextColor(resources.getColor(R.color.my_curriculum_geographical));
        } else if (subjectName.equals(POLITICS.getName())) {// 政治
            view.setTextColor(resources.getColor(R.color.my_curriculum_political));
        } else {
            view.setTextColor(resources.getColor(R.color.my_curriculum_default));
        }
    }

    /**
     * Despite the parameter name, the argument is compared against constant ids such as "21";
     * calling equals on the constant's id keeps a null argument from throwing, and null or
     * unmatched values return subject_white_other.
     */
    public static int getWhiteSubjectImageId(String subjectUrl){
        if(CHINESE.getId().equals(subjectUrl)){// 语文
            return R.drawable.subject_white_chinese;
        } else if(MATH.getId().equals(subjectUrl)){// 数学
            return R.drawable.subject_white_math;
        } else if(ENGLISH.getId().equals(subjectUrl)){// 英语
            return R.drawable.subject_white_english;
        } else if(PHYSICS.getId().equals(subjectUrl)){// 物理
            return R.drawable.subject_white_physics;
        } else if(CHEMISTRY.getId().equals(subjectUrl)){// 化学
            return R.drawable.subject_white_chemistry;
        } else if(BIOLOGY.getId().equals(subjectUrl)){// 生物
            return R.drawable.subject_white_biology;
        } else if(HISTORY.getId().equals(subjectUrl)){// 历史
            return R.drawable.subject_white_history;
        } else if(GEOGRAPHY.getId().equals(subjectUrl)){// 地理
            return R.drawable.subject_white_geography;
        } else if(POLITICS.getId().equals(subjectUrl)){// 政治
            return R.drawable.subject_white_politics;
        }
        return R.drawable.subject_white_other;
    }

    /**
     * Same id matching and fallback as getWhiteSubjectImageId, returning the black drawable set
     * instead.
     */
    public static int getBlackSubjectImageId(String subjectUrl){
        if(CHINESE.getId().equals(subjectUrl)){// 语文
            return R.drawable.subject_black_chinese;
        } else if(MATH.getId().equals(subjectUrl)){// 数学
            return R.drawable.subject_black_math;
        } else if(ENGLISH.getId().equals(subjectUrl)){// 英语
            return R.drawable.subject_black_english;
        } else if(PHYSICS.getId().equals(subjectUrl)){// 物理
            return R.drawable.subject_black_physics;
        } else if(CHEMISTRY.getId().equals(subjectUrl)){// 化学
            return R.drawable.subject_black_chemistry;
        } else if(BIOLOGY.getId().equals(subjectUrl)){// 生物
            return R.drawable.subject_black_biology;
        } else if(HISTORY.getId().equals(subjectUrl)){// 历史
            return R.drawable.subject_black_history;
        } else if(GEOGRAPHY.getId().equals(subjectUrl)){// 地理
            return R.drawable.subject_black_geography;
        } else if(POLITICS.getId().equals(subjectUrl)){// 政治
            return R.drawable.subject_black_politics;
        }
        return R.drawable.subject_black_other;
    }

    /**
     * Id-based lookup whose empty-input fallback differs from its unmatched-input fallback: an
     * empty id returns the math icon, while an unmatched id such as "29" returns the physical
     * icon.
     */
    public static int getWrongTitleSubject(String subject){
        if(TextUtils.isEmpty(subject)){
            return R.drawable.icon_errorbook_subject_math;
        } else if(subject.equals(MATH.getId())){// 数学
            return R.drawable.icon_errorbook_subject_math;
        } else if(subject.equals(ENGLISH.getId())){// 英语
            return R.drawable.icon_errorbook_subject_english;
        } else if(subject.equals(PHYSICS.getId())){// 物理
            return R.drawable.icon_errorbook_subject_physical;
        } else if(subject.equals(CHEMISTRY.getId())){// 化学
            return R.drawable.icon_errorbook_subject_chemistry;
        } else if(subject.equals(BIOLOGY.getId())){// 生物
            return R.drawable.icon_errorbook_subject_biology;
        } else if(subject.equals(CHINESE.getId())){// 语文
            return R.drawable.icon_errorbook_subject_chinese;
        } else if(subject.equals(GEOGRAPHY.getId())){// 地理
            return R.drawable.icon_errorbook_subject_geography;
        } else if(subject.equals(HISTORY.getId())){// 历史
            return R.drawable.icon_errorbook_subject_history;
        } else if(subject.equals(POLITICS.getId())){// 政治
            return R.drawable.icon_errorbook_subject_politics;
        }
        return R.drawable.icon_errorbook_subject_physical;
    }

    /**
     * Id-based lookup where both empty and unmatched ids return bg_errorbook_physical, the same
     * drawable as PHYSICS's id "26".
     */
    public static int getWrongTitleBg(String subject){
        if(TextUtils.isEmpty(subject)){
            return R.drawable.bg_errorbook_physical;
        } else if(subject.equals(MATH.getId())){// 数学
            return R.drawable.bg_errorbook_math;
        } else if(subject.equals(ENGLISH.getId())){// 英语
            return R.drawable.bg_errorbook_english;
        } else if(subject.equals(PHYSICS.getId())){// 物理
            return R.drawable.bg_errorbook_physical;
        } else if(subject.equals(CHEMISTRY.getId())){// 化学
            return R.drawable.bg_errorbook_chemistry;
        } else if(subject.equals(BIOLOGY.getId())){// 生物
            return R.drawable.bg_errorbook_biology;
        } else if(subject.equals(CHINESE.getId())){// 语文
            return R.drawable.bg_errorbook_chinese;
        } else if(subject.equals(GEOGRAPHY.getId())){// 地理
            return R.drawable.bg_errorbook_geography;
        } else if(subject.equals(HISTORY.getId())){// 历史
            return R.drawable.bg_errorbook_history;
        } else if(subject.equals(POLITICS.getId())){// 政治
            return R.drawable.bg_errorbook_politics;
        }
        return R.drawable.bg_errorbook_physical;
    }

    /**
     * Returns a fixed page code string per subject id; a null id is handled because equals is
     * called on the constant's id, and it returns wrongbook_other_page like any unmatched id.
     */
    public static String getProjectPageCode(String subject) {
        if(CHINESE.getId().equals(subject)){// 语文
            return "wrongbook_chinese_page";
        } else if(MATH.getId().equals(subject)){// 数学
            return "wrongbook_math_page";
        } else if(ENGLISH.getId().equals(subject)){// 英语
            return "wrongbook_english_page";
        } else if(PHYSICS.getId().equals(subject)){// 物理
            return "wrongbook_physics_page";
        } else if(CHEMISTRY.getId().equals(subject)){// 化学
            return "wrongbook_chemistry_page";
        } else if(BIOLOGY.getId().equals(subject)){// 生物
            return "wrongbook_biology_page";
        } else if(HISTORY.getId().equals(subject)){// 历史
            return "wrongbook_history_page";
        } else if(GEOGRAPHY.getId().equals(subject)){// 地理
            return "wrongbook_geography_page";
        } else if(POLITICS.getId().equals(subject)){// 政治
            return "wrongbook_politics_page";
        }
        return "wrongbook_other_page";
    }

    /**
     * Maps an id back to a constant's name for nine subjects only; for example "20" returns MATH's
     * name, while "29" (WEN_ZONG's id), null or any unknown id returns the fixed string "其他".
     */
    public static String getSubjectName(String id) {
        if(CHINESE.getId().equals(id)){// 语文
            return CHINESE.getName();
        } else if(MATH.getId().equals(id)){// 数学
            return MATH.getName();
        } else if(ENGLISH.getId().equals(id)){// 英语
            return ENGLISH.getName();
        } else if(PHYSICS.getId().equals(id)){// 物理
            return PHYSICS.getName();
        } else if(CHEMISTRY.getId().equals(id)){// 化学
            return CHEMISTRY.getName();
        } else if(BIOLOGY.getId().equals(id)){// 生物
            return BIOLOGY.getName();
        } else if(HISTORY.getId().equals(id)){// 历史
            return HISTORY.getName();
        } else if(GEOGRAPHY.getId().equals(id)){// 地理
            return GEOGRAPHY.getName();
        } else if(POLITICS.getId().equals(id)){// 政治
            return POLITICS.getName();
        }
        return "其他";
    }

    /**
     * Equal only when the other object is a Subject and both ids and both names are non-empty and
     * match pairwise; a null or empty id or name on either side makes the result false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Subject){
            Subject subject = (Subject) obj;
            if (!TextUtils.isEmpty(mId) && !TextUtils.isEmpty(subject.mId)
                    && !TextUtils.isEmpty(mName) && !TextUtils.isEmpty(subject.mName)
                    && mId.equals(subject.mId) && mName.equals(subject.mName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the same two fields that equals compares, so subjects that compare equal produce
     * the same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mId, mName);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * The setters change the instance in place; because the static constants are shared instances,
     * calling them on one of those would change the matching of every lookup helper.
     */
    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Only five codes have their own label; TypeOfFormal, TypeOfNone and any other int, such as 7
     * or -1, fall through to the formal lesson label.
     */
    public static String getLessonTypeName(int lessonType) {
        if (lessonType == TypeOfActivity) {// 活动
            return "活动课";
        } else if (lessonType == TypeOfAudition) {// 试听课
            return "试听课";
        } else if (lessonType == TypeOfTesting) {//设备测试课
            return "设备测试课";
        }else if(lessonType == TypeOfMeeting){//家长会
            return "家长会";
        } else if (lessonType == TypeOfExercise) {// 磨课
            return "磨课";
        }
        return "正式课";
    }

    /**
     * No file descriptors are written to the Parcel, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks only the id; a subject with a valid id and an empty name is not considered wrong.
     */
    @Override
    public boolean isWrong() {
        return TextUtils.isEmpty(mId);
    }

    /**
     * Writes id then name; the Parcel constructor reads in the same order, and swapping either
     * side would swap the two fields on the receiving end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
    }

    /**
     * Reads fields in the order writeToParcel wrote them; either value can come back null if null
     * was written.
     */
    protected Subject(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
    }

    /**
     * Parcelable requires this static field; newArray returns an array whose slots are all null
     * until filled.
     */
    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
