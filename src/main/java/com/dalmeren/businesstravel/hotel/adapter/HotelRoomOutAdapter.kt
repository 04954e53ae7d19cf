/*
 * Binds hotel rooms into a list where each row shows the room name, area, lowest price, first
 * image and cancel label, and holds a nested list of that room's rate plans whose show flag is
 * true. Tapping a row passes the position and listForResult to onclickItem; tapping the image,
 * name or area opens a detail dialog whose callback also goes to onclickItem. filter sets show
 * flags on the rate plans in place, narrows the rooms by window and bed label, reports to
 * showNoRecordView whether any plan is left, then swaps in the new list. A row with no shown plan
 * is collapsed to zero size.
 */
package com.dalmeren.businesstravel.hotel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.fragment.hotel.HotelRoomDetailDialogFragment
import com.dalmeren.businesstravel.hotel.bean.HotelRoom
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDialogShowInfo
import com.dalmeren.businesstravel.hotel.bean.ParameterInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomOutInfo
import com.dalmeren.businesstravel.hotel.bean.RatePlanInfo
import com.dalmeren.businesstravel.utils.ImageUtil
import com.dalmeren.businesstravel.utils.UserConfigUtils

/**
 * data is handed to the base adapter as its initial rows, and onClickListener defaults to a no-op
 * that is forwarded to every nested rate-plan adapter.
 */
class HotelRoomOutAdapter(
    private var data: ArrayList<HotelRoom>,
    private val hotelRoomOutInfo: HotelRoomOutInfo,
    val onclickItem: (Int, ArrayList<HotelRoom>, Boolean) -> Unit,
    val showNoRecordView: (Boolean) -> Unit,
    private val onClickListener: () -> Unit = {}
) : BaseQuickAdapter<HotelRoom, BaseViewHolder>(R.layout.hotel_item_hotel_room_layout, data) {

    // Starts as the constructor list and is replaced by each filter call, so click callbacks get
    // positions that match the rows currently shown.
    var listForResult = data

    /**
     * 获取数据
     */
    fun getRoomData(): ArrayList<HotelRoom> {
        // Returns the data field, which setData may have reassigned; setData doesn't call
        // setNewData, so the rows on screen are not changed by it.
        return data
    }

    fun setData(mData: ArrayList<HotelRoom>) {
        data = mData
    }

    override fun convert(helper: BaseViewHolder, item: HotelRoom?) {
        var changeText = ""

        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.room_type)?.text = item.room_name
            // A null or empty area uses INVISIBLE rather than GONE, so the area view keeps its
            // space in the row.
            if (item.area.isNullOrEmpty()) {
                helper.itemView.findViewById<TextView>(R.id.room_area)?.visibility =
                    View.INVISIBLE
            } else {
                helper.itemView.findViewById<TextView>(R.id.room_area)?.visibility =
                    View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.room_area)?.text =
                    item.area + "㎡"
            }
            helper.itemView.findViewById<TextView>(R.id.room_price)?.text = "¥" + item.low_price
        }

        // An empty image list loads an empty url, while a null list falls to the else branch and
        // passes a null url.
        if (item?.images?.isEmpty() == true) {
            ImageUtil.displayImage(
                helper.itemView.findViewById<ImageView>(R.id.image),
                "",
                6
            )
        } else {
            ImageUtil.displayImage(
                helper.itemView.findViewById<ImageView>(R.id.image),
                item?.images?.get(0)?.small_url,
                6
            )
        }

        val insideRecyclerView = helper.itemView.findViewById<RecyclerView>(R.id.inside_recycler_view)
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never keeps another room's plans.
        insideRecyclerView?.layoutManager = LinearLayoutManager(mContext)

        //添加内部房型
        val adapter = HotelRoomInRoomAdapter(
            item?.rateplans?.filter { it.show } as ArrayList<RatePlanInfo>,
            HotelRoomInfo(
                item.window_flag, item.max_live_num ?: 0, item.images
                    ?: ArrayList(), item.floor ?: "", item.area ?: "",
                hotelRoomOutInfo.hotel_id, hotelRoomOutInfo.hotelUuid, item.room_uuid ?: "",
                hotelRoomOutInfo.hotelName, hotelRoomOutInfo.hotelAddress,
                hotelRoomOutInfo.hotelExamineId, hotelRoomOutInfo.memberListBean,
                hotelRoomOutInfo.memberBean, item.room_type_facilities,
                item.internet_way, item.extra_bed, item.room_type_desc,
                hotelRoomOutInfo.hotelPhone, hotelRoomOutInfo.hotelLAndL, hotelRoomOutInfo.cityId
            ), item.real_room_prop, onClickListener = { onClickListener.invoke() }
        )
        insideRecyclerView?.adapter = adapter
        // When no plan has show set, for example after filter hides all of a room's plans, the
        // unfold arrow is hidden and the whole row is collapsed.
        if (item.rateplans.none { it.show }) {
            helper.itemView.findViewById<ImageView>(R.id.unfold)?.visibility = View.GONE
            setVisibility(false, helper.itemView)
        } else {
            setVisibility(true, helper.itemView)
            helper.itemView.findViewById<ImageView>(R.id.unfold)?.visibility = View.VISIBLE
        }
        // "0" and "2" both give 限时取消 and "1" gives 不可取消; any other value or null leaves the label
        // empty.
        val changeType = item.change_type
        if (changeType != null) {
            when (changeType) {
                "0" -> {
                    changeText = "限时取消"
                }
                "1" -> {
                    changeText = "不可取消"
                }
                "2" -> {
                    changeText = "限时取消"
                }
            }
        }

        // showRoomBey controls both whether the nested plan list is expanded and which arrow icon
        // is shown.
        insideRecyclerView?.visibility =
            if (item.showRoomBey) View.VISIBLE else View.GONE
        helper.itemView.findViewById<ImageView>(R.id.unfold)?.setImageResource(
            if (item.showRoomBey) R.mipmap.hotel_room_more_up
            else R.mipmap.hotel_room_more
        )
        // bindingAdapterPosition is read when the click happens, not at bind time, so it stays
        // correct after rows move.
        helper.itemView.setOnClickListener {
            onclickItem(helper.bindingAdapterPosition, listForResult, true)
        }
        helper.itemView.findViewById<ImageView>(R.id.image)?.setOnClickListener {
            gotoHotelRoomDetail(helper.bindingAdapterPosition, item)
        }
        helper.itemView.findViewById<TextView>(R.id.room_type)?.setOnClickListener {
            gotoHotelRoomDetail(helper.bindingAdapterPosition, item = item)
        }
        helper.itemView.findViewById<TextView>(R.id.room_area)?.setOnClickListener {
            gotoHotelRoomDetail(helper.bindingAdapterPosition, item = item)
        }
        helper.itemView.findViewById<TextView>(R.id.cancel)?.text = changeText
        // Status "0" shows the price in the b9b8b8 colour; any other status, including null, uses
        // fe5b59.
        if (item.status == "0") {
            helper.itemView.findViewById<TextView>(R.id.room_price)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_b9b8b8))
        } else {
            helper.itemView.findViewById<TextView>(R.id.room_price)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.color_fe5b59))
        }
    }

    // The cast of mContext to HotelDetailActivity requires that this adapter be used inside that
    // activity. The dialog's Boolean callback result is passed on as the third argument of
    // onclickItem.
    private fun gotoHotelRoomDetail(index: Int, item: HotelRoom) {
        HotelRoomDetailDialogFragment.newInstance(
            HotelRoomDialogShowInfo(
                item.room_name ?: "",
                item.floor ?: "",
                item.area ?: "",
                item.max_live_num ?: 0,
                item.room_bed_desc ?: "",
                when (item.change_type) {
                    "0" -> "限时取消"
                    "1" -> "不可取消"
                    "2" -> "限时取消"
                    else -> ""
                },
                item.low_price ?: "",
                ParameterInfo(),
                "1",
                hotelRoomOutInfo.hotelExamineId,
                hotelRoomOutInfo.memberListBean,
                hotelRoomOutInfo.memberBean,
                if (UserConfigUtils.isMeiTuan()) {
                    // In 美团 mode "0" means a window and "2" means none. This is the reverse of the
                    // other mode, and it matches the window rule in filter.
                    when (item.window_flag) {
                        "0" -> " 有窗  "
                        "1" -> " 部分有窗  "
                        "2" -> " 无窗  "
                        else -> " 暂无  "
                    }
                } else {
                    // A null window_flag becomes "" and falls to else, giving empty text. Values
                    // not listed, such as "3", do the same.
                    when (item.window_flag ?: "") {
                        "0" -> " ｜ 无窗  "
                        "1" -> " ｜ 部分有窗  "
                        "2" -> " ｜ 有窗  "
                        "4" -> " ｜ 内窗  "
                        "5" -> " ｜ 天窗  "
                        "6" -> " ｜ 封闭窗  "
                        "7" -> " ｜ 飘窗  "
                        else -> ""
                    }
                },
                item.internet_way ?: "",
                item.extra_bed ?: "",
                item.room_type_desc ?: "",
                item.room_type_facilities,
                item.images,
            ),
            item.real_room_prop,
            onClicks = {
                onclickItem(index, listForResult, it)
            }
        ).show((mContext as HotelDetailActivity).supportFragmentManager, "dialog")
    }

    // Sets both visibility and size, so a hidden row takes up zero space in the list. The cast
    // needs the item view to carry RecyclerView.LayoutParams, which holds once the RecyclerView
    // has attached it.
    fun setVisibility(isVisible: Boolean, itemView: View) {
        val params: RecyclerView.LayoutParams =
            itemView.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        itemView.layoutParams = params
    }

    // An empty bedType skips the bed check and invoiceType "0" skips the invoice check. breakName
    // is only read when breakFast is true.
    fun filter(
        mHotelRoomList: ArrayList<HotelRoom>,
        ifWindow: Boolean,
        freeCancel: Boolean,
        breakFast: Boolean,
        bedType: String,
        invoiceType: String,
        breakName: String? = ""
    ) {
        // Resetting every show flag to true first stops hides from an earlier filter call carrying
        // over. This changes the passed rooms in place.
        mHotelRoomList.forEach { room ->
            room.rateplans?.forEach {
                it.show = true
            }
        }
        val window = mHotelRoomList.filter {
            if (ifWindow) {
                // When only rooms with windows are wanted, windowless rooms are dropped: in the 美团
                // mode only "0" and "1" have a window, otherwise "0" has none.
                if (UserConfigUtils.isMeiTuan()) it.window_flag == "0" || it.window_flag == "1" else it.window_flag != "0"
            } else {
                true
            }
        }

        // 房型过滤
        val bed = window.filter {
            // Otherwise the bed label must contain bedType as a substring, and a room with a null
            // label is dropped.
            if (bedType == "") {
                true
            } else {
                it.room_bed_label?.contains(bedType) == true
            }
        }

        //房价过滤
        bed.forEach { room ->
            if (freeCancel) {
                // Free cancellation overwrites show outright, so it must run before the invoice
                // and breakfast steps, which only AND onto it.
                room.rateplans?.forEach { rate ->
                    rate.show = rate.change_type == "0"
                }
            }
            if (invoiceType != "0") {
                room.rateplans?.forEach { rate ->
                    rate.show = rate.show && rate.invoice_mode == invoiceType
                }
            }
            // When breakName contains 含, a plan is hidden if its description contains 无 or 收费, and
            // a null description is kept. For example, 含早 hides a plan whose description is 无早.
            // Any other breakName needs an exact match, so a null description is then hidden.
            if (breakFast) {
                room.rateplans?.forEach { rate ->
                    if (breakName?.contains("含") == true) {
                        if (rate.show) {
                            rate.show =
                                rate.breakfast_desc?.let { it.contains("无") || it.contains("收费") } != true
                        }
                    } else {
                        if (rate.show) {
                            rate.show = rate.breakfast_desc == breakName
                        }
                    }
                }
            }
        }
        // Collects the shown plans across the remaining rooms only to decide whether the empty
        // view should appear.
        val list: ArrayList<RatePlanInfo> = ArrayList()
        bed.forEach { room ->
            room.rateplans?.forEach {
                if (it.show) {
                    list.add(it)
                }
            }
        }
        showNoRecordView(list.isEmpty())
        // Rooms that pass the window and bed checks are kept even when none of their plans are
        // shown. convert then collapses those rows.
        listForResult = bed as ArrayList<HotelRoom>
        setNewData(bed)
    }
}
