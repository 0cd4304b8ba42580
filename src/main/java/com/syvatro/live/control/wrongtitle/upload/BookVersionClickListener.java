/*
 * Records the tapped book version together with the publisher currently shown on the activity. It
 * then lights the selection bar, enables confirm and redraws both lists.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.graphics.Color;
import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.BookVersion;

/**
 * A book version picked on the right becomes the choice: the bar below names it and the confirm
 * button is enabled.
 */
class BookVersionClickListener extends OnSingleClickListener {

    private final ChoiceVersionActivity.BookVersionAdapter adapter;
    private final BookVersion bookVersion;

    BookVersionClickListener(ChoiceVersionActivity.BookVersionAdapter adapter, BookVersion bookVersion) {
        this.adapter = adapter;
        this.bookVersion = bookVersion;
    }

    @Override
    public void onSingleClick(View v) {
        ChoiceVersionActivity activity = (ChoiceVersionActivity) v.getContext();
        // The publisher id and name are read from activity.publishVersion when the tap happens.
        // They therefore match the publisher whose versions are on screen, which
        // PublishVersionClickListener set.
        activity.publishVersionId = activity.publishVersion.getId();
        activity.publishVersionName = activity.publishVersion.getName();
        activity.bookVersionId = bookVersion.getId();
        activity.bookVersionName = bookVersion.getName();
        // The bar is set to "#00D078" and names the publisher and the book version with a space
        // between them; for example, P and B give "P B".
        activity.selectLayout.setBackgroundColor(Color.parseColor("#00D078"));
        activity.selectText.setText(activity.publishVersionName + " " + activity.bookVersionName);
        activity.sureButton.setEnabled(true);
        // Both lists are redrawn because the choice covers both a publisher and a book version.
        adapter.notifyDataSetChanged();
        activity.publishVersionAdapter.notifyDataSetChanged();
    }
}
