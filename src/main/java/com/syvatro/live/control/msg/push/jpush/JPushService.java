/*
 * Exposes the JPush SDK's common service under this app's class, adding no behaviour.
 */
package com.syvatro.live.control.msg.push.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

}
