/*
 * Shows one hotel room's details in a dialog: an image pager or a single placeholder image, facts
 * such as floor, area, occupancy, breakfast, cancellation rule and price, a description grid or a
 * property panel, a facility list, and a bottom action button. newInstance fills the fields
 * directly, merging the two description lists into one and storing the click callback.
 * onViewCreated reads everything from mHotelRoomDialogShowInfo and branches on its type. Type "1"
 * gets a summary whose button reports back through onClicks(false). Any other type is treated as a
 * rate plan whose button may open HotelReserveActivity after an approval check. The facility list
 * and the "show" icon toggle each other through onclickClose and the icon's click listener.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelReserveActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.ImagePreviewAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomDescAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelRoomFacilityAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDescInfo
import com.dalmeren.businesstravel.hotel.bean.HotelRoomDialogShowInfo
import com.dalmeren.businesstravel.utils.PopupWindowUtils
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.UserConfigUtils

class HotelRoomDetailDialogFragment : DialogFragment() {
    private var mHotelRoomDialogShowInfo: HotelRoomDialogShowInfo? = null
    private var mFacilityRecycle: RecyclerView? = null
    private var mShowImageView: ImageView? = null
    /**
     * Room descriptions come first, then market entries. The list reaches the grid adapter only in
     * the branches where UserConfigUtils.isMeiTuan() is false.
     */
    private var mHotelRoomDescList: ArrayList<HotelRoomDescInfo> = arrayListOf()

    private var mHotelRoomDescAdapter: HotelRoomDescAdapter? = null

    companion object {
        /**
         * A null list is treated as empty. For example, 3 descriptions and 2 market entries give 5
         * entries, in that order. Nothing is put into the arguments Bundle, so this state exists
         * only on the instance returned here.
         */
        fun newInstance(
                showInfo: HotelRoomDialogShowInfo,
                hotelRoomDescList: ArrayList<HotelRoomDescInfo>? = arrayListOf(),
                hotelMarketList: ArrayList<HotelRoomDescInfo>? = arrayListOf(),
                onClicks: (Boolean) -> Unit
        ): HotelRoomDetailDialogFragment {
            val fragment = HotelRoomDetailDialogFragment()
            fragment.mHotelRoomDialogShowInfo = showInfo
            // Adding into a new ArrayList means later changes to the caller's own lists do not
            // reach this fragment. The element objects themselves are still shared.
            fragment.mHotelRoomDescList = arrayListOf()
            fragment.mHotelRoomDescList.addAll(hotelRoomDescList ?: arrayListOf())
            fragment.mHotelRoomDescList.addAll(hotelMarketList ?: arrayListOf())
            fragment.onClicks = onClicks
            return fragment
        }
    }

    /**
     * Defaults to a no-op. Only the type "1" button invokes it, and always with false.
     */
    var onClicks: (Boolean) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, process restore) lacks the room, the lists and
        // onClicks, which only the adapter has, so it closes itself until the room is tapped again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_detail_room_detail_layout, container, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Called before super.onCreateDialog so the no-title style and R.style.dialog theme are
        // already set when the base class builds the Dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycle = requireView().findViewById<RecyclerView>(R.id.room_desc_recycle)
        recycle.layoutManager = GridLayoutManager(activity, 2)
        // The adapter starts empty. It is filled later with setNewData only when the two-column
        // description grid is the visible panel.
        mHotelRoomDescAdapter = HotelRoomDescAdapter(arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.room_desc_recycle).adapter = mHotelRoomDescAdapter
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        // True only when the stored "hotel_travel" preference is "1" (the default is "0"). It
        // later lets a booking through without an approval form.
        val areEqual = "1" == PreferenceUtils.getString("hotel_travel", "0")

        // Only a non-null, empty image list shows the static image. A null list takes the else
        // branch and shows the pager with the counter "1/0".
        if (mHotelRoomDialogShowInfo?.images?.isEmpty() == true) {
            requireView().findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
            requireView().findViewById<ViewPager>(R.id.image_viewpager).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.image_size).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.image).visibility = View.GONE
            requireView().findViewById<ViewPager>(R.id.image_viewpager).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.image_size).visibility = View.VISIBLE
            // The counter starts at the first image. With 4 images it reads "1/4".
            requireView().findViewById<TextView>(R.id.image_size).text = "1/" + (mHotelRoomDialogShowInfo?.images?.size ?: 0)
            val hotelDetailRoomAdapter = ImagePreviewAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, mHotelRoomDialogShowInfo?.images ?: arrayListOf())
            requireView().findViewById<ViewPager>(R.id.image_viewpager).adapter = hotelDetailRoomAdapter
            // Up to five pages on each side stay created. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            // resumes only the visible one.
            requireView().findViewById<ViewPager>(R.id.image_viewpager).offscreenPageLimit = 5//设置最大离屏数量

            requireView().findViewById<ViewPager>(R.id.image_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // The position is zero-based, so selecting position 2 of 4 images shows "3/4".
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<TextView>(R.id.image_size).text = "${position + 1}/${mHotelRoomDialogShowInfo?.images?.size ?: ""}"
                }

            })
        }

        // An empty floor shows the placeholder text; otherwise the floor unit is appended, so "12"
        // becomes "12层". Area and room type below follow the same empty-string rule.
        requireView().findViewById<TextView>(R.id.floor_text).text = if (mHotelRoomDialogShowInfo?.floor == "") {
            "暂无"
        } else {
            mHotelRoomDialogShowInfo?.floor + "层"
        }
        requireView().findViewById<TextView>(R.id.area_text).text = if (mHotelRoomDialogShowInfo?.area == "") {
            "暂无"
        } else {
            mHotelRoomDialogShowInfo?.area + "㎡"
        }
        requireView().findViewById<TextView>(R.id.people_text).text = "" + mHotelRoomDialogShowInfo?.maxLiveNum + "人"
        requireView().findViewById<TextView>(R.id.breakfast_text).text = mHotelRoomDialogShowInfo?.info?.breakfast_desc
        requireView().findViewById<TextView>(R.id.room_xing_text).text = if (mHotelRoomDialogShowInfo?.roomType == "") {
            "暂无"
        } else {
            mHotelRoomDialogShowInfo?.roomType
        }
        // In the type "1" branch this and the price line are overwritten with changeType and
        // lowPrice.
        requireView().findViewById<TextView>(R.id.is_cancel_text).text = mHotelRoomDialogShowInfo?.info?.change_rule
        requireView().findViewById<TextView>(R.id.price).text = "¥" + mHotelRoomDialogShowInfo?.info?.average_price

        // Type "1" is a room-type summary: the button reads "查看所有房型", and the window, room-only
        // and prepay rows are hidden.
        if ("1" == mHotelRoomDialogShowInfo?.type) {
            // Both branches choose between the property panel and the description grid the same
            // way, based on isMeiTuan.
            if (UserConfigUtils.isMeiTuan()) {
                requireView().findViewById<LinearLayout>(R.id.real_room_prop).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.room_desc_recycle).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.real_room_prop).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.room_desc_recycle).visibility = View.VISIBLE
                mHotelRoomDescAdapter?.setNewData(mHotelRoomDescList)
            }
            requireView().findViewById<TextView>(R.id.submit_order).text = "查看所有房型"
            requireView().findViewById<TextView>(R.id.room_name).text = mHotelRoomDialogShowInfo?.roomName
            requireView().findViewById<LinearLayout>(R.id.window).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.room_show_only).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.prepay).visibility = View.GONE
            // Reports the tap to the caller with false, then closes the dialog.
            requireView().findViewById<LinearLayout>(R.id.submit_order_layout).setOnClickListener { onClicks.invoke(false);dismiss() }
            requireView().findViewById<TextView>(R.id.is_cancel_text).text = mHotelRoomDialogShowInfo?.changeType
            requireView().findViewById<TextView>(R.id.price).text = "¥" + mHotelRoomDialogShowInfo?.lowPrice
        } else {
            if (UserConfigUtils.isMeiTuan()) {
                requireView().findViewById<LinearLayout>(R.id.real_room_prop).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.room_desc_recycle).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.real_room_prop).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.room_desc_recycle).visibility = View.VISIBLE
                mHotelRoomDescAdapter?.setNewData(mHotelRoomDescList)
            }
            // A status of "0" greys out and disables the button and labels it "满房". Otherwise it
            // reads "立即预订", and allow_booking "0" still greys it out. The colour falls back to 0
            // when no activity is attached.
            if (mHotelRoomDialogShowInfo?.info?.status == "0") {
                requireView().findViewById<LinearLayout>(R.id.submit_order_layout).setBackgroundColor(activity?.let { ContextCompat.getColor(it, R.color.color_b9b8b8) } ?: 0)
                requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isClickable = false
                requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isEnabled = false
                requireView().findViewById<TextView>(R.id.submit_order).text = "满房"
                requireView().findViewById<TextView>(R.id.prepay).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.submit_order).text = "立即预订"
                if (mHotelRoomDialogShowInfo?.info?.allow_booking == "0") {
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).setBackgroundColor(activity?.let { ContextCompat.getColor(it, R.color.color_b9b8b8) } ?: 0)
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isClickable = false
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isEnabled = false
                } else {
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).setBackgroundColor(activity?.let { ContextCompat.getColor(it, R.color.color_fe8f00) } ?: 0)
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isClickable = true
                    requireView().findViewById<LinearLayout>(R.id.submit_order_layout).isEnabled = true
                }
                requireView().findViewById<TextView>(R.id.prepay).visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.room_name).text = mHotelRoomDialogShowInfo?.info?.rate_plan_name ?: ""

            // Each booking-policy entry goes on its own line, so ["a", "b"] shows as two lines. A
            // null or empty list hides both the label and the text.
            if (mHotelRoomDialogShowInfo?.info?.booking_pocily?.isNotEmpty() == true) {
                requireView().findViewById<TextView>(R.id.book_rule_text).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.book_rule).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.book_rule).text = mHotelRoomDialogShowInfo?.info?.booking_pocily?.joinToString("\n")
            } else {
                requireView().findViewById<TextView>(R.id.book_rule_text).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.book_rule).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.breakfast).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.breakfast_text).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.submit_order_layout).setOnClickListener {
                // Booking is blocked only when all three AppConfig flags are "1", the
                // approval-form id is an empty string (a null id passes) and the travel preference
                // is not "1". In that case a message dialog is shown and the dialog stays open.
                if ("1" == AppConfig.EXAMINE_SHOW && "1" == AppConfig.USER_EXAMINE && "1" == AppConfig.RESERVATION_AUTHORITY) {
                    if (mHotelRoomDialogShowInfo?.hotelExamineId?.isEmpty() == true && !areEqual) {
                        PopupWindowUtils.showMessageDialog(activity, view, "温馨提示", "根据您公司的规定，没有选择审批单，仅能查看不能预订。")
                        return@setOnClickListener
                    }
                }
                // The request is started from the host activity with request code 102, so the
                // result arrives in that activity rather than in this fragment. The dialog is
                // dismissed even when no activity is attached.
                activity?.apply {
                    startActivityForResult(Intent(this, HotelReserveActivity::class.java)
                            .putExtra("parameter", mHotelRoomDialogShowInfo?.mParameterInfo)
                            .putExtra("max_number", mHotelRoomDialogShowInfo?.maxLiveNum)
                            .putExtra("hotel_examine_id", mHotelRoomDialogShowInfo?.hotelExamineId)
                            .putExtra("reserve_room_message", mHotelRoomDialogShowInfo?.info)
                            .putExtra("member", mHotelRoomDialogShowInfo?.memberBean)
                            .putExtra("member_list", mHotelRoomDialogShowInfo?.memberListBean), 102)
                }
                dismiss()
            }
            requireView().findViewById<LinearLayout>(R.id.window).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.room_show_only).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.window_for_room).text = mHotelRoomDialogShowInfo?.windowText
        // An unmatched or null value falls through to the placeholder text.
        requireView().findViewById<TextView>(R.id.wifi_type).text = when (mHotelRoomDialogShowInfo?.internetWay) {
            "0" -> {
                "无法上网"
            }
            /**
             * 1：无线WIFI
             * 2：有线宽带
             * 3：无线WIFI和有线宽带（当房内既有无限WIFI也有有线宽带需要些成）
             */
            "1" -> {
                "无线WIFI"
            }
            "2" -> {
                "有线宽带"
            }
            "3" -> {
                "无线WIFI和有线宽带"
            }
            else -> {
                "暂无"
            }
        }

        // Unknown or null extra-bed codes leave the text empty rather than showing a placeholder.
        requireView().findViewById<TextView>(R.id.add_bed).text = when (mHotelRoomDialogShowInfo?.extraBed) {
            "0" -> "不可加床"
            "1" -> "可加床"
            "2" -> "部分可加床"
            else -> ""
        }

        requireView().findViewById<TextView>(R.id.room_explain).text = mHotelRoomDialogShowInfo?.roomExplain

        // The list is kept in a field because onclickClose and the show icon's listener toggle its
        // visibility after this method returns.
        mFacilityRecycle = requireView().findViewById<RecyclerView>(R.id.facility_recycle_list)
        mFacilityRecycle?.layoutManager = LinearLayoutManager(activity)

        mShowImageView = requireView().findViewById(R.id.show)
        // The icon starts hidden while the list is visible. Tapping the icon restores the list,
        // and the adapter's close callback does the reverse, so the two alternate.
        mShowImageView?.visibility = View.GONE
        mShowImageView?.setOnClickListener {
            mFacilityRecycle?.visibility = View.VISIBLE
            mShowImageView?.visibility = View.GONE
        }

        // The last argument is true whenever AppConfig.HOTEL_SERVICE is anything other than "1".
        val adapter = HotelRoomFacilityAdapter(mHotelRoomDialogShowInfo?.hotelRoomFacilities, {
            onclickClose()
        }, "1" != AppConfig.HOTEL_SERVICE)
        mFacilityRecycle?.adapter = adapter
        // A tap on main_layout that no child consumes closes the dialog.
        requireView().findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener { dismiss() }
    }

    /**
     * Passed to the facility adapter as its close callback. It hides the list and shows the icon
     * that brings it back.
     */
    private fun onclickClose() {
        mFacilityRecycle?.visibility = View.GONE
        mShowImageView?.visibility = View.VISIBLE
    }

}
