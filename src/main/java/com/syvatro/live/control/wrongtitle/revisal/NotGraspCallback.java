/*
 * Keeps the chapter tab's not-mastered list, marks it loaded and asks the tab to refresh its
 * content; a failure reaches the tab's error handling as a numeric code.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;

/**
 * The chapters' not yet mastered wrong questions arrived.
 */
class NotGraspCallback extends RequestCallback<ChapterIsGraspList> {

    private final ChapterListFragment fragment;

    NotGraspCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChapterIsGraspList list) {
        // Replies that arrive after the view is destroyed are ignored.
        if (fragment.getView() == null) {
            return;
        }
        fragment.notGraspList = list;
        fragment.notGraspLoaded = true;
        fragment.refreshContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            // A code that is not a number is reported as -1.
            fragment.onLoadError(LoadFailure.code(code));
        }
    }
}
