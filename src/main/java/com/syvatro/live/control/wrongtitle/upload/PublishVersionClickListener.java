/*
 * Makes the tapped publisher the activity's current one and hands it to the book-version adapter,
 * so the right-hand list shows its versions. The publisher list is then redrawn.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.PublishVersion;

/**
 * A publisher picked on the left shows its book versions on the right.
 */
class PublishVersionClickListener extends OnSingleClickListener {

    private final ChoiceVersionActivity.PublishVersionAdapter adapter;
    private final PublishVersion publishVersion;
    private final int position;

    PublishVersionClickListener(ChoiceVersionActivity.PublishVersionAdapter adapter, PublishVersion publishVersion, int position) {
        this.adapter = adapter;
        this.publishVersion = publishVersion;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        ChoiceVersionActivity activity = (ChoiceVersionActivity) v.getContext();
        // Only the shown publisher changes here; the stored publisher and book ids stay until
        // BookVersionClickListener sets them.
        activity.publishVersion = publishVersion;
        activity.bookVersionAdapter.setPublishVersion(publishVersion);
        adapter.notifyDataSetChanged();
    }
}
