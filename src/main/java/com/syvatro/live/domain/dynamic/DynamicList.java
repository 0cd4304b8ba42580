/*
 * Wraps the feed list from JSON and counts the whole list as wrong when any of its entries reports
 * itself wrong.
 */
package com.syvatro.live.domain.dynamic;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class DynamicList implements CheckInterface {

	@SerializedName("feedList")
	private ArrayList<Dynamic> feedList;

	public ArrayList<Dynamic> getFeedList() {
		// Creates and stores an empty list on first call, so callers never get null even when the
		// JSON had no feedList.
		if (feedList == null)
			feedList = new ArrayList<>();
		return feedList;
	}

	@Override
	public boolean isWrong() {
		// A missing list counts as valid; the scan stops at the first wrong entry.
		if (feedList != null) {
			for (Dynamic dynamic : feedList) {
				if (dynamic.isWrong()) {
					return true;
				}
			}
		}
		return false;
	}
}
