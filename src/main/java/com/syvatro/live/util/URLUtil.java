/*
 * Appends query parameters to a URL and picks the joining character from where '?' appears.
 */
package com.syvatro.live.util;

import android.text.TextUtils;

import java.util.Map;

/**
 * Description : URLUtil
 */

public class URLUtil {

    /**
     * 拼接url
     * @param oldUrl
     * @param newParams
     * @return
     */
    public static String appendParams(String oldUrl, Map<String, String> newParams) {
        if (TextUtils.isEmpty(oldUrl)) {
            return "";
        }

        // An empty map returns the trimmed URL unchanged.
        if (newParams.isEmpty()) {
            return oldUrl.trim();
        }

        StringBuilder stringBuilder = new StringBuilder("");
        for (String key : newParams.keySet()) {
            // Keys and values are written as they are, without encoding, in the map's iteration
            // order.
            stringBuilder.append(key).append("=").append(newParams.get(key)).append("&");
        }

        // Removes the '&' left after the last pair.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        String temp = oldUrl.trim();
        int oldLength = temp.length();
        int index = temp.indexOf("?");
        String url;
        // "a?" becomes "a?k=v", "a?x=1" becomes "a?x=1&k=v", and "a" becomes "a?k=v".
        if (index > -1) {
            if (oldLength - 1 == index) {
                url = temp + stringBuilder.toString();
            } else {
                url = temp + "&" + stringBuilder.toString();
            }
        } else {
            url = temp + "?" + stringBuilder.toString();
        }
        return url;
    }

}
