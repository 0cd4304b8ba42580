package com.syvatro.live.control.me.activity;

import android.content.DialogInterface;

import com.syvatro.live.control.userinfo.MyInfoActivity;
import com.syvatro.live.util.KDialog;

/**
 * The dialog's button after switching to a student whose profile is incomplete opens the profile.
 */
class PerfectInfoClickListener extends KDialog.ButtonCallback {

    private final StudentManageActivity activity;

    PerfectInfoClickListener(StudentManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(DialogInterface dialog) {
        dialog.dismiss();
        MyInfoActivity.start(activity, true);
    }
}
