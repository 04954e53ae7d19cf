/*
 * Shows a two-column picker where the categories from the "hotel_search" extra fill the left list
 * and the chosen category's entries fill the right one. Tapping a category calls onclickFirst,
 * which swaps the right list's data. Tapping an entry calls onclickSecond, which stores it as a
 * recent search for the current city, returns it to the caller as the activity result and closes
 * the screen. Both adapters are kept in fields so the click handlers can move their highlighted
 * index.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelMorePOIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelMoreSecondAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.jaeger.library.StatusBarUtil

class KayWordSearchForDoubleActivity : BaseActivity() {

    /**
     * Left column of categories; onclickFirst updates its highlighted position.
     */
    private var mHotelMoreAdapter: HotelMorePOIAdapter? = null
    private var mHotelMoreSecondAdapter: HotelMoreSecondAdapter? = null

    /**
     * Replaced by the launching intent's list in initView; its first element seeds the right
     * column.
     */
    private var mList: ArrayList<POIInfo>? = ArrayList()

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_keyword_search_for_other_layout
    }

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE

        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }

    override fun initView() {
        if (intent.hasExtra("")) {
            findViewById<TextView>(R.id.title_text).text = intent.getStringExtra("")
        }

        if (intent.hasExtra("hotel_search")) {
            mList = intent.getParcelableArrayListExtra<POIInfo>("hotel_search")
            findViewById<RecyclerView>(R.id.key_word).apply {
                layoutManager = LinearLayoutManager(this@KayWordSearchForDoubleActivity)
            }
            findViewById<RecyclerView>(R.id.recycle_view).apply {
                layoutManager = LinearLayoutManager(this@KayWordSearchForDoubleActivity)
            }

            // The callback passes the tapped category's entry list, its position and its id to
            // onclickFirst.
            mHotelMoreAdapter = HotelMorePOIAdapter(mList as ArrayList<POIInfo>) { mlist, position, id ->
                onclickFirst(mlist, position, id)
            }
            findViewById<RecyclerView>(R.id.key_word).adapter = mHotelMoreAdapter

            // The right-column adapter starts with an empty list and is filled by replaceData
            // below.
            var mSecondList = ArrayList<BaseInfo>()
            mHotelMoreSecondAdapter = HotelMoreSecondAdapter(mSecondList) { baseInfo, position ->
                onclickSecond(baseInfo, position)
            }

            // The second column initially shows the entries of the first category
            var mAdapterSecondList = mList?.get(0)?.basic_datalist
            // Each entry is stamped with its category's type_id so that onclickSecond can report a
            // type for the entry.
            mAdapterSecondList?.forEach { item ->
                item.type_id = mList?.get(0)?.type_id
            }

            mHotelMoreSecondAdapter?.replaceData(mAdapterSecondList ?: ArrayList<BaseInfo>())
            findViewById<RecyclerView>(R.id.recycle_view).adapter = mHotelMoreSecondAdapter
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    /**
     * Tags every entry with the tapped category's id, shows those entries in the right column,
     * moves that column's highlight back to its first row and highlights the tapped category on
     * the left.
     */
    private fun onclickFirst(mList: ArrayList<BaseInfo>, position: Int, id: String) {
        mList.forEach { item ->
            item.type_id = id
        }
        mHotelMoreSecondAdapter?.replaceData(mList)
        mHotelMoreSecondAdapter?.notifyDataSetChanged()
        mHotelMoreSecondAdapter?.setIndex(0)
        mHotelMoreAdapter?.setIndex(position)
    }

    private fun onclickSecond(baseInfo: BaseInfo, position: Int) {
        // The city id is whatever extractNumber pulls from the stored "hotel_city" string, so
        // saved searches are grouped per city.
        var hotel_city = PreferenceUtils.getString("hotel_city", "")
        var cityId = hotel_city.extractNumber()
        HotelSpUtil.putHotelSearch(
            this@KayWordSearchForDoubleActivity,
            cityId,
            POIInfo(baseInfo.id, baseInfo.name, baseInfo.type_id)
        )
        mHotelMoreSecondAdapter?.setIndex(position)

        // The launching intent is reused as the result, so its original extras go back to the
        // caller with search_id, search_name and search_type added.
        setResult(
            RESULT_OK,
            intent.putExtra("search_id", baseInfo.id)
                .putExtra("search_name", baseInfo.name)
                .putExtra(
                    "search_type",
                    baseInfo.type_id
                )
        )
        finish()

    }

}
