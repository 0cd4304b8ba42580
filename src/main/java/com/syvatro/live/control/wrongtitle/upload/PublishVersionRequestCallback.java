/*
 * Handles the answer to ChoiceVersionActivity's publisher-list request. It fills the publisher
 * adapter, stores the first publisher in the activity and hands it to the book-version adapter. It
 * then swaps the loading state for the content page. A failed request shows the network-error page
 * instead.
 */
package com.syvatro.live.control.wrongtitle.upload;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.PublishVersion;
import com.syvatro.live.domain.wrongtitle.PublishVersionList;

/**
 * Lists the subject's textbook publishers and opens the first one's book versions.
 */
class PublishVersionRequestCallback extends RequestCallback<PublishVersionList> {

    private final ChoiceVersionActivity activity;

    PublishVersionRequestCallback(ChoiceVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PublishVersionList list) {
        activity.publishVersionAdapter.setPublishVersions(list.getPublishVersionList());
        // A null or empty list leaves activity.publishVersion and the book-version adapter as they
        // were, but the content page is still shown.
        if (list.getPublishVersionList() != null && !list.getPublishVersionList().isEmpty()) {
            PublishVersion first = list.getPublishVersionList().get(0);
            activity.publishVersion = first;
            activity.bookVersionAdapter.setPublishVersion(first);
        }
        activity.showContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
