/*
 * Static helpers for the dialer, local broadcasts, and device and package facts: channel
 * meta-data, version name, brand, model, OS release and one IPv4 address. The package lookups take
 * their context from MainApplication.getContext(), not from a parameter, so that context must be
 * set before they run. Lookup failures are logged or swallowed and come back as "" instead of
 * being thrown.
 */
package com.dalmeren.businesstravel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalmeren.businesstravel.MainApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device and app facts sent with login, the dialer, and the app's local broadcasts.
 */
public class AppUtil {

    /**
     * Opens the dialer with the number filled in; an empty number opens nothing.
     */
    public static void callPhone(Context context, String phone) {
        // TextUtils.isEmpty is true for both null and "", so neither starts a dial intent.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The context may not be an Activity, for example the application context. Starting an
        // activity from such a context without FLAG_ACTIVITY_NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * The distribution channel, from the manifest's CHANNEL meta-data; "" when it has none.
     */
    public static String getChannel() {
        Context context = MainApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Manifest meta-data may be parsed as a number rather than text, so String.valueOf is
            // used instead of a cast; an integer channel comes back as its digits.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("AppUtil", e.getMessage());
        }
        return "";
    }

    public static String getVersionName() {
        Context context = MainApplication.getContext();
        try {
            // Flag 0 asks for no extra package details; versionName itself may be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one; "" when there is none.
     */
    public static String getIPAddress(Context context) {
        // getNetworkInterfaces may throw SocketException or return null, and
        // Collections.list(null) throws NullPointerException; this catch covers both and falls
        // through to "".
        try {
            // The result depends on the order the system lists interfaces and addresses in; the
            // first match wins and IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("AppUtil", e.getMessage());
        }
        return "";
    }
}
