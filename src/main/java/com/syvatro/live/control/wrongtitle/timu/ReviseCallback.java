/*
 * Handles the reply to saving a question's revised result. On both outcomes the loading dialog
 * closes and both mark buttons lose their selected look. On success every entry with the given id
 * is found across all groups. Its answer entity is set to RESULT_RIGHT or RESULT_WRONG by the
 * corrected flag. A WtTimuConfirmResultEvent with the id and the big and small positions is posted
 * on RxBus, and that page is selected again so the bottom bar follows the new state.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.WtTimuConfirmResultEvent;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The question's result is kept as revised right or wrong: its page shows the result and the
 * bottom bar moves on.
 */
class ReviseCallback extends RequestCallback<EmptyEntity> {

    private final WtTimuReviewActivity activity;
    private final int id;
    private final boolean corrected;

    ReviseCallback(WtTimuReviewActivity activity, int id, boolean corrected) {
        this.activity = activity;
        this.id = id;
        this.corrected = corrected;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.dismissLoadingDialog();
        activity.confirmResultRightLayout.setSelected(false);
        activity.confirmResultWrongLayout.setSelected(false);
        // The loop doesn't stop at the first match: every entry with this id is updated and
        // selected, and the last one selected stays current.
        for (int big = 0; big < activity.timuInfoGroups.size(); big++) {
            for (int small = 0; small < activity.timuInfoGroups.get(big).size(); small++) {
                if (activity.timuInfoGroups.get(big).get(small).getId() != id) {
                    continue;
                }
                activity.getTimuAnswerEntity(big, small).setState(corrected ? TimuAnswerInfo.AnswerState.RESULT_RIGHT
                        : TimuAnswerInfo.AnswerState.RESULT_WRONG);
                RxBus.getInstance().post(new WtTimuConfirmResultEvent(id, big, small));
                activity.selectPage(big, small);
            }
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissLoadingDialog();
        activity.confirmResultRightLayout.setSelected(false);
        activity.confirmResultWrongLayout.setSelected(false);
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, 0);
    }
}
