package com.syvatro.live.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: phone numbers (shown grouped as "138 0000 0000"), names and passwords.
 */
public class CheckUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z]+$");
    private static final Pattern LETTER_OR_NUM = Pattern.compile("^[a-zA-Z0-9]*$");

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The number without the separators the input field puts between its groups.
     */
    public static String DeletePhoneLine(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s-]", "");
    }

    /**
     * A name holds Chinese characters and letters only.
     */
    public static boolean isNameLeggle(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    public static boolean isLetterOrNum(String text) {
        return text != null && LETTER_OR_NUM.matcher(text).matches();
    }
}
