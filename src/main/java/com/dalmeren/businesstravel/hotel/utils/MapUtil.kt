/*
 * Checks by package name whether each of three navigation apps is installed, and launches one of
 * them with a route to a point and a label. Each open method builds that app's own URI and escapes
 * the label with Uri.encode, so a space or ampersand cannot split the query. It then passes the
 * URI to open, which pins the intent to that package. Only one of the three converts the
 * coordinates before building its URI.
 */
package com.dalmeren.businesstravel.hotel.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Hands a route to the hotel to an installed navigation app (Gaode, Baidu or Tencent maps).
 * Coordinates come in GCJ-02 (AMap's system); Baidu gets them converted to BD-09.
 */
object MapUtil {
    private const val GAODE = "com.autonavi.minimap"
    private const val BAIDU = "com.baidu.BaiduMap"
    private const val TENCENT = "com.tencent.map"

    @JvmStatic
    fun isGdMapInstalled(context: Context?): Boolean = isInstalled(context, GAODE)

    @JvmStatic
    fun isBaiduMapInstalled(context: Context?): Boolean = isInstalled(context, BAIDU)

    @JvmStatic
    fun isTencentMapInstalled(context: Context?): Boolean = isInstalled(context, TENCENT)

    /**
     * A null context answers false. Otherwise only a NameNotFoundException from getPackageInfo
     * counts as not installed.
     */
    private fun isInstalled(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun openGaoDeNavi(context: Context, lat: Double, lng: Double, name: String) {
        open(context, GAODE, "amapuri://route/plan/?dlat=$lat&dlon=$lng&dname=${Uri.encode(name)}&dev=0&t=0")
    }

    @JvmStatic
    fun openBaiDuNavi(context: Context, lat: Double, lng: Double, name: String) {
        // GCJ-02 to BD-09
        val x = lng
        val y = lat
        // Worked at lat 0, lng 0: z = 0 + 0.00002·sin 0 = 0, and theta = atan2(0,0) + 0.000003·cos
        // 0. That gives bdLng = 0.0065 and bdLat = 0.006.
        val z = sqrt(x * x + y * y) + 0.00002 * sin(y * Math.PI * 3000.0 / 180.0)
        val theta = atan2(y, x) + 0.000003 * cos(x * Math.PI * 3000.0 / 180.0)
        val bdLng = z * cos(theta) + 0.0065
        val bdLat = z * sin(theta) + 0.006
        open(context, BAIDU, "baidumap://map/direction?destination=latlng:$bdLat,$bdLng|name:${Uri.encode(name)}&coord_type=bd09ll&mode=driving")
    }

    @JvmStatic
    fun openTencentMap(context: Context, lat: Double, lng: Double, name: String) {
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&to=${Uri.encode(name)}&tocoord=$lat,$lng&referer=${context.packageName}")
    }

    private fun open(context: Context, packageName: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. If the package is absent, startActivity throws
        // ActivityNotFoundException, and the install checks above let a caller find that out
        // beforehand.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
