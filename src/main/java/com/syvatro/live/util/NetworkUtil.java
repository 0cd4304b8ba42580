/*
 * Queries ConnectivityManager and TelephonyManager for connection state, network type, mobile
 * generation and roaming. The methods are independent and each reads fresh system state on every
 * call; some return type constants, others labels such as "WIFI"/"4G" or "wifi"/"4g". The toast
 * variants wrap isNetworkConnected and show a string resource through XToast when offline.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.welvitor.player.util.AssertUtil;

import com.syvatro.live.R;

public class NetworkUtil {
    /**
     * Returned by getNetWorkType when there is no context or no connected active network.
     */
    public static final int TYPE_NONE = -1;
    private static final String logTag = "NetworkUtil";
    public static final Uri uri = Uri.parse("content://telephony/carriers");


    /**
     * Scans every network, not just the active one, and returns true as soon as any reports
     * CONNECTED; it returns false if the manager or the list is missing.
     */
    public static boolean checkNetState(Context context) {// 判断网络是否连接
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        netstate = true;
                        break;
                    }
                }
            }
        }
        return netstate;
    }

    /**
     * 获取网络类型
     */
    public static int getNetWorkType(Context context) {
        if (null == context) {
            return TYPE_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            // A network that is still connecting is treated as absent here, unlike in
            // isNetworkConnected.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Returns a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE.
                return networkInfo.getType();
            }
        }
        return TYPE_NONE;

    }

    /**
     * 获取网络的类型(2g 3g 4g or wifi)
     *
     * @return
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Stays empty when there is no connected active network, or when that network is neither
        // Wi-Fi nor mobile.
        String type = "";
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subtypename = networkInfo.getSubtypeName();
                // Starts from the subtype name, so a subtype not listed below and not matched in
                // the default branch is returned under the system's own label.
                type = subtypename;
                Log.e("cocos2d-x", "Network getSubtypeName : " + subtypename);
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = "4G";
                        break;
                    // Subtypes outside the switch fall back to matching the name,
                    // case-insensitively, against three 3G standard names.
                    default:
                        // 中国移动 联通 电信 三种3G制式
                        if (subtypename.equalsIgnoreCase("TD-SCDMA") || subtypename.equalsIgnoreCase("WCDMA") || subtypename.equalsIgnoreCase("CDMA2000")) {
                            type = "3G";
                        }
                        break;
                }
                Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(subtype).toString());
            }
        }
        Log.e("cocos2d-x", "Network Type : " + type);
        return type;
    }

    public static String getNetworkTypePrint(Context context) {
        String type = "none";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike getNetworkType, the connected state is not checked, so a disconnected active
        // network is still classified. With no active network, or one that is neither Wi-Fi nor
        // mobile, the result is "none".
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net == null) return type;
        int networkType = net.getType();
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            int subType = net.getSubtype();
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Roaming moves LTE, EVDO_0 and CDMA into "unknown_mobile_network", while UMTS, HSDPA,
            // GPRS and EDGE get their label whether roaming or not.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE && !tm.isNetworkRoaming()) {
                type = "4g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tm.isNetworkRoaming())) {
                type = "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE || (subType == TelephonyManager.NETWORK_TYPE_CDMA && !tm.isNetworkRoaming())) {
                type = "2g";
            } else {
                type = "unknown_mobile_network";
            }
        }
        return type;
    }

    /**
     * Check if there is any connected mobile data
     *
     * @return
     */
    public static boolean isMobileDataEnable(Context context) throws Exception {
        // Nothing is caught here, so any exception from the lookup reaches the caller, unlike
        // isWifiDataEnable, which returns false instead.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info.isConnectedOrConnecting();
    }

    /**
     * 获取网络类型是否是手机网络 *
     */
    public static boolean isNetWorkMobileType(Context context) {
        return getNetWorkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断网络连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        AssertUtil.assertTrue(context != null, "context cannot be null");

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static boolean isNetworkConnectedWithToast(Context context) {
        // Uses R.string.local_net_error as the message.
        return isNetworkConnectedWithToast(context, R.string.local_net_error);
    }

    public static boolean isNetworkConnectedWithToast(Context context, int resId) {
        // A null context returns false without showing a toast.
        if (context == null) return false;
        if (isNetworkConnected(context)) {
            return true;
        } else {
            XToast.show(context, resId, null, 0);
            return false;
        }
    }

    public static boolean isNetworkConnectedWithCenterToast(Context context) {
        return isNetworkConnectedWithCenterToast(context, R.string.local_net_error);
    }

    public static boolean isNetworkConnectedWithCenterToast(Context context, int resId) {
        if (context == null) return false;
        if (isNetworkConnected(context)) {
            return true;
        } else {
            XToast.showCenter(context, resId, null, 0);
            return false;
        }
    }

    /**
     * Check if there is any connected WiFi mobile data
     *
     * @return
     */
    public static boolean isWifiDataEnable(Context context) {
        boolean isWifiDataEnable = false;
        // Any exception during the lookup is turned into false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            isWifiDataEnable = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI)
                    .isConnectedOrConnecting();
        } catch (Exception e1) {
            isWifiDataEnable = false;
        }
        return isWifiDataEnable;
    }

    /**
     * 判断当前移动网络是否处于漫游状态
     */

    public static boolean isNetworkRoaming(Context context) {
        boolean isRoaming = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            Log.w(logTag, "couldn't get connectivity manager");
        } else {
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // Only a mobile active network can count as roaming; Wi-Fi or no network gives false.
            if (activeNetInfo != null
                    && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.isNetworkRoaming()) {
                    Log.d(logTag, "network is roaming");
                    isRoaming = true;
                } else {
                    Log.d(logTag, "network is not roaming");
                }
            } else {
                Log.d(logTag, "not using mobile network");
            }
        }
        return isRoaming;
    }

}
