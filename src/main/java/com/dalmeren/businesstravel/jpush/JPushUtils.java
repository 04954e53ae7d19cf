package com.dalmeren.businesstravel.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push registration: after a login the device is tagged with the member id as its alias, so that
 * pushes for that member reach it.
 */
public class JPushUtils {

    private static int sequence = 0;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), ++sequence, alias);
    }
}
