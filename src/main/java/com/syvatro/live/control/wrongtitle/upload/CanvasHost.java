/*
 * Handles the book-version request of the version-and-chapter picker. A success fills the version
 * list, shows the chapters of the version already current and reveals the content; a failure shows
 * the network-error view.
 */
package com.syvatro.live.control.wrongtitle.upload;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.BookVersion;

import java.util.ArrayList;

/**
 * Lists the publisher's book versions and the chapters of the current one.
 */
class CanvasHost extends RequestCallback<ArrayList<BookVersion>> {

    private final ChoiceVersionChapterActivity activity;

    CanvasHost(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<BookVersion> bookVersions) {
        activity.bookVersionAdapter.setBookVersions(bookVersions);
        // Every version whose id matches currentBookVersionId sets the chapter list; with no
        // match, the chapters are not set here.
        for (BookVersion bookVersion : bookVersions) {
            if (bookVersion.getId() != null && bookVersion.getId().equals(activity.currentBookVersionId)) {
                activity.chapterAdapter.setChapters(bookVersion.getChapterList());
            }
        }
        activity.showContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
