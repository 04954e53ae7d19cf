/*
 * Holds shared pieces for Cache-Control headers: a max-age prefix, an only-if-cached value with 60
 * seconds stale, and zero.
 */
package com.dalmeren.businesstravel.http.api;

public interface BaseNetWorkerService {
    int CACHE_STALE_SHORT = 10;
    int CACHE_STALE_LONG = 60;

    /**
     * 查询网络的Cache-Control设置
     */
    String CACHE_CONTROL_AGE = "Cache-Control: public, max-age=";
    String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_LONG;
    String CACHE_CONTROL_NETWORK = "0";
}
