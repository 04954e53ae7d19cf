/* Stand-in for the JPush push SDK (not served): it keeps the alias the app registers; no pushes arrive. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }
}
