/*
 * Gson model for one genre option with an id and a name; SelectionList holds these. isWrong flags
 * an entry whose id is null or empty.
 */
package com.syvatro.live.domain.curriculum.mine;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

/**
  *
  * 学科分类
  */
public class CurriculumGenre implements CheckInterface {
	@SerializedName("id")
	private String mId;
	@SerializedName("name")
	private String mName;

	public CurriculumGenre(String id, String name) {
		this.mId = id;
		this.mName = name;
	}

	@Override
	public boolean isWrong() {
		return TextUtils.isEmpty(mId);
	}

	/**
	 * Equality needs both ids and both names to be non-empty and equal. If any of the four is null
	 * or empty the result is false, so ("1","") and ("1","") compare unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof CurriculumGenre){
			CurriculumGenre other = (CurriculumGenre) obj;
			if(!TextUtils.isEmpty(this.mId) && !TextUtils.isEmpty(other.mId) &&
					!TextUtils.isEmpty(this.mName) && !TextUtils.isEmpty(other.mName)){
				return this.mId.equals(other.mId) && this.mName.equals(other.mName);
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public String getId() {
		return mId;
	}
	public void setId(String id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
}
