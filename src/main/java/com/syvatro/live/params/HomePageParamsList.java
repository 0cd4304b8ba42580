/*
 * Wraps three lists of HomePageParams that Gson fills from live_list, after_class_list and
 * review_list. The int constants 0, 1 and 2 label the three kinds, but no method here maps a
 * constant to a list.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageParamsList {

    public static final int LIVE_TYPE = 0; //直播课

    public static final int AFTER_CLASS_TYPE = 1;//课后巩固

    public static final int REVIEW_TYPE = 2;//复习闯关

    /**
     * The lists are public as well as reachable through getters and setters, so callers can bypass
     * the accessors. A missing key leaves the list null rather than empty.
     */
    @SerializedName("live_list")
    public List<HomePageParams> liveList;

    @SerializedName("after_class_list")
    public List<HomePageParams> afterClassList;

    @SerializedName("review_list")
    public List<HomePageParams> reviewList;

    public List<HomePageParams> getAfterClassList() {
        return afterClassList;
    }

    public void setAfterClassList(List<HomePageParams> afterClassList) {
        this.afterClassList = afterClassList;
    }

    public List<HomePageParams> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<HomePageParams> liveList) {
        this.liveList = liveList;
    }

    public List<HomePageParams> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<HomePageParams> reviewList) {
        this.reviewList = reviewList;
    }
}
