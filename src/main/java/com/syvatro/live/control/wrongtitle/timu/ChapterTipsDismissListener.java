/*
 * Holds the arguments for a chapter review and opens that review when the tips dialog is
 * dismissed, however the dismissal happens.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Once the result tips are read, the chapter review opens.
 */
class ChapterTipsDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;
    private final String subjectId;
    private final String subjectName;
    private final boolean understood;
    private final ArrayList<WtTimuReviewListParams> reviewList;
    private final int indexInReviewList;

    ChapterTipsDismissListener(Context context, String subjectId, String subjectName, boolean understood,
                               ArrayList<WtTimuReviewListParams> reviewList, int indexInReviewList) {
        this.context = context;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.understood = understood;
        this.reviewList = reviewList;
        this.indexInReviewList = indexInReviewList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The review opens at indexInReviewList within reviewList, using the context given at
        // construction, which is held until the dialog is dismissed.
        WtTimuReviewActivity.startFromChapter(context, subjectId, subjectName, understood, reviewList, indexInReviewList);
    }
}
