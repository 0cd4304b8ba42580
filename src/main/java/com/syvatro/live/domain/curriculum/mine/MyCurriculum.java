/*
 * Gson model for one curriculum entry in MyCurriculumList, with an id, name, type, subject names
 * and a nested CurriculumInfo. isWrong decides validity from the id, the type and the info block.
 * Some getters store defaults in place, which changes the result of later checks.
 */
package com.syvatro.live.domain.curriculum.mine;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

/**
  *
  * 我的课表详细
  */
public class MyCurriculum implements CheckInterface {
	@SerializedName("id")
	private String mId;
	@SerializedName("name")
	private String mName;
	@SerializedName("type")
	private String mType;
	@SerializedName("subjectList")
	private ArrayList<String> mSubjectList;
	@SerializedName("info")
	private CurriculumInfo mCurriculumInfo;

	/**
	 * Checks run in order: empty id, empty type, missing info, then info.isWrong(); the first one
	 * that hits returns true. getType() writes "others" into an empty mType, so calling it before
	 * this makes the type check pass.
	 */
	@Override
	public boolean isWrong() {
		if(TextUtils.isEmpty(mId)){
			return true;
		}
		if(TextUtils.isEmpty(mType)){
			return true;
		}
		if(mCurriculumInfo == null){
			return true;
		} else {
			if(mCurriculumInfo.isWrong()){
				return true;
			}
		}
		return false;
	}

	public CurriculumInfo getCurriculumInfo() {
		return mCurriculumInfo;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Creates and stores an empty list when none was parsed, so a caller can add to it and the
	 * change stays on this object.
	 */
	public ArrayList<String> getSubjectList() {
		if(mSubjectList == null){
			mSubjectList = new ArrayList<>();
		}
		return mSubjectList;
	}

	public String getSubjectName() {
		if(mSubjectList == null || mSubjectList.isEmpty()){
			return null;
		} else {
			return mSubjectList.get(0);
		}
	}

	public String getType() {
		if(TextUtils.isEmpty(mType)){
			mType = "others";
		}
		return mType;
	}

	/**
	 * True only for exactly one subject: ["math"] gives true, while ["math","art"] or an empty
	 * list gives false.
	 */
	public boolean isSingeSubject() {
		if(mSubjectList != null && !mSubjectList.isEmpty() && mSubjectList.size() == 1){
			return true;
		} else {
			return false;
		}
	}

	public void setCurriculumInfo(CurriculumInfo curriculumInfo) {
		this.mCurriculumInfo = curriculumInfo;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setSubjectList(ArrayList<String> subjectList) {
		this.mSubjectList = subjectList;
	}

	public void setType(String type) {
		this.mType = type;
	}

}
