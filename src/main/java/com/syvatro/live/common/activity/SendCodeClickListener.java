package com.syvatro.live.common.activity;

import android.view.View;

/**
 * GetCodeWebActivity's button asks for a new code and loads the page again.
 */
class SendCodeClickListener implements View.OnClickListener {

    private final GetCodeWebActivity activity;

    SendCodeClickListener(GetCodeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadCode();
    }
}
