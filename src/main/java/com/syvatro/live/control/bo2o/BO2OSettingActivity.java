/*
 * An activity that supplies its class name as the statistics tag and reports to its base activity
 * that it has no fragment.
 */
package com.syvatro.live.control.bo2o;

import android.content.Context;

import com.syvatro.live.common.activity.BaseActivity;

public class BO2OSettingActivity extends BaseActivity {

    public static void start(Context context) {
    }

    @Override
    protected String getStatisticTag() {
        return "BO2OSettingActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
