/*
 * Supplies one PreviewImageFragment per ImageInfo for a pager. It passes the entry's big_url, or
 * an empty string when that is null, and the page count equals the list size.
 */
package com.dalmeren.businesstravel.hotel.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalmeren.businesstravel.fragment.hotel.PreviewImageFragment
import com.dalmeren.businesstravel.hotel.bean.ImageInfo

class ImagePreviewAdapter(fm: FragmentManager, behavior: Int, val list: List<ImageInfo>) :
    FragmentPagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        return PreviewImageFragment.newInstance(list[position].big_url?:"")
    }

}
