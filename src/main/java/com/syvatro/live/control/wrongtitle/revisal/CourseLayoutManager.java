package com.syvatro.live.control.wrongtitle.revisal;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The lesson list's layout; it does not scroll while the list holds nothing but its empty row.
 */
class CourseLayoutManager extends LinearLayoutManager {

    private final CourseListItemFragment fragment;

    CourseLayoutManager(CourseListItemFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        boolean empty = fragment.data == null || fragment.data.getList() == null || fragment.data.getList().isEmpty();
        return !empty && super.canScrollVertically();
    }
}
