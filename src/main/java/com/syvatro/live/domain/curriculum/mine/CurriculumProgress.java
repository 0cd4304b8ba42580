/*
 * Gson model of lesson progress as done and total counts. No ratio is computed here, and total may
 * be zero, so a caller dividing by it must check first.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;

/**
  *
  * 上课进度
  */
public class CurriculumProgress {
	@SerializedName("done")
	private int mDone;
	@SerializedName("total")
	private int mTotal;

	public int getDone() {
		return mDone;
	}

	public int getTotal() {
		return mTotal;
	}

	public void setDone(int done) {
		this.mDone = done;
	}

	public void setTotal(int total) {
		this.mTotal = total;
	}

}
