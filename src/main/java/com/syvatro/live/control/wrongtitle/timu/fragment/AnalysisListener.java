package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.wrongtitle.upload.ChoiceVersionActivity;
import com.syvatro.live.control.wrongtitle.upload.ChoiceVersionChapterActivity;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;

/**
 * The knowledge entry of a question's analysis lets the student choose the textbook chapters it
 * belongs to; the result comes back to the page (requests 1090 and 1091).
 */
class AnalysisListener extends OnSingleClickListener {

    private final WtTimuReviewNoSubFragment fragment;

    AnalysisListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        WtTimuInfo info = fragment.timuInfo;
        if (info.hasBookVersion()) {
            ChoiceVersionChapterActivity.startForResult(fragment, fragment.subjectId, info.getPublishVersionID(), info.getBookVersionID(),
                    fragment.subjectName, info.getPublishVersionName(), info.getBookVersionName(), null, false);
        } else {
            ChoiceVersionActivity.startForResult(fragment, fragment.subjectId, fragment.subjectName, null);
        }
    }
}
