/*
 * Reacts to connectivity broadcasts by asking NetworkUtil for the current network type and, only
 * when it differs from the last one seen, posting a wifi, mobile or no-network event on RxBus.
 */
package com.syvatro.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.NetworkUtil;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Starts at -2 so the first broadcast counts as a change unless NetworkUtil itself returns -2.
     */
    private int lastNetworkType = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        int type = NetworkUtil.getNetWorkType(context);
        if(lastNetworkType != type) {
            lastNetworkType = type;
            if(type == 1){
                KLog.i("NetworkStateReceiver", "change to wifi network");
                RxBus.getInstance().post(new RxEvents.ChangeToWifiNetworkEvent());
            }else if(type == 0){
                KLog.i("NetworkStateReceiver", "change to mobile network");
                RxBus.getInstance().post(new RxEvents.ChangeToMobileNetworkEvent());
            }else if(!NetworkUtil.isNetworkConnected(context)){
                KLog.i("NetworkStateReceiver", "change to no network");
                RxBus.getInstance().post(new RxEvents.ChangeToNoNetEvent());
            }
        }
    }
}
