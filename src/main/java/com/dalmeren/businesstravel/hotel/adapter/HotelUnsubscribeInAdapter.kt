/*
 * Lists the room nights that can be picked for cancellation. Each row shows the date, weekday,
 * breakfast and price, and a circle image that follows the item's select flag as it stands at bind
 * time. Taps go to onItemClick as adapter positions.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.RoomNightInfo
import com.dalmeren.businesstravel.hotel.utils.ExtendClass.Companion.timeDate

class HotelUnsubscribeInAdapter(data: ArrayList<RoomNightInfo>,var onItemClick: (Int) -> Unit) :
    BaseQuickAdapter<RoomNightInfo,BaseViewHolder>(R.layout.hotel_item_unsubscribe_in_list_layout,data){

    /**
     * Starts out as the same list that was given to the base adapter.
     */
    var data_2: ArrayList<RoomNightInfo> = data
        private set
    fun setData(data:ArrayList<RoomNightInfo>){
        this.data_2 = data
    }

    override fun convert(helper: BaseViewHolder, item: RoomNightInfo?) {
        helper.itemView.findViewById<TextView>(R.id.message)?.let {
            // A null weekday or breakfast value prints as "null", because Kotlin string
            // concatenation writes null that way.
            it.text = "" + (item?.start_date ?: "").timeDate("yyyy年MM月dd日")?.plus("  ")+item?.start_date_week + "  "+ item?.breakfast_desc
        }
        helper.itemView.findViewById<TextView>(R.id.price)?.let {
            it.text = "¥${item?.price}"
        }
        helper.itemView.findViewById<ImageView>(R.id.un_select)?.let {
            it.setImageResource(if (item?.select == true) R.mipmap.img_circle_select else R.mipmap.img_circle_no_select)
        }
        helper.itemView.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it is still right
            // after items move. RecyclerView gives -1 if the row is no longer bound.
            onItemClick.invoke(helper.bindingAdapterPosition)
        }
    }
}
