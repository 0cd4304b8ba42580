package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * A course picked in the course choice becomes the selected one; closing the dialog reports it.
 */
class CourseItemClickListener extends OnSingleClickListener {

    private final ReplaceCourseDialog.CourseAdapter adapter;
    private final int position;

    CourseItemClickListener(ReplaceCourseDialog.CourseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        ReplaceCourseDialog dialog = adapter.dialog();
        dialog.selectedIndex = position;
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
