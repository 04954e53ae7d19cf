/*
 * Shows one image of a hotel's gallery and opens the full gallery screen when tapped. newInstance
 * assigns the image URL, the last-page flag, the image list, the collection flag and the hotel id
 * straight to fields rather than to an arguments Bundle. onCreateView inflates the layout into
 * rootView, and initView then shows the image, sets whether the show-more button is visible and
 * wires up two click listeners. Both listeners start HotelImageActivity with the same three
 * extras.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelImageActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.hotel.bean.HotelImageInfo
import com.dalmeren.businesstravel.utils.ImageUtil

class HotelDetailTopFragment : BaseFragment() {

    private var mImageUrl: String = ""
    /**
     * Set from newInstance; only true shows the show-more button.
     */
    private var isLast: Boolean = false
    private var mImageList: ArrayList<HotelImageInfo> = ArrayList()
    /**
     * Passed through unchanged as the "hotel_collection_flag" extra.
     */
    private var mCollectionFlag: String = ""
    private var mHotelId: String = ""
    private var rootView: View? = null

    override fun onBackPressed(): Boolean {return false}

    override fun initView() {
        // A true isLast gives VISIBLE; false gives GONE, so the hidden button takes no layout
        // space.
        view!!.findViewById<Button>(R.id.show_more).visibility = when (isLast) { true -> View.VISIBLE else -> View.GONE }

        // rootView is the view inflated in onCreateView; if it is null, a null ImageView is
        // passed.
        ImageUtil.displayForBigImage(rootView?.findViewById<ImageView>(com.nortenex.niubi.R.id.image_show), mImageUrl, 0)

        // Tapping the image opens the gallery exactly as the show-more button does.
        view!!.findViewById<ImageView>(R.id.image_show).setOnClickListener {

            // mImageList goes in as an ArrayList extra, together with the collection flag and
            // hotel id under fixed keys.
            activity?.startActivity(Intent(activity, HotelImageActivity::class.java)
                    .putExtra("hotel_image", mImageList)
                    .putExtra("hotel_collection_flag", mCollectionFlag)
                    .putExtra("hotel_id", mHotelId)
            )
        }

        view!!.findViewById<Button>(R.id.show_more).setOnClickListener {

            activity?.startActivity(Intent(activity, HotelImageActivity::class.java)
                    .putExtra("hotel_image", mImageList)
                    .putExtra("hotel_collection_flag", mCollectionFlag)
                    .putExtra("hotel_id", mHotelId)
            )
        }

    }

    companion object { // 新建实例并传递参数

        /**
         * is_last defaults to false, so the button stays hidden unless the caller passes true.
         * Every value is written to a field directly; nothing goes into arguments.
         */
        fun newInstance(image_url: String,is_last: Boolean = false,imageList: ArrayList<HotelImageInfo>,collectionFlag: String,mHotelId: String): HotelDetailTopFragment { // 新建fragment

            val fragment = HotelDetailTopFragment()
            fragment.mImageList = imageList
            fragment.mCollectionFlag = collectionFlag
            fragment.mHotelId = mHotelId
            fragment.mImageUrl = image_url
            fragment.isLast = is_last
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {

        // Kept in rootView so that initView can find the ImageView.
        rootView = inflater.inflate(R.layout.hotel_item_fragment_hotel_image, container, false)
        return rootView
    }
}
