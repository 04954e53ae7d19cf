package com.nortenex.niubi;

import android.text.TextUtils;

/**
 * The text shown for a message: the message itself, or a general one when there is none (a
 * request that got no answer reports "").
 */
public class MessageHelper {

    static final String NO_ANSWER = "网络不给力，请稍后重试";

    private MessageHelper() {
    }

    public static String getMessage(String key) {
        return TextUtils.isEmpty(key) ? NO_ANSWER : key;
    }

    public static String getDetailMessage(String key) {
        return getMessage(key);
    }
}
