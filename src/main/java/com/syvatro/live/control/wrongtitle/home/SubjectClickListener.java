/*
 * Toggles one subject between shown and hidden by where its row sits relative to the adapter's
 * header position, then rebuilds the list from the activity's subjects.
 */
package com.syvatro.live.control.wrongtitle.home;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.WrongTitleSubjectInfo;

/**
 * A tap on a subject's row moves it between the shown and the hidden subjects.
 */
class SubjectClickListener extends OnSingleClickListener {

    private final EditWrongtitleSubjectActivity.SubjectAdapter.SubjectViewHolder holder;
    private final int position;
    private final WrongTitleSubjectInfo subjectInfo;

    SubjectClickListener(EditWrongtitleSubjectActivity.SubjectAdapter.SubjectViewHolder holder, int position,
                         WrongTitleSubjectInfo subjectInfo) {
        this.holder = holder;
        this.position = position;
        this.subjectInfo = subjectInfo;
    }

    @Override
    public void onSingleClick(View v) {
        EditWrongtitleSubjectActivity activity = (EditWrongtitleSubjectActivity) v.getContext();
        // Rows at or after headerPosition become shown and rows before it hidden; with
        // headerPosition 4, a tap at position 5 shows the subject and one at 2 hides it.
        subjectInfo.setShow(position >= activity.adapter.headerPosition);
        activity.adapter.updateSubjects(activity.subjects);
    }
}
