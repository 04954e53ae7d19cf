/*
 * Shows a hotel's introduction page built from two optional intent extras: a comma-separated
 * facilities string shown as a two-column grid, and a parceled HotelSynopsisInfo whose fields fill
 * the name, check-in and check-out times, phone, description, star rating and address views. All
 * of this runs once in initView, after BaseActivity has inflated the layout named by
 * getContentResId. The facilities section is hidden whenever the string yields no items. Tapping
 * the phone text opens a confirmation dialog that dials through AppUtil.callPhone.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelTrafficAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelSynopsisInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass
import com.dalmeren.businesstravel.utils.AppUtil
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.hotel_activity_detail_synopsis_layout.*

//Hotel  酒店详情--》酒店简介

class HotelDetailSynopsisActivity:BaseActivity() {
    // Facility labels split from the extra; the list is filled before HotelTrafficAdapter is
    // created with it and is not changed afterwards.
    private var mList=ArrayList<String>()
    // Set only when the "hotel_detail" extra exists; the phone click listener reads it again at
    // tap time.
    private var mHotelSyDetail:HotelSynopsisInfo?=null
    private var mMergeFacilities:String?=""

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_detail_synopsis_layout
    }

    override fun initToolBar() {
        mCommonToolbar.visibility=View.GONE
        // Both calls cast mContext to Activity, so they rely on mContext being this screen.
        StatusBarUtil.setTransparent(mContext as Activity?)
        StatusBarUtil.setLightMode(mContext as Activity?)
    }

    override fun initView() {
        back.setOnClickListener {
            this.finish()
        }

        // When this extra is absent neither visibility branch runs, so the facility views keep
        // their layout defaults.
        if (intent.hasExtra("hotel_list_facilities")){
            mMergeFacilities=intent.getStringExtra("hotel_list_facilities")
            // A null or blank string adds nothing, so the section is hidden. For example,
            // "Wi-Fi,Parking" gives two grid cells, and "a,,b" gives three because split keeps the
            // empty middle piece.
            if (mMergeFacilities?.isNotBlank() == true) {
                mMergeFacilities?.split(",")?.forEach {
                    mList.add(it)
                }
            }

            if (mList.isNotEmpty()){
                if (mList.size>0){
                    equipment_list.visibility = View.VISIBLE
                    equipment.visibility = View.VISIBLE
                    line1.visibility = View.VISIBLE
                    val adapter = HotelTrafficAdapter(mList)
                    equipment_list.layoutManager = GridLayoutManager(this, 2)
                    equipment_list.adapter = adapter
                }else{
                    equipment_list.visibility =View.GONE
                    equipment.visibility = View.GONE
                    line1.visibility = View.GONE
                }
            }else{
                equipment_list.visibility =View.GONE
                equipment.visibility = View.GONE
                line1.visibility = View.GONE
            }
        }

        if (intent.hasExtra("hotel_detail")){

             // A null parcel falls back to an empty HotelSynopsisInfo, so the field reads below
             // still have an object to read from.
             mHotelSyDetail=intent.getParcelableExtra<HotelSynopsisInfo>("hotel_detail") ?: HotelSynopsisInfo()

            //酒店名字
            synopsis_name.text=mHotelSyDetail?.hotel_name

            //酒店入住时间及离店时间
            in_time.text="入住时间："+mHotelSyDetail?.live_in_time+"  离店时间："+mHotelSyDetail?.live_out_time

            //酒店电话
            hotel_phone.text="酒店电话："+mHotelSyDetail?.hotel_phone

            //描述
            synopsis_text.text=mHotelSyDetail?.hotel_introduce

            //酒店实际星级
            hotel_type.text="酒店星级："+ExtendClass.getHotelType(mHotelSyDetail?.star_level.toString())
            // A null star_level draws 5 stars, but the check below hides hotel_star for both null
            // and 0. So a value of 3 shows three stars, and null shows nothing.
            star_num_layout.setStarNumber(mHotelSyDetail?.star_level?:5)
            if ((mHotelSyDetail?.star_level ?: 0) == 0) {
                hotel_star.visibility =View.GONE
            }else{
                hotel_star.visibility =View.VISIBLE
            }

            //酒店地址
            hotel_address.text="酒店地址："+mHotelSyDetail?.hotel_address

            //电话跳转
            hotel_phone.setOnClickListener {
                val alertDialog = AlertDialog.Builder(mContext)
                alertDialog.setTitle("酒店电话")
                alertDialog.setMessage(mHotelSyDetail?.hotel_phone)
                // A null listener means this button only dismisses the dialog.
                alertDialog.setNegativeButton("取消", null)
                alertDialog.setPositiveButton("确认") { _, _ ->
                    if (mHotelSyDetail?.hotel_phone?.contains("/") == true) {
                        AppUtil.callPhone(this,mHotelSyDetail?.hotel_phone?.split("/")?.get(0))
                    } else {
                        AppUtil.callPhone(this,mHotelSyDetail?.hotel_phone)
                    }
                }
                alertDialog.show()
            }
        }
    }


}
