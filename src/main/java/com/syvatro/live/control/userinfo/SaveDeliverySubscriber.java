/*
 * Handles the reply to saving a delivery address. On success it builds a Delivery from the
 * activity's address, location, phone and name fields, sets it on the logged-in student, writes
 * the login user to LoginPreferences, shows a success toast and finishes the activity. On failure
 * it only hides the progress dialog and may toast, and the screen stays open.
 */
package com.syvatro.live.control.userinfo;

import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.preferences.LoginPreferences;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Delivery;
import com.syvatro.live.util.XToast;

/**
 * A saved address becomes the logged-in student's delivery (kept with the saved user) and closes
 * the screen; a refused one keeps the screen open with its input.
 */
class SaveDeliverySubscriber extends BaseSubscriber<EmptyEntity> {

    private final DeliveryActivity activity;

    SaveDeliverySubscriber(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.dismissProgressDialog();
        AccountManager.getInstance().getLoginStudent().setDelivery(new Delivery(activity.mAddressLayout.getText(),
                activity.mLocation, activity.mPhoneLayout.getText(), activity.mNameLayout.getText()));
        LoginPreferences.setLoginUserInfo(MainApplication.getApplication(), AccountManager.getInstance().getLoginUser());
        XToast.show(activity, R.string.modify_success, null, 0);
        activity.finish();
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.dismissProgressDialog();
        // The modify_failed toast appears only when the flag is false, so when it is true this
        // subscriber adds no message of its own.
        if (!showToastDialog) {
            XToast.show(activity, R.string.modify_failed, null, 0);
        }
    }
}
