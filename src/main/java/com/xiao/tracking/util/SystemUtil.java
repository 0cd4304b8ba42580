/*
 * Reads two device facts: the most accurate last known location across all enabled providers, and
 * the Android release string.
 */
package com.xiao.tracking.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import java.util.List;

public class SystemUtil {

    /**
     * 获取定位
     */
    public static Location getLastKnownLocation(Context context) {
        // Any exception, such as the SecurityException thrown when location permission is missing,
        // is printed and turned into null; null is also returned when no enabled provider has a
        // fix.
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // A smaller getAccuracy means a tighter radius in meters, so a 20 m fix replaces a
                // 500 m one.
                if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
            return bestLocation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }


}
