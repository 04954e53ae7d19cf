/*
 * Shows a fixed list of hotel-group brand cards and forwards the booking context received from the
 * caller. initView first reads the optional extras (a strictness flag, an examine id, a member
 * list and a chosen member). It then builds the brand entries in display order and gives both the
 * entries and the extras to HotelGroupBrandAdapter, which handles what happens when a card is
 * chosen. A scroll listener switches between a floating back button at the top and a header bar
 * once the content has scrolled.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.bean.MemberListBean
import com.dalmeren.businesstravel.bean.respone.ChooseMemberResultBean
import com.dalmeren.businesstravel.hotel.adapter.HotelGroupBrandAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelGroupBrandInfo
import com.dalmeren.businesstravel.utils.UserConfigUtils
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.hotel_activity_group_brand.*

//Hotel  酒店品牌展示

class HotelGroupBrandActivity:BaseActivity() {

    private var mList=ArrayList<HotelGroupBrandInfo>()
    // These defaults (false, an empty string, null) stay in place for any extra the caller leaves
    // out.
    private var isStringent:Boolean=false
    private var hotelExamineId:String=""
    private var memberListBean:MemberListBean?=null
    private var memberBean:ChooseMemberResultBean?=null

    override fun initToolBar() {
        mCommonToolbar.visibility=View.GONE
        setToolBar()
    }

    override fun initView() {
        back.setOnClickListener {
            this.finish()
        }
        // Both buttons close the screen, and the scroll listener shows only one of them at a time.
        back_1.setOnClickListener {
            this.finish()
        }

        // hotel_is_stringent
        if (intent.hasExtra("hotel_is_stringent")){
            isStringent=intent.getBooleanExtra("hotel_is_stringent",false)
        }

        //hotel_examine_id
        if (intent.hasExtra("hotel_examine_id")){
            hotelExamineId=intent.getStringExtra("hotel_examine_id")?:""
        }

        //member_list
        if (intent.hasExtra("member_list")){
            // The cast is to a nullable type, so a null extra becomes a fresh MemberListBean. A
            // value of another type would still throw ClassCastException.
            memberListBean=intent.getSerializableExtra("member_list") as MemberListBean? ?: MemberListBean()
        }

        //member  ChooseMemberResultBean
        if (intent.hasExtra("member")){
            memberBean=intent.getSerializableExtra("member") as ChooseMemberResultBean? ?: ChooseMemberResultBean()
        }

        // Each entry holds a small image, a display title, a large image and a key string, and the
        // order added here is the order shown. Nine entries are added in all, because exactly one
        // branch of the UserConfigUtils check below adds the sixth.
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_huazhu,"华住官方旗舰店",R.mipmap.hotel_image_big_huazhu,"huazhu"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_jinling,"金陵官方旗舰店",R.mipmap.hotel_image_big_jinling,"jinling"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_kaiyuan,"开元酒店官方旗舰店",R.mipmap.hotel_image_big_kaiyuan,"kaiyuan"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_jinjiang,"锦江官方旗舰店",R.mipmap.hotel_image_big_jinjiang,"jinjiang"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_mingyu,"明宇官方旗舰店",R.mipmap.hotel_image_big_mingyu,"mingyu"))
        if (UserConfigUtils.isMeiTuan()){
            mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_qingzhu,"轻住官方旗舰店",R.mipmap.hotel_image_big_qingzhu,"qingzhu"))
        }else{
            mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_lvyue,"旅悦官方旗舰店",R.mipmap.hotel_image_big_lvyue,"lvyue"))
        }

        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_shangmei,"尚美官方旗舰店",R.mipmap.hotel_image_big_shangmei,"shangmei"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_yaduo,"亚朵官方旗舰店",R.mipmap.hotel_image_big_yaduo,"yaduo"))
        mList.add(HotelGroupBrandInfo(R.mipmap.hotel_image_kairui,"凯悦Hyatt官方旗舰店",R.mipmap.hotel_image_big_hyatt,"kaiyue"))
        recycle_view.layoutManager=LinearLayoutManager(this)
        // The adapter receives these values as they stand now, so the extras must be read before
        // this line.
        recycle_view.adapter=HotelGroupBrandAdapter(mList,isStringent,hotelExamineId,memberListBean,memberBean)

        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY>0){
                top_layout.visibility=View.VISIBLE
                back.visibility=View.GONE
                StatusBarUtil.setLightMode(mContext as Activity?)
            }else{
                top_layout.visibility=View.GONE
                back.visibility=View.VISIBLE
            }
        })
    }

    override fun getContentResId(): Int {
       return R.layout.hotel_activity_group_brand
    }


}
