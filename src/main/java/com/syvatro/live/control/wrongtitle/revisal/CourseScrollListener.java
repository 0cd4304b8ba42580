package com.syvatro.live.control.wrongtitle.revisal;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the course tab how far its lesson list has scrolled, so the header card folds with it.
 */
class CourseScrollListener extends RecyclerView.OnScrollListener {

    private final CourseListItemFragment fragment;

    CourseScrollListener(CourseListItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.listener != null) {
            fragment.listener.onScrollOffsetChanged(recyclerView.computeVerticalScrollOffset());
        }
    }
}
