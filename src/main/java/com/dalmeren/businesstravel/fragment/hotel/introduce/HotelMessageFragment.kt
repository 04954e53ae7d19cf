/*
 * Shows a hotel's basic facts and lets the user call the hotel. newInstance stores a
 * HotelMessageInfo in a field. initView copies its fields into TextViews of the layout from
 * onCreateView. Tapping the phone icon opens a confirm dialog that dials through
 * AppUtil.callPhone. A null info leaves the name, opening and fitment texts empty.
 */
package com.dalmeren.businesstravel.fragment.hotel.introduce

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.hotel.bean.HotelMessageInfo
import com.dalmeren.businesstravel.utils.AppUtil

class HotelMessageFragment : BaseFragment() {
    var info: HotelMessageInfo? = null
    override fun initView() {
        view!!.findViewById<TextView>(R.id.hotel_name).text = info?.hotelName
        view!!.findViewById<TextView>(R.id.open_time).text = info?.openTime
        view!!.findViewById<TextView>(R.id.fitment).text = info?.fitmentTime
        // The string template turns a null roomNumber, or a null info, into the literal text null,
        // giving null间房. The phone line below behaves the same way.
        view!!.findViewById<TextView>(R.id.room_number).text = "${info?.roomNumber}间房"
        view!!.findViewById<TextView>(R.id.phone).text = "酒店电话：" + info?.hotelPhone
        view!!.findViewById<ImageView>(R.id.cell_phone).setOnClickListener {
            // 先展示弹框
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("酒店电话")//设置对话框标题
            builder.setMessage(info?.hotelPhone)
            // 加了一个取消的按键
            builder.setNegativeButton("取消", null)
            builder.setPositiveButton("确认") { dialog, which ->
                // several numbers separated by "/": dial the first one
                if (info?.hotelPhone?.contains("/") == true) {
                    val phones = info?.hotelPhone?.split("/")
                    AppUtil.callPhone(activity, phones?.get(0))
                } else {
                    AppUtil.callPhone(activity, info?.hotelPhone)
                }
            }
            builder.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_fragment_message_layout, container, false)
    }

    companion object {

        fun newInstance(info: HotelMessageInfo?): HotelMessageFragment {
            val fragment = HotelMessageFragment()
            fragment.info=info
            return fragment
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
