/*
 * Takes one page request's result and hands it to the fragment, with the action type the callback
 * was created with, so the fragment can tell which of the three loads finished.
 */
package com.syvatro.live.control.dynamic.list;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.dynamic.DynamicList;

/**
 * A page of the feed for a first load (1), a refresh (2) or more (3): shown, or its failure.
 */
class SubjectMsgRequestCallback extends RequestCallback<DynamicList> {
    private final SubjectMsgFragment fragment;
    private final int actionType;

    SubjectMsgRequestCallback(SubjectMsgFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onSuccess(DynamicList data) {
        // Drops the result once the fragment is no longer alive, so a late reply touches no
        // torn-down views.
        if (!fragment.isAlive()) return;
        // handleResult takes only the action type and gets the page through this field, so the
        // field is set first.
        fragment.dynamicList = data;
        fragment.handleResult(actionType);
    }

    @Override
    protected void onFailure(String code, String message) {
        if (!fragment.isAlive()) return;
        // Expects a numeric code string, which Integer.parseInt turns into the int the fragment
        // takes.
        fragment.onRequestFailed(actionType, Integer.parseInt(code), message, false);
    }
}
