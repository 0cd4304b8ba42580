/*
 * Opens a web view on the calendar path under the root URL from RootUrls, passing the current
 * login token as the token query parameter.
 */
package com.syvatro.live.control.curriculum.mine;

import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.common.activity.BaseWebViewActivity;
import com.syvatro.live.domain.user.AccountManager;

/**
 * 我的课程表
 */
public class CalendarActivity extends BaseWebViewActivity {

    @Override
    protected String getTargetUrl() {
        return RootUrls.getXiaoRootUrl() + "h5/calendar" + "?token=" + AccountManager.getInstance().getLoginToken();
    }

    @Override
    protected String getStatisticTag() {
        return "CalendarActivity";
    }
}
