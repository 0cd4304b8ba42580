/*
 * Reads facts about the installed package from PackageManager, and each lookup that fails maps to
 * a neutral value: 0, an empty string or false. checkSign hashes every signing certificate with
 * SHA-256 and compares each one to the stored digest.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Process;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The installed package's version, name, channel and signature.
 */
public class AppInfoUtil {
    /**
     * Digest (SHA-256, hex) of the release signing certificate. The source tree does not hold it, so
     * checkSign matches no package.
     */
    private static final String RELEASE_CERT_SHA256 = null;

    /**
     * Null when the package manager doesn't know this package name; callers check for null instead
     * of catching.
     */
    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, so String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The channel the package was built for, from the manifest's meta-data "CHANNEL"; empty if none.
     */
    public static String getChannel(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString gives null for a missing key and also for a value the manifest
            // stored as another type, such as a plain number, so both cases come back as an empty
            // string.
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean is64Bit() {
        // Reports whether this process runs 64-bit code, not everything the device can run.
        return Process.is64Bit();
    }

    /**
     * True only when the package is signed with the release certificate.
     */
    public static boolean checkSign(Context context) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return false;
        }
        for (Signature signature : info.signatures) {
            // One certificate that doesn't match is enough to return false; equalsIgnoreCase also
            // accepts a stored digest written in upper case.
            if (!sha256(signature.toByteArray()).equalsIgnoreCase(RELEASE_CERT_SHA256)) {
                return false;
            }
        }
        return true;
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                // %02x turns each byte, negative ones included, into two lower-case hex digits, so
                // the 32-byte digest becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // An empty result never equals a digest, so checkSign then returns false.
            return "";
        }
    }
}
