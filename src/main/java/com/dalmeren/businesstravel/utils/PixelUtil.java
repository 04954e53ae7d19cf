/*
 * Converts sizes between dp, sp and px using display metrics from either a passed Context or the
 * application Context captured when the class loads. The dp2px/px2dp pairs scale by
 * densityDpi/160, the sp pairs scale by scaledDensity, and dip2px/px2dip scale by density. Every
 * result adds 0.5 before the int cast, so positive values round to the nearest pixel instead of
 * truncating.
 */
package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.content.res.Resources;

import com.dalmeren.businesstravel.MainApplication;

public class PixelUtil {
    /**
     * Read once at class initialization, so the one-argument overloads keep using whatever
     * MainApplication.getContext() returned when this class was first used.
     */
    private static Context mContext = MainApplication.getContext();

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        // Example: 10dp at densityDpi 480 gives 10 * 3 + 0.5 = 30.5, which the cast turns into 30.
        return  (int) (dp * (mContext.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f) + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dp(float px) {
        // Example: 45px at densityDpi 480 gives 45 * 160 / 480 + 0.5 = 15.5, which becomes 15.
        return (int) (((px) * 160) / mContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    public static int px2dp(float pxValue, Context context) {
        return (int) (pxValue * 160 / context.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    /**
     * sp转px
     * @return int
     */
    public static int sp2px(float spValue) {
        // Falls back to the system Resources when the stored context is null; dp2px, px2dp and
        // px2sp without a Context dereference it directly.
        Resources resources = mContext == null ? Resources.getSystem() : mContext.getResources();
        float fontScale = resources.getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int sp2px(float spValue,Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        float fontScale = resources.getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px转sp
     * @return int
     */
    public static int px2sp(float pxValue) {
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Example: 45px at scaledDensity 3.0 gives 15 + 0.5, which becomes 15.
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int px2sp(float pxValue,Context context) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
