package com.dalmeren.businesstravel.config;

/**
 * Server addresses. BaseHostUrl comes from the setting "businesstravel.host" (a system property),
 * which points at this machine; AboutUsActivity and DomainSwitchActivity switch it at run time.
 */
public class UrlConfig {
    public static String BaseHostUrl = System.getProperty("businesstravel.host", "http://localhost:8080/");
    public static String UseCarUrl = "https://dache.amap.com/";
}
