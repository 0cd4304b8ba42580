/*
 * Keeps the chapter tab's mastered list, marks it loaded and asks the tab to refresh its content;
 * a failure reaches the tab's error handling as a numeric code.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;

/**
 * The chapters' mastered wrong questions arrived.
 */
class GraspCallback extends RequestCallback<ChapterIsGraspList> {

    private final ChapterListFragment fragment;

    GraspCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChapterIsGraspList list) {
        // Replies that arrive after the tab's view is gone are ignored.
        if (fragment.getView() == null) {
            return;
        }
        fragment.graspList = list;
        fragment.graspLoaded = true;
        fragment.refreshContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            // LoadFailure.code turns the text code into a number, so "500" becomes 500 and a
            // non-numeric code such as "abc" becomes -1.
            fragment.onLoadError(LoadFailure.code(code));
        }
    }
}
