package com.nortenex.library.util;

/**
 * Pages of the home screen's booking entries, numbered from 1.
 */
public class UrlHelper {

    private UrlHelper() {
    }

    public static String getTabUrl(int tab) {
        return UrlConfig.getUrl(400 + tab);
    }
}
