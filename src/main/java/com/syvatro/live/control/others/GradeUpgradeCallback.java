package com.syvatro.live.control.others;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.KLog;

/**
 * Answer of the grade confirmation that GradeUpgradeDialog sends; the dialog shows the same either
 * way, so the result is only logged.
 */
class GradeUpgradeCallback extends BaseSubscriber<EmptyEntity> {

    GradeUpgradeCallback(GradeUpgradeDialog dialog) {
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        KLog.i("GradeUpgradeDialog", "grade confirmed");
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        KLog.w("GradeUpgradeDialog", "grade confirm failed: " + err + " " + msg);
    }
}
