/*
 * Applies a saved set of chapters to a question on the review screen. On success it hides the
 * loading dialog, walks every group and every question in it, and for each entry with the matching
 * id sets the knowledge list on its detail and posts a WtTimuAddKnowledgeEvent with the id and the
 * position. On failure it hides the dialog and shows a network-error toast.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.WtTimuAddKnowledgeEvent;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * The chapters a question belongs to are kept: its page shows them.
 */
class AddKnowledgeCallback extends RequestCallback<EmptyEntity> {

    private final WtTimuReviewActivity activity;
    private final int id;
    private final ArrayList<WtKnowledgeInfo> knowledgeList;

    AddKnowledgeCallback(WtTimuReviewActivity activity, int id, String subjectId, String subjectName,
                         String curriculumId, String curriculumType, ArrayList<WtKnowledgeInfo> knowledgeList) {
        this.activity = activity;
        this.id = id;
        this.knowledgeList = knowledgeList;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        // The loading dialog is dismissed first on both paths, so it never stays up after the
        // reply.
        activity.dismissLoadingDialog();
        // big indexes a group and small a question within it. All positions are scanned, so a
        // question that appears twice is updated and announced at both: id 7 at (0,2) and (1,0)
        // gives two events.
        for (int big = 0; big < activity.timuInfoGroups.size(); big++) {
            for (int small = 0; small < activity.timuInfoGroups.get(big).size(); small++) {
                WtTimuDetailInfo detail = activity.getWtTimuDetailInfo(big, small);
                // The detail is looked up before the id test; an entry whose detail is null is
                // skipped, and no event is sent for it.
                if (activity.timuInfoGroups.get(big).get(small).getId() == id && detail != null) {
                    detail.setKnowledgeList(knowledgeList);
                    RxBus.getInstance().post(new WtTimuAddKnowledgeEvent(id, big, small));
                }
            }
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissLoadingDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, 0);
    }
}
