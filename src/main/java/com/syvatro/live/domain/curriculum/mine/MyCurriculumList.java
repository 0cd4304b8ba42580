/*
 * Gson model for the curriculum list response, split into "opening" and "closed" MyCurriculum
 * entries plus a totalAmount. isWrong walks both lists. The getters replace a null list with a
 * stored empty one.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

/**
  *
  * 我的课表列表
  */
public class MyCurriculumList implements CheckInterface {
	@SerializedName("opening")
	private ArrayList<MyCurriculum> mOpening;
	@SerializedName("closed")
	private ArrayList<MyCurriculum> mClosed;
	@SerializedName("totalAmount")
	private int mTotalAmount;

	/**
	 * A null list counts as valid and is skipped. One null or invalid element in either list makes
	 * the whole response wrong, and opening is checked before closed.
	 */
	@Override
	public boolean isWrong() {
		if(mOpening != null){
			for(MyCurriculum curriculum : mOpening){
				if(curriculum == null || curriculum.isWrong()){
					return true;
				}
			}
		}
		if(mClosed != null){
			for(MyCurriculum curriculum : mClosed){
				if(curriculum == null || curriculum.isWrong()){
					return true;
				}
			}
		}
		return false;
	}

	public ArrayList<MyCurriculum> getClosed() {
		if(mClosed == null){
			mClosed = new ArrayList<>();
		}
		return mClosed;
	}

	public ArrayList<MyCurriculum> getOpening() {
		if(mOpening == null){
			mOpening = new ArrayList<>();
		}
		return mOpening;
	}

	public int getTotalAmount() {
		return mTotalAmount;
	}

	public void setClosed(ArrayList<MyCurriculum> closed) {
		this.mClosed = closed;
	}

	public void setOpening(ArrayList<MyCurriculum> opening) {
		this.mOpening = opening;
	}

	public void setTotalAmount(int totalAmount) {
		this.mTotalAmount = totalAmount;
	}

}
