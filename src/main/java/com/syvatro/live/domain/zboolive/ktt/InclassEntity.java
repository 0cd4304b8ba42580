/*
 * Holds one Gson-mapped response: two lists of AfterCalssListEntity items read from the JSON keys
 * "last" and "list", plus a count and an accuracy value. The fields are public and also have plain
 * getters and setters with no logic. Nothing is defaulted, so a missing key leaves its list null
 * and its number zero.
 */
package com.syvatro.live.domain.zboolive.ktt;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.afterclass.AfterCalssListEntity;

import java.util.ArrayList;

public class InclassEntity {

	@SerializedName("last")
	public ArrayList<AfterCalssListEntity> inCalssLastEntities;

	@SerializedName("list")
	public ArrayList<AfterCalssListEntity> inCalssListEntities;

	@SerializedName("count")
	public int count;

	/**
	 * Read as a float exactly as sent; nothing here checks its range or derives it from count.
	 */
	@SerializedName("accuracy")
	public float accuracy;

	public float getAccuracy() {
		return accuracy;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<AfterCalssListEntity> getInCalssLastEntities() {
		return inCalssLastEntities;
	}

	public ArrayList<AfterCalssListEntity> getInCalssListEntities() {
		return inCalssListEntities;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setInCalssLastEntities(ArrayList<AfterCalssListEntity> inCalssLastEntities) {
		this.inCalssLastEntities = inCalssLastEntities;
	}

	public void setInCalssListEntities(ArrayList<AfterCalssListEntity> inCalssListEntities) {
		this.inCalssListEntities = inCalssListEntities;
	}
}
