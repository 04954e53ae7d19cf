package com.nortenex.library.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The chosen environment (stored under "dev_type") and the addresses built on it.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    public static void setDevType(int devType) {
        SPUtils.getInstance().put("dev_type", devType);
    }

    public static int getDevType() {
        return SPUtils.getInstance().getInt("dev_type", 0);
    }

    /**
     * The server of the chosen environment, ending with "/".
     */
    public static String getBaseUrl() {
        return EnvironmentConfig.getHost(getDevType());
    }

    public static String getPageUrl(String key) {
        return UrlConfig.getUrlByKey(key);
    }

    /**
     * The order list page of one kind: "11" flights, "21" hotels, "31" trains, "000" all.
     */
    public static String getOrderUrl(String orderType) {
        return UrlConfig.getUrlByKey("order") + "&type=" + orderType;
    }
}
