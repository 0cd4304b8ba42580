/*
 * Gson model for the free-trial lesson inside CurriculumInfo, with a lesson id, title and count.
 * isWrong always returns false, so a trial block with empty fields still passes. Here the lesson
 * id is a String, while CourseTimeDetailListParams reads its lesson_id as an int.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

/**
  *
  * 免费试听
  */
public class TrailInfo implements CheckInterface {
	@SerializedName("lesson_id")
	private String mLessonId;
	@SerializedName("lesson_title")
	private String mLessonTitle;
	@SerializedName("lesson_num")
	private int mLessonNum;

	@Override
	public boolean isWrong() {
		return false;
	}

	public String getLessonId() {
		return mLessonId;
	}

	public int getLessonNum() {
		return mLessonNum;
	}

	public String getLessonTitle() {
		return mLessonTitle;
	}

	public void setLessonId(String lessonId) {
		this.mLessonId = lessonId;
	}

	public void setLessonNum(int lessonNum) {
		this.mLessonNum = lessonNum;
	}

	public void setLessonTitle(String lessonTitle) {
		this.mLessonTitle = lessonTitle;
	}

}
