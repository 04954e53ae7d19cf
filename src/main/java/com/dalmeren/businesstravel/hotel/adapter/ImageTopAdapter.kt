/*
 * Builds the header image pages for hotel detail, one HotelDetailTopFragment per ImageInfo. Each
 * page also gets the full HotelImageInfo list, the collection flag and the hotel id.
 */
package com.dalmeren.businesstravel.hotel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalmeren.businesstravel.fragment.hotel.HotelDetailTopFragment
import com.dalmeren.businesstravel.hotel.bean.HotelImageInfo
import com.dalmeren.businesstravel.hotel.bean.ImageInfo

class ImageTopAdapter(
    fm: FragmentManager,
    behavior: Int,
    private val list: ArrayList<ImageInfo>,
    private val imageList: ArrayList<HotelImageInfo>,
    private val collectionFlag: String,
    private val hotelId: String
) :FragmentPagerAdapter(fm, behavior){
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // The flag is true only for the last page, and only when there are more than four images.
        // With 6 images, only position 5 gets true; with 4 images, no page does.
        return HotelDetailTopFragment.newInstance(list[position].big_url?:"",(list.size>4)&&(list.size-1 == position),imageList,collectionFlag,hotelId)
    }
}
