/*
 * Holds one curriculum record read from JSON through Gson's SerializedName keys, and lets it be
 * passed between Android components as a Parcelable. isWrong() rejects a record that lacks its id
 * or its lesson id. writeToParcel and the Parcel constructor share one fixed field order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.syvatro.live.domain.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class DynamicCurriculum implements CheckInterface, Parcelable {

	@Override
	public boolean isWrong() {
		// True when either mId or mLessonID is null or empty; TextUtils.isEmpty treats both cases
		// alike. Every other field may be blank without marking the record wrong.
		return TextUtils.isEmpty(mId) || TextUtils.isEmpty(mLessonID);
	}

	@SerializedName("id")
	private String mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("type")
	private String mType;
	@SerializedName("lessonID")
	private String mLessonID;
	@SerializedName("lessonName")
	private String mLessonName;
	@SerializedName("lessonNo")
	private int mLessonNo;
	@SerializedName("gradeID")
	private String mGradeID;
	@SerializedName("gradeName")
	private String mGradeName;
	@SerializedName("subjectID")
	private String mSubjectID;
	@SerializedName("subjectName")
	private String mSubjectName;
	@SerializedName("roomID")
	private int roomID;
	@SerializedName("termName")
	private String termName;
	@SerializedName("progressName")
	private String progressName;
	@SerializedName("examTitle")
	private String examTitle;

	public String getExamTitle() {
		return examTitle;
	}

	public void setExamTitle(String examTitle) {
		this.examTitle = examTitle;
	}

	public int getRoomID() {
		return roomID;
	}

	public String getTermName() {
		return termName;
	}

	public String getProgressName() {
		return progressName;
	}

	public String getGradeID() {
		return this.mGradeID;
	}

	public String getGradeName() {
		return this.mGradeName;
	}

	public String getId() {
		return this.mId;
	}

	public String getLessonID() {
		return this.mLessonID;
	}

	public String getLessonName() {
		// A null name is replaced by "" and stored in the field, so a later writeToParcel sends ""
		// rather than null once this getter has run.
		if (this.mLessonName == null) {
			this.mLessonName = "";
		}
		return this.mLessonName;
	}

	public int getLessonNo() {
		return this.mLessonNo;
	}

	public String getName() {
		return this.mName;
	}

	public String getSubjectID() {
		return this.mSubjectID;
	}

	public String getSubjectName() {
		return this.mSubjectName;
	}

	public String getType() {
		return this.mType;
	}

	public void setGradeID(String gradeID) {
		this.mGradeID = gradeID;
	}

	public void setGradeName(String gradeName) {
		this.mGradeName = gradeName;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setLessonID(String lessonID) {
		this.mLessonID = lessonID;
	}

	public void setLessonName(String lessonName) {
		this.mLessonName = lessonName;
	}

	public void setLessonNo(int lessonNo) {
		this.mLessonNo = lessonNo;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setSubjectID(String subjectID) {
		this.mSubjectID = subjectID;
	}

	public void setSubjectName(String subjectName) {
		this.mSubjectName = subjectName;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public void setRoomID(int roomID) {
		this.roomID = roomID;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}

	public void setProgressName(String progressName) {
		this.progressName = progressName;
	}

	@Override
	public int describeContents() {
		// Zero says the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes is the wire format: fourteen values, with ints in the sixth and
		// eleventh slots. A field added or moved here must be added or moved in the same slot of
		// the Parcel constructor, or every later value is read into the wrong field.
		dest.writeString(this.mId);
		dest.writeString(this.mName);
		dest.writeString(this.mType);
		dest.writeString(this.mLessonID);
		dest.writeString(this.mLessonName);
		dest.writeInt(this.mLessonNo);
		dest.writeString(this.mGradeID);
		dest.writeString(this.mGradeName);
		dest.writeString(this.mSubjectID);
		dest.writeString(this.mSubjectName);
		dest.writeInt(this.roomID);
		dest.writeString(this.termName);
		dest.writeString(this.progressName);
		dest.writeString(this.examTitle);
	}

	/**
	 * Reads the values back in exactly the order writeToParcel wrote them; a string slot read as
	 * an int, or the other way round, shifts all fields after it.
	 */
	protected DynamicCurriculum(Parcel in) {
		this.mId = in.readString();
		this.mName = in.readString();
		this.mType = in.readString();
		this.mLessonID = in.readString();
		this.mLessonName = in.readString();
		this.mLessonNo = in.readInt();
		this.mGradeID = in.readString();
		this.mGradeName = in.readString();
		this.mSubjectID = in.readString();
		this.mSubjectName = in.readString();
		this.roomID = in.readInt();
		this.termName = in.readString();
		this.progressName = in.readString();
		this.examTitle = in.readString();
	}

	/**
	 * Parcelable requires this public static CREATOR field to rebuild instances; newArray only
	 * allocates an array of nulls of the given size.
	 */
	public static final Creator<DynamicCurriculum> CREATOR = new Creator<DynamicCurriculum>() {
		@Override
		public DynamicCurriculum createFromParcel(Parcel source) {
			return new DynamicCurriculum(source);
		}

		@Override
		public DynamicCurriculum[] newArray(int size) {
			return new DynamicCurriculum[size];
		}
	};
}
