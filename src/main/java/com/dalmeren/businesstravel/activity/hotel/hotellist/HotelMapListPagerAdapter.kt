/*
 * Supplies one ViewPager2 page per hotel in temp. Each HotelMapListFragment sends its item clicks
 * back to activity.onListItemClick. setMapStatus finds a page by hotel_id and asks the pager to
 * rebind it.
 */
package com.dalmeren.businesstravel.activity.hotel.hotellist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalmeren.businesstravel.fragment.hotel.HotelMapListFragment
import com.dalmeren.businesstravel.hotel.bean.HotelCityBusinessInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo

import java.util.ArrayList

class HotelMapListPagerAdapter(
    private val temp: ArrayList<HotelListInfo>,
    private val activity: HotelListActivity
): FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        // The page count follows temp, so any change to that list must be followed by a notify
        // call on this adapter.
        return temp.size
    }

    override fun createFragment(position: Int): Fragment {
        return HotelMapListFragment.newInstance(temp[position]) { data, hotel_id, hotel_cat ->
            activity.onListItemClick(
                data,
                hotel_id,
                hotel_cat
            )
        }
    }

    /**
     * Redraws the page of the hotel whose marker was tapped.
     */
    fun setMapStatus(info: HotelCityBusinessInfo) {
        // Takes the first page with a matching hotel_id. indexOfFirst returns -1 when no hotel
        // matches, and in that case no page is redrawn.
        val index = temp.indexOfFirst { it.hotel_id == info.hotel_id }
        if (index >= 0) notifyItemChanged(index)
    }
}
