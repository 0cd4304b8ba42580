/*
 * Runs when the user confirms the delete dialog. onPositive shows a loading dialog and sends a
 * delete request to URL_DELETE_WT_TIMU, formatted with the question id. On success the dialog
 * closes, a toast confirms, and the activity returns to its loading state and fetches the review
 * list again, so every page is rebuilt from the new list. On failure only a network-error toast
 * appears and the current pages stay.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.DialogInterface;

import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.api.service.XiaoHttpService;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.XToast;

/**
 * Confirming the delete takes the question out of the wrong-question book; the review goes on
 * with the questions left.
 */
class DeleteConfirmListener extends KDialog.ButtonCallback {

    private final WtTimuReviewActivity activity;
    private final int timuId;

    DeleteConfirmListener(WtTimuReviewActivity activity, int timuId) {
        this.activity = activity;
        this.timuId = timuId;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        activity.showLoadingDialog("正在删除…");
        RequestCallback<EmptyEntity> callback = new RequestCallback<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity data) {
                activity.dismissLoadingDialog();
                XToast.show(activity, "已从错题本中删除", null, 0);
                // The loading state covers the screen while fetchReviewList runs, because its
                // reply replaces all page groups.
                activity.showLoadingState();
                activity.fetchReviewList();
            }

            @Override
            protected void onFailure(String code, String message) {
                activity.dismissLoadingDialog();
                XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, 0);
            }
        };
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi()
                .deleteWtTimu(String.format(XiaoHttpService.URL_DELETE_WT_TIMU, timuId)), callback);
        // The callback is also handed to the activity through addRetrofitSubscriber, alongside the
        // page's other requests.
        activity.addRetrofitSubscriber(callback);
    }
}
