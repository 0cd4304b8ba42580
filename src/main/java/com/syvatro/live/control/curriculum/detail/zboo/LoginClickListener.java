package com.syvatro.live.control.curriculum.detail.zboo;

import android.content.Context;
import android.view.View;

import com.syvatro.live.control.user.NewLoginActivity;

/**
 * A curriculum screen's "log in" tips open the log-in screen.
 */
class LoginClickListener implements View.OnClickListener {
    private final Context context;

    LoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NewLoginActivity.start(context);
    }
}
