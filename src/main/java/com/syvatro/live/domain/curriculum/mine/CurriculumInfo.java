/*
 * Gson model for the info block nested in MyCurriculum. It carries a next-lesson time, a
 * CurriculumProgress, a TrailInfo, a class id, status values and counters. isWrong always returns
 * false, so MyCurriculum's check of this block passes whenever the block is non-null. The
 * accessors only read and write fields.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class CurriculumInfo implements CheckInterface {
	@SerializedName("nextLessonAt")
	private double mNextlessonat;
	/**
	 * mProgress and mTrailInfo stay null when their keys are missing, because nothing here creates
	 * defaults.
	 */
	@SerializedName("progress")
	private CurriculumProgress mProgress;
	@SerializedName("freeTrailInfo")
	private TrailInfo mTrailInfo;
	@SerializedName("classID")
	private String mClassId;
	@SerializedName("status")
	private int mStatus;
	@SerializedName("type")
	private int mZbooType;
	@SerializedName("haveTrailed")
	private boolean mHaveTrailed;
	@SerializedName("toView")
	private int toView;
	@SerializedName("todo")
	private int todo;
	@SerializedName("buyState")
	private int mBuyState;

	public int getBuyState() {
		return mBuyState;
	}

	public String getClassId() {
		return mClassId;
	}

	public double getNextlessonat() {
		return mNextlessonat;
	}

	public CurriculumProgress getProgress() {
		return mProgress;
	}

	public int getStatus() {
		return mStatus;
	}

	public int getToView() {
		return toView;
	}

	public int getTodo() {
		return todo;
	}

	public TrailInfo getTrailInfo() {
		return mTrailInfo;
	}

	public int getZbooType() {
		return mZbooType;
	}

	public boolean isHaveTrailed() {
		return mHaveTrailed;
	}

	public void setBuyState(int buyState) {
		this.mBuyState = buyState;
	}

	public void setClassId(String classId) {
		this.mClassId = classId;
	}

	public void setHaveTrailed(boolean haveTrailed) {
		this.mHaveTrailed = haveTrailed;
	}

	public void setNextlessonat(double nextlessonat) {
		this.mNextlessonat = nextlessonat;
	}

	public void setProgress(CurriculumProgress progress) {
		this.mProgress = progress;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setToView(int toView) {
		this.toView = toView;
	}

	public void setTodo(int todo) {
		this.todo = todo;
	}

	public void setTrailInfo(TrailInfo trailInfo) {
		this.mTrailInfo = trailInfo;
	}

	public void setZbooType(int zbooType) {
		this.mZbooType = zbooType;
	}

	@Override
	public boolean isWrong() {
		return false;
	}
}
