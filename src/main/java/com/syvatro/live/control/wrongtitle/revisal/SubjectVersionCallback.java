/*
 * Receives the student's textbook version for each subject. It stores the list, picks the entry
 * whose subject id equals the tab's, and, if that entry has a version set, starts loading both the
 * not-mastered and the mastered lists. Otherwise it reports error 14040002 to the tab.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.SubjectVersion;
import com.syvatro.live.domain.wrongtitle.SubjectVersionList;

/**
 * The student's textbook per subject: with one chosen for this subject its wrong questions load,
 * otherwise the tab asks for a textbook.
 */
class SubjectVersionCallback extends RequestCallback<SubjectVersionList> {

    private final ChapterListFragment fragment;

    SubjectVersionCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SubjectVersionList list) {
        if (fragment.getView() == null) {
            return;
        }
        fragment.subjectVersionList = list;
        fragment.subjectVersionLoaded = true;
        // Every entry is checked, so with duplicates the last match wins; an entry with a null
        // subject id never matches. If nothing matches, selectedVersion keeps whatever it held
        // before.
        for (SubjectVersion version : list.getSubjectVersionList()) {
            if (version.getSubjectID() != null && version.getSubjectID().equals(fragment.subjectId)) {
                fragment.selectedVersion = version;
            }
        }
        // A missing entry and an entry without a set version both take the same error path, with
        // this fixed code.
        if (fragment.selectedVersion != null && fragment.selectedVersion.hasSetVersion()) {
            fragment.loadNotGraspList();
            fragment.loadGraspList();
        } else {
            fragment.onLoadError(14040002);
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            fragment.onLoadError(LoadFailure.code(code));
        }
    }
}
