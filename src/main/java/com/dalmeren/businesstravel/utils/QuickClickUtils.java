/*
 * Reports whether a click came too soon after the previous one by comparing the current time with
 * one static timestamp. Every caller shares that timestamp, so clicks on different views count
 * against each other.
 */
package com.dalmeren.businesstravel.utils;

public class QuickClickUtils {
    private static long lastClickTime;
    private static final int spaceTime = 1000;

    /**
     * 判断点击操作是否过于频繁
     *
     * @return true  过于频繁
     */
    public static boolean isFastClick() {
        return isFastClick(spaceTime);
    }

    /**
     * 判断点击操作是否过于频繁
     *
     * @param spaceTime 多久算过于频繁
     * @return true 过于频繁
     */
    public static boolean isFastClick(int spaceTime) {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Returns true (too fast) when the gap is at most spaceTime ms; with the default 1000,
        // clicks 1000 ms apart still count as too fast.
        if (currentTime - lastClickTime <= spaceTime) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        // Updated on every call, including calls reported as too fast, so clicking steadily every
        // 800 ms keeps returning true.
        lastClickTime = currentTime;
        return isAllowClick;
    }
}
