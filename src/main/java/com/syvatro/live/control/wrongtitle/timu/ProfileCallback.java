/*
 * Saves the fetched XpointNumInfo list through XpointNumInfoPreferences, using the application
 * context, and only then calls loadTimuDetails. The stored values are therefore in place before
 * the next step runs. A failed request ends at the activity's network-error view instead of going
 * on.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.preferences.XpointNumInfoPreferences;
import com.syvatro.live.domain.xpet.XpointNumInfo;

import java.util.ArrayList;

/**
 * Keeps how many points each kind of task earns, then loads the review.
 */
class ProfileCallback extends RequestCallback<ArrayList<XpointNumInfo>> {

    private final WtTimuReviewActivity activity;

    ProfileCallback(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<XpointNumInfo> list) {
        XpointNumInfoPreferences.updateXpointNumInfo(activity.getApplicationContext(), list);
        activity.loadTimuDetails();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
