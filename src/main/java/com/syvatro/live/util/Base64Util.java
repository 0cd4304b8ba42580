package com.syvatro.live.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a string's UTF-8 bytes on one line, so it can be put into a JavaScript string literal.
 */
public class Base64Util {

    public static String encode64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
