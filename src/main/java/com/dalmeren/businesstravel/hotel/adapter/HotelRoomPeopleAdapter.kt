package com.dalmeren.businesstravel.hotel.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.bean.RoomAddInfo

/**
 * The rooms of a booking, each with its guests (HotelSelectRoomShowAdapter rows). A room without
 * guests reads "请选择入住人", which the order check looks for. A tap on the room header picks its
 * guests; the guests' cost-centre and delete taps report (room, guest).
 */
class HotelRoomPeopleAdapter(
    data: ArrayList<RoomAddInfo>,
    val onRoomClick: (room: Int) -> Unit,
    val onCostClick: (room: Int, guest: Int) -> Unit,
    val onDeleteClick: (room: Int, guest: Int) -> Unit,
    private val hotelExamineId: String,
    private val costCenterStatus: String,
    private val isPersonal: Boolean
) : BaseQuickAdapter<RoomAddInfo, BaseViewHolder>(R.layout.hotel_item_room_people_layout, data) {

    @get:JvmName("data2")
    val data_2: MutableList<RoomAddInfo>
        get() = getData()

    override fun convert(helper: BaseViewHolder, item: RoomAddInfo?) {
        val room = helper.bindingAdapterPosition
        val guests = item?.listMemberData ?: ArrayList()
        item?.id = room + 1
        item?.peopleNumber = guests.size.toString()
        item?.name = if (guests.isEmpty()) "请选择入住人" else guests.joinToString("、") { it.member_name ?: "" }
        helper.itemView.findViewById<TextView>(R.id.room_title).text = "房间${room + 1}"
        helper.itemView.findViewById<TextView>(R.id.room_name).text = item?.name
        helper.itemView.findViewById<TextView>(R.id.room_name).setOnClickListener { onRoomClick(room) }
        val list = helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)
        list.layoutManager = LinearLayoutManager(mContext)
        list.adapter = HotelSelectRoomShowAdapter(guests, { onDeleteClick(room, it) }, {}, { onCostClick(room, it) },
            hotelExamineId, costCenterStatus, isPersonal)
    }
}
