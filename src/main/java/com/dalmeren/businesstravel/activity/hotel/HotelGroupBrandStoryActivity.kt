/*
 * Shows one brand's story page from a HotelGroupBrandInfo parcel passed as "group_company_data",
 * filling the logo, name, description and large image once in initView.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.view.View
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo
import kotlinx.android.synthetic.main.hotel_activity_group_brand_more.*

//Hotel  酒店品牌故事

class HotelGroupBrandStoryActivity:BaseActivity() {
    private var mHotelGroupInfo: HotelGroupBrandInfo?=null

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_group_brand_more
    }

    override fun initToolBar() {
        mCommonToolbar.visibility=View.GONE
        setToolBar()
    }

    override fun initView() {

        //group_company_data
        if (intent.hasExtra("group_company_data")){
            // If the extra is missing the info stays null, so the texts are set to null and both
            // images are given resource id 0.
            mHotelGroupInfo=intent.getParcelableExtra("group_company_data")
        }

        back.setOnClickListener {
            this.finish()
        }
        logo.setImageResource(mHotelGroupInfo?.imageDetailId?:0)
        logo_name.text=mHotelGroupInfo?.hotelName
        hotel_detail.text=mHotelGroupInfo?.detailSy
        big_image.setImageResource(mHotelGroupInfo?.imageDetailBigId?:0)
    }

}
