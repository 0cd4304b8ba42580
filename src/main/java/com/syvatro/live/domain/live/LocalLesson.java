/*
 * Describes a lesson stored on the device: its id, name, number, video time, download path,
 * teacher and curriculum name. Its fields travel through a Parcel in one fixed order, shared by
 * writeToParcel and the protected constructor. Callers build an instance with the public
 * no-argument constructor and fill it through the setters.
 */
package com.syvatro.live.domain.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalLesson implements Parcelable {

	private String mLessonId;
	private String mLessonName;
	private int mLessonNum;
	private int mVideoTime;
	private String mDownloadPath;
	private String mTeacherName;
	// 此课程的课程名称
	private String mCurriculumName;

	public String getCurriculumName() {
		return mCurriculumName;
	}

	public String getDownloadPath() {
		return mDownloadPath;
	}

	public String getLessonId() {
		return mLessonId;
	}

	public String getLessonName() {
		return mLessonName;
	}

	public int getLessonNum() {
		return mLessonNum;
	}

	public String getTeacherName() {
		return mTeacherName;
	}

	public String getTitleString() {
		// Joins the number and name into a display title; lesson number 3 with name "Intro" gives
		// "第3次课 Intro". Because this is string concatenation, a null name appears as the text
		// "null".
		return "第" + getLessonNum() + "次课 " + getLessonName();
	}

	public int getVideoTime() {
		return mVideoTime;
	}

	public void setCurriculumName(String curriculumName) {
		mCurriculumName = curriculumName;
	}

	public void setDownloadPath(String downloadPath) {
		this.mDownloadPath = downloadPath;
	}

	public void setLessonId(String lessonId) {
		this.mLessonId = lessonId;
	}

	public void setLessonName(String lessonName) {
		this.mLessonName = lessonName;
	}

	public void setLessonNum(int lessonNum) {
		this.mLessonNum = lessonNum;
	}

	public void setTeacherName(String teacherName) {
		this.mTeacherName = teacherName;
	}

	public void setVideoTime(int videoTime) {
		this.mVideoTime = videoTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor slot for slot, including the two ints
		// in the third and fourth positions.
		dest.writeString(this.mLessonId);
		dest.writeString(this.mLessonName);
		dest.writeInt(this.mLessonNum);
		dest.writeInt(this.mVideoTime);
		dest.writeString(this.mDownloadPath);
		dest.writeString(this.mTeacherName);
		dest.writeString(this.mCurriculumName);
	}

	/**
	 * Leaves every field null or zero until a setter is called.
	 */
	public LocalLesson() {
	}

	protected LocalLesson(Parcel in) {
		this.mLessonId = in.readString();
		this.mLessonName = in.readString();
		this.mLessonNum = in.readInt();
		this.mVideoTime = in.readInt();
		this.mDownloadPath = in.readString();
		this.mTeacherName = in.readString();
		this.mCurriculumName = in.readString();
	}

	public static final Parcelable.Creator<LocalLesson> CREATOR = new Parcelable.Creator<LocalLesson>() {
		@Override
		public LocalLesson createFromParcel(Parcel source) {
			return new LocalLesson(source);
		}

		@Override
		public LocalLesson[] newArray(int size) {
			return new LocalLesson[size];
		}
	};
}
