package com.nortenex.library.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The shell's web pages by key (for example 101 to 104 the approval and travel-rule pages),
 * served by the chosen environment's server.
 */
public class UrlConfig {

    private UrlConfig() {
    }

    public static String getUrl(int key) {
        return getUrlByKey(String.valueOf(key));
    }

    /**
     * "" for an empty key.
     */
    public static String getUrlByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return UrlUtils.getBaseUrl() + "shell/page?key=" + Uri.encode(key);
    }
}
