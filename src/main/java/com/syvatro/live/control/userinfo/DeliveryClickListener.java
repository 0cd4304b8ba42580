package com.syvatro.live.control.userinfo;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * DeliveryActivity's title bar: the left text leaves (asking first about unsaved changes), the
 * right text saves; the district row opens the district picker.
 */
class DeliveryClickListener extends OnSingleClickListener {

    private final DeliveryActivity activity;

    DeliveryClickListener(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.mTitleView.getLeftTextView()) {
            activity.confirmExit();
        } else if (v == activity.mTitleView.getRightTextView()) {
            activity.submit();
        } else if (v == activity.mDistrictClickLayout) {
            activity.selectDistrict();
        }
    }
}
