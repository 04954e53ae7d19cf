/*
 * Shows the POIInfo list from the "hotel_search" extra in a single column. Tapping an item
 * highlights it, stores it as a recent search under the current city id and returns its name, id
 * and type to the caller before closing.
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
import com.dalmeren.businesstravel.hotel.adapter.BusinessAdapter
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.extractNumber
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.jaeger.library.StatusBarUtil

class KayWordSearchForSingleActivity : BaseActivity() {

    /**
     * Starts as an empty list, so an adapter is still built when the intent has no "hotel_search"
     * extra.
     */
    private var mList: ArrayList<POIInfo>? = ArrayList()

    override fun getContentResId(): Int {
        return R.layout.hotel_activity_keyword_search_for_single_layout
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
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.business_area_recycle_view).apply {
            layoutManager = LinearLayoutManager(this@KayWordSearchForSingleActivity)
        }

        // If mList is null, no adapter is attached and no click handling is registered.
        val mAdapter = mList?.let { BusinessAdapter(it) }
        findViewById<RecyclerView>(R.id.business_area_recycle_view).adapter = mAdapter

        if (mAdapter != null) {
            mAdapter.setOnItemClickListener { adapter, view, position ->
                mAdapter.setIndex(position)

                // The city id comes from extractNumber on the stored "hotel_city" value, the same
                // key the two-column picker uses.
                var hotel_city = PreferenceUtils.getString("hotel_city", "")
                var cityId = hotel_city.extractNumber()
                HotelSpUtil.putHotelSearch(
                    this@KayWordSearchForSingleActivity,
                    cityId,
                    POIInfo(mList?.get(position)?.id, mList?.get(position)?.name, mList?.get(position)?.type_id)
                )

                // The result reuses the launching intent, so its extras go back along with
                // search_name, search_id and search_type for the tapped position.
                setResult(
                    RESULT_OK,
                    intent.putExtra("search_name", mList?.get(position)?.name)
                        .putExtra("search_id", mList?.get(position)?.id)
                        .putExtra("search_type", mList?.get(position)?.type_id)
                )
                finish()
            }
        }

    }

}
