package com.nortenex.library.net;

import com.nortenex.library.util.UrlConfig;

/**
 * Web page addresses for the web tabs: buildUrl for the web app's entry (key 301), buildPageUrl
 * for a single page.
 */
public class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(String key) {
        return UrlConfig.getUrlByKey(key);
    }

    public static String buildPageUrl(String key) {
        return UrlConfig.getUrlByKey(key);
    }
}
