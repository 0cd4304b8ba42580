package com.syvatro.live.control.wrongtitle.timu;

import android.text.InputFilter;

import com.syvatro.live.domain.timu.status.TimuStatusEntity;

/**
 * A fill-in answer holds at most TYPE_BLANK_ANSWER_MAX_LENGTH characters.
 */
class AnswerInputFilter extends InputFilter.LengthFilter {

    AnswerInputFilter(WtTimuReviewActivity activity) {
        super(TimuStatusEntity.TYPE_BLANK_ANSWER_MAX_LENGTH);
    }
}
