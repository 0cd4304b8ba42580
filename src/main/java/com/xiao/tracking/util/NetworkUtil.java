/*
 * Finds the device's first non-loopback IPv4 address by walking every network interface, and maps
 * the active connection to a Constants network code. Neither method throws: a failed address
 * lookup gives "", and a missing or disconnected network gives NETWORK_OTHER.
 */
package com.xiao.tracking.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiao.tracking.Constants;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts for the tracking SDK: the device's IPv4 address and the network type code of
 * Constants (wifi, 4G, 5G, other).
 */
public class NetworkUtil {

    /**
     * The first non-loopback IPv4 address of the device, or "" when there is none.
     */
    public static String getIpAddress(Application application) {
        try {
            // Interfaces and addresses are visited in the order the system lists them, so with
            // wifi and mobile both up the result is whichever comes first; IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one while enumerating, is logged and falls through to the
            // empty result.
            LogUtil.logError("获取IP失败:" + e.getMessage());
        }
        return "";
    }

    public static int getSDKNetworkType(Application application) {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Constants.NETWORK_OTHER;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Constants.NETWORK_WIFI;
        }
        // Mobile networks other than LTE and NR, such as 3G, fall through to NETWORK_OTHER, as do
        // ethernet and all other connection types.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                return Constants.NETWORK_4G;
            }
            if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_NR) {
                return Constants.NETWORK_5G;
            }
        }
        return Constants.NETWORK_OTHER;
    }
}
