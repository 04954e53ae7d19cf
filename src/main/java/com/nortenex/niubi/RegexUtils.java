/*
 * Tests text against the mainland mobile pattern; null or empty text fails before matching, so
 * "13800000001" passes while "" fails.
 */
package com.nortenex.niubi;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }
}
