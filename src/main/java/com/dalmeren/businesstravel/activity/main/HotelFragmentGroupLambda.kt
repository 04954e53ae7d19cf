/*
 * Callback that takes a group company string. It first calls goToHotelGroup on the fragment, then
 * opens HotelGroupBrandGoActivity with the fragment's stringent flag, examine id, member and
 * member list, and the string under "group_company".
 */
package com.dalmeren.businesstravel.activity.main

import android.content.Intent
import com.dalmeren.businesstravel.activity.hotel.HotelGroupBrandGoActivity
import java.io.Serializable
import kotlin.jvm.internal.Lambda

internal class HotelFragmentGroupLambda(fragment: HotelFragment) :
    Lambda<Unit>(1),
    (String) -> Unit {
    private val fragment = fragment

    override fun invoke(it: String) {
        fragment.goToHotelGroup()
        fragment.mContext.startActivity(
            Intent(fragment.mContext, HotelGroupBrandGoActivity::class.java)
                .putExtra("hotel_is_stringent", fragment.isStringent)
                .putExtra("hotel_examine_id", fragment.tempExamineId)
                .putExtra("member", fragment.memberBean as Serializable?)
                .putExtra("member_list", fragment.memberListBean as Serializable?)
                .putExtra("group_company", it)

        )
    }

}
