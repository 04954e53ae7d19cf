package com.dalmeren.businesstravel.ticket.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dalmeren.businesstravel.MainApplication;

/**
 * Utility class for dp/px/sp transformations.
 */
public class PixelUtil {

    /**
     * Taken once when the class loads; every overload without a Context parameter uses it.
     */
    private static Context mContext = MainApplication.getContext();

    /**
     * dp 转 px
     *
     * @param dip dp size
     * @return pixel size
     */
    public static int dp2px(float dip) {
        // Scale is densityDpi / 160; at 480 dpi, 10 dp gives 10 * 3 + 0.5 = 30.5, which truncates
        // to 30. The +0.5 rounds to nearest only for non-negative values.
        return (int) ((dip * ((float) mContext.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT)) + 0.5f);
    }

    /**
     * dp to px
     *
     * @param context 上下文
     * @param dip     dp size
     * @return pixel size
     */
    public static int dp2px(float dip, Context context) {
        return (int) ((dip * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT)) + 0.5f);
    }

    /**
     * px to dp
     *
     * @param pixel pixel size
     * @return dp size
     */
    public static int px2dp(float pixel) {
        // Inverse of dp2px; at 480 dpi, 31 px gives 31 * 160 / 480 + 0.5 ≈ 10.83, which truncates
        // to 10.
        return (int) (pixel * DisplayMetrics.DENSITY_DEFAULT / mContext.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }

    /**
     * px to dp
     *
     * @param pixel   pixel size
     * @param context 上下文
     * @return dp size
     */
    public static int px2dp(float pixel, Context context) {
        return (int) (pixel * DisplayMetrics.DENSITY_DEFAULT / context.getResources().getDisplayMetrics().densityDpi + 0.5f);
    }


    /**
     * sp to px
     *
     * @param spValue sp 转 px
     * @return pixel size
     */
    public static int sp2px(float spValue) {

        // scaledDensity includes the user's font size setting. Falls back to system resources if
        // the application context is null.
        final float fontScale = (mContext == null ? Resources.getSystem() : mContext.getResources()).getDisplayMetrics().scaledDensity;
        // With density 3 and font scale 1.15, 14 sp gives 14 * 3.45 + 0.5 = 48.8, which truncates
        // to 48.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * sp 转 px
     *
     * @param spValue sp 大小
     * @param context 上下文
     * @return 像素大小
     */
    public static int sp2px(float spValue, Context context) {
        //获取屏幕 DisplayMetrics 对象，通过对象获取字体缩放因子
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * px to sp
     *
     * @param pxValue pixel size
     * @return sp size
     */
    public static int px2sp(float pxValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        // Inverse of sp2px using the same font-scaled factor.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * px 转 sp
     *
     * @param pxValue pixel size
     * @param context 上下文
     * @return sp size
     */
    public static int px2sp(float pxValue, Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        // Uses the density float directly instead of densityDpi / 160.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
