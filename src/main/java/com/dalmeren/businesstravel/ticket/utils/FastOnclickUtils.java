package com.dalmeren.businesstravel.ticket.utils;

/**
 * Guards the train order buttons against repeated taps: a tap is let through only when the last
 * one let through lies at least MIN_DELAY_TIME ms back.
 */
public class FastOnclickUtils {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when this tap may act, false when it follows the last accepted one too closely
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
