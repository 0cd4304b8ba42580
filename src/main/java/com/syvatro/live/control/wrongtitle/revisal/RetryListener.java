/*
 * Reloads one tab after a network error; each constructor sets exactly one of the two fragment
 * fields and leaves the other null.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

/**
 * Loads a tab's wrong questions again after a network error.
 */
class RetryListener implements View.OnClickListener {

    private final ChapterListFragment chapterFragment;
    private final CourseListFragment courseFragment;

    RetryListener(ChapterListFragment fragment) {
        this.chapterFragment = fragment;
        this.courseFragment = null;
    }

    RetryListener(CourseListFragment fragment) {
        this.chapterFragment = null;
        this.courseFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The chapter field is checked first; when it is null, the course field is the one that
        // was set, so it is used without a null check.
        if (chapterFragment != null) {
            chapterFragment.loadData(true);
        } else {
            courseFragment.loadData(true);
        }
    }
}
