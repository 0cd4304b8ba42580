/*
 * Whenever the tips dialog is dismissed, by a button or otherwise, this listener starts
 * WtTimuReviewActivity through startFromCurriculum. It passes the subject, curriculum and
 * review-list values captured at construction. The list is held by reference, so it is the same
 * list object the creator passed, together with the fixed index.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Once the result tips are read, the course review opens.
 */
class CurriculumTipsDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;
    private final String subjectId;
    private final String subjectName;
    private final boolean understood;
    private final String curriculumId;
    private final String curriculumType;
    /**
     * The whole list and the entry's position in it are handed on together, so the started review
     * knows which entry it is on.
     */
    private final ArrayList<WtTimuReviewListParams> reviewList;
    private final int indexInReviewList;

    CurriculumTipsDismissListener(Context context, String subjectId, String subjectName, boolean understood, String curriculumId,
                                  String curriculumType, ArrayList<WtTimuReviewListParams> reviewList, int indexInReviewList) {
        this.context = context;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.understood = understood;
        this.curriculumId = curriculumId;
        this.curriculumType = curriculumType;
        this.reviewList = reviewList;
        this.indexInReviewList = indexInReviewList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The last argument is always false here; what it switches is decided inside
        // startFromCurriculum.
        WtTimuReviewActivity.startFromCurriculum(context, subjectId, subjectName, understood, curriculumId, curriculumType,
                reviewList, indexInReviewList, false);
    }
}
