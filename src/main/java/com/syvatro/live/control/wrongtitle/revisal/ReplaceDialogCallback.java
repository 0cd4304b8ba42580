/*
 * Saves a textbook picked in the replace dialog for the chapter tab's subject. replace builds a
 * one-entry version request from the tab's subject and the chosen publisher and book versions, and
 * sends it. On success the tab's selected version takes the new values, a TextbookChangeEvent is
 * posted and, if the view still exists, the data reloads; on failure the tab is marked as
 * replace-failed and shows the error.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.TextbookChangeEvent;
import com.syvatro.live.control.userinfo.modify.ModifyMaterailReplaceDialog;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.SetSubjectVersionParam;
import com.syvatro.live.domain.user.SetSubjectVersionsParam;

import java.util.ArrayList;

/**
 * A textbook picked in the replace dialog is kept as the subject's textbook; the chapters reload
 * for it and the course tab hears of the change.
 */
class ReplaceDialogCallback implements ModifyMaterailReplaceDialog.ModifyMaterailListener {

    private final ChapterListFragment fragment;

    ReplaceDialogCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void replace(String publishVersionId, String publishVersionName, String bookVersionId, String bookVersionName) {
        // The request carries the fragment's subject id and name together with both version ids
        // and names.
        SetSubjectVersionParam param = new SetSubjectVersionParam();
        param.setSubjectID(fragment.subjectId);
        param.setSubjectName(fragment.subjectName);
        param.setPublishVersionID(publishVersionId);
        param.setPublishVersionName(publishVersionName);
        param.setBookVersionID(bookVersionId);
        param.setBookVersionName(bookVersionName);
        // The endpoint takes a list of subjects; here it holds just this one.
        ArrayList<SetSubjectVersionParam> params = new ArrayList<>();
        params.add(param);
        SetSubjectVersionsParam body = new SetSubjectVersionsParam();
        body.setParams(params);
        RequestCallback<EmptyEntity> callback = new RequestCallback<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity data) {
                // The local choice changes only after the server has accepted it, so a failed
                // request leaves the old textbook in place.
                fragment.selectedVersion.setPublishVersionID(publishVersionId);
                fragment.selectedVersion.setPublishVersionName(publishVersionName);
                fragment.selectedVersion.setBookVersionID(bookVersionId);
                fragment.selectedVersion.setBookVersionName(bookVersionName);
                // The event is posted whether or not this tab's view still exists; only the reload
                // needs the view.
                RxBus.getInstance().post(new TextbookChangeEvent());
                if (fragment.getView() != null) {
                    fragment.loadData(true);
                }
            }

            @Override
            protected void onFailure(String code, String message) {
                // Set before the view check, so the failure is recorded even when no view can show
                // it.
                fragment.isReplaceFailed = true;
                if (fragment.getView() != null) {
                    fragment.onLoadError(LoadFailure.code(code));
                }
            }
        };
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getAuthApi().setSubjectsVersions(body), callback);
        // The callback is also handed to the fragment as one of its request subscribers.
        fragment.addRetrofitSubscriber(callback);
    }
}
