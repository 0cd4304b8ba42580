/*
 * Fills the chapter picker with the chapters of the chosen textbook version and reveals the
 * content; any request failure shows the network-error view.
 */
package com.syvatro.live.control.wrongtitle.upload;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.timu.ChapterListData;

/**
 * Lists the chapters of the chosen textbook version.
 */
class ChapterListRequestCallback extends RequestCallback<ChapterListData> {

    private final ChoiceChapterActivity activity;

    ChapterListRequestCallback(ChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ChapterListData data) {
        activity.chapterAdapter.setChapters(data.getChapterList());
        activity.showContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
