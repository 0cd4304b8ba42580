/*
 * Switches the chapter picker to the tapped book version. If the version differs from the current
 * one, the chosen chapters are cleared and confirm is disabled. The version then becomes current,
 * and its chapters fill the chapter list.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.BookVersion;

/**
 * A book version picked on the left becomes current and shows its chapters; chapters chosen under
 * another version are dropped.
 */
class BookVersionItemClickListener extends OnSingleClickListener {

    private final ChoiceVersionChapterActivity.BookVersionAdapter adapter;
    private final BookVersion bookVersion;

    BookVersionItemClickListener(ChoiceVersionChapterActivity.BookVersionAdapter adapter, BookVersion bookVersion) {
        this.adapter = adapter;
        this.bookVersion = bookVersion;
    }

    @Override
    public void onSingleClick(View v) {
        ChoiceVersionChapterActivity activity = (ChoiceVersionChapterActivity) v.getContext();
        // A null id, or the same id as the current one, keeps the selection; for example, tapping
        // the current version again keeps three chosen chapters. The selected map holds chapter id
        // to name with no version, so it is cleared on a switch.
        if (bookVersion.getId() != null && !bookVersion.getId().equals(activity.currentBookVersionId)) {
            activity.selectedChapters.clear();
            activity.sureButton.setEnabled(false);
            activity.selectText.setText("未选择");
        }
        // This is set even when the id is null; with a null current id, a later tap on any version
        // that has an id clears the selection.
        activity.currentBookVersionId = bookVersion.getId();
        activity.currentBookVersionName = bookVersion.getName();
        activity.chapterAdapter.setChapters(bookVersion.getChapterList());
        adapter.notifyDataSetChanged();
    }
}
