/*
 * Receives the result of the location-permission request for HotelFragment. Both outcomes are only
 * logged, then it clears isShowDialog, asks the main activity's home fragment for a location, and
 * resets the keyword search state, the condition text and its delete icon.
 */
package com.dalmeren.businesstravel.activity.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.http.api.observer.BaseObjectObserver
import com.dalmeren.businesstravel.utils.LogUtil

internal class HotelFragmentLocateObserver(fragment: HotelFragment) :
    BaseObjectObserver<Boolean>() {
    private val fragment = fragment

    /**
     * This path only logs, so the fragment state and the keyword search stay as they were.
     */
    override fun onFailure(e: Throwable) {
        LogUtil.e("locate", "用户获取定位权限出错：" + e.message)

    }

    override fun onSuccess(granted: Boolean?) {
        if (granted == true) {
            LogUtil.e("locate", "用户允许定位权限")
        } else {
            LogUtil.e("locate", "用户拒绝定位权限")
        }

        fragment.isShowDialog = false
        (fragment.activity as NewMainActivity?)?.mNewHomeFragment?.getLocation()

        // The keyword id, name and type are cleared together with the visible condition text, so
        // no earlier keyword search outlives this reset.
        fragment.keyWordID = ""
        fragment.keyWordName = ""
        fragment.keyWordType = ""
        (fragment.view?.findViewById<View>(R.id.hotel_condition_tv) as TextView?)?.text = ""
        (fragment.view?.findViewById<View>(R.id.delete_search) as ImageView?)?.visibility =
            View.GONE
    }

}
