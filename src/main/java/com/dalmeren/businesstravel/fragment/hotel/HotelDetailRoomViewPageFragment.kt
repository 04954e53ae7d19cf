/*
 * Shows one full-size image in a pager page. newInstance stores the image URL in the arguments
 * Bundle under "image_url". onCreateView inflates the layout and keeps it in rootView, and
 * initView reads the URL back and hands it to ImageUtil. initView therefore depends on rootView
 * having been set by onCreateView first.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.utils.ImageUtil
import com.nortenex.niubi.R

class HotelDetailRoomViewPageFragment : BaseFragment() {

    private var mImageUrl: String = ""
    private var rootView: View? = null

    override fun onBackPressed(): Boolean {return false}

    override fun initView() {
        if (arguments != null) {
            // A missing key gives null, which the elvis operator turns into an empty string, so
            // mImageUrl is never null.
            mImageUrl = arguments!!.getString("image_url") ?: ""
        }
        // If rootView is still null here, a null ImageView is passed to ImageUtil along with the
        // URL.
        ImageUtil.displayForBigImage(rootView?.findViewById<ImageView>(R.id.image_show), mImageUrl, 0)


    }

    companion object { // 新建实例并传递参数

        fun newInstance(image_url: String): HotelDetailRoomViewPageFragment { // 新建fragment
            val fragment = HotelDetailRoomViewPageFragment()
            // 传递参数
            val args = Bundle()
            // This key must match the one read in initView, or the image URL comes back as empty.
            args.putString("image_url", image_url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(com.dalmeren.businesstravel.R.layout.hotel_item_fragment_hotel_image, container, false)
        return rootView
    }
}
