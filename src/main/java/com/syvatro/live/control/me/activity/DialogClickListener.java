package com.syvatro.live.control.me.activity;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * RelationStudentDialog's close area dismisses it; its commit button relates the picked students.
 */
class DialogClickListener extends OnSingleClickListener {

    private final RelationStudentDialog dialog;

    DialogClickListener(RelationStudentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == dialog.closeLayout) {
            dialog.dismiss();
        } else if (v == dialog.commitButton) {
            dialog.submit();
        }
    }
}
