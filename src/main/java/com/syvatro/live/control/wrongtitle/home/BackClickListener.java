package com.syvatro.live.control.wrongtitle.home;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The title's back button hands the edited subjects back, like the back key.
 */
class BackClickListener extends OnSingleClickListener {

    private final EditWrongtitleSubjectActivity activity;

    BackClickListener(EditWrongtitleSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finishWithResult();
    }
}
