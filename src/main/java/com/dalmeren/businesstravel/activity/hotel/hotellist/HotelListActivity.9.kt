package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListFiltrateMoreThreeAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListMoreFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelLoadInfo
import com.dalmeren.businesstravel.hotel.bean.POIInfo
import com.dalmeren.businesstravel.hotel.utils.HotelSpUtil
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow

class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View, GeocodeSearch.OnGeocodeSearchListener {

    private var data: ArrayList<BaseInfo>? = null
    private var cityId = ""
    private var keywordName = ""
    private var keywordId = ""
    private var keywordType = ""
    private var pageNumber = 1
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null
    private var moreFiltrateShowText = ""
    private var mRangesInfo = ArrayList<HotelLoadInfo>()
    private var mMoreFiltrateAdapter: HotelListMoreFiltrateAdapter? = null
    private var mFiltrateMoreThreeAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var mFiltrateMoreThreeForFacilityAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var brands = ""
    private var facility = ""
    private var mFiltrateMoreForBrandAdapter: HotelListFiltrateMoreThreeAdapter? = null
    private var brandsName = ""
    private var info1 = ArrayList<POIInfo>()
    private var info2 = ArrayList<POIInfo>()
    private var mArrayListForPop = ArrayList<PopupWindow>()
    private var singleFiltrate = "0000000"
    private var mInvoicePop: NewCompatibilityPopupWindow? = null
    private var mInvoiceAdapter: AIAdapter? = null
    private var mInvoiceType = "0"
    private var mShowNegotiatedPrice = "0"
    private var mTopType = "00000"
    private var mRecyclerViewForSecond: RecyclerView? = null
    private var mRecyclerViewForThree: RecyclerView? = null
    private var mRecyclerViewForThreeBrands: RecyclerView? = null
    private var mRecyclerViewForThreeFacility: RecyclerView? = null
    private var mMoreFiltratePop: NewCompatibilityPopupWindow? = null
    private var facilities = ""
    private var invoiceSelectIndex = 0

    private fun initInvoicePop() {
        val mArrays = ArrayList<CommonBean>()
        mArrays.add(CommonBean("不限", "0"))
        mArrays.add(CommonBean("公司统一邮寄", "1"))
        mArrays.add(CommonBean("前台开票", "2"))
        mInvoiceAdapter = AIAdapter(mArrays, { code, index ->
            invoiceSelectIndex = index
            mInvoiceType = code
            // The filter code is the invoice digit, the five-character top type and the
            // negotiated-price digit: choosing "2" with defaults gives "2"+"00000"+"0" =
            // "2000000", the same seven-character shape as the initial value.
            singleFiltrate=mInvoiceType+mTopType+mShowNegotiatedPrice
            mTopFiltrateAdapter?.setIndex(-1)
            when (code) {
                "0" -> {
                    // Slot 2 of data is the invoice tab label, so data must hold at least three
                    // entries; a null data skips the relabel.
                    data?.set(2, BaseInfo("", "开票方式"))
                }
                "1" -> {
                    data?.set(2, BaseInfo("", "公司统一邮寄"))
                }
                "2" -> {
                    data?.set(2, BaseInfo("", "前台开票"))
                }
            }
            mInvoicePop?.dismiss()
            // Any filter change restarts paging from page 1.
            pageNumber=1
            getHotelList(pageNumber)
        })

        val popupWindowView = View.inflate(this, R.layout.hotel_filtrate_ai_layout, null)
        val recycleView = popupWindowView.findViewById<View>(R.id.recycle_view) as RecyclerView
        recycleView.layoutManager = LinearLayoutManager(this)
        mInvoicePop = NewCompatibilityPopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        recycleView.adapter = mInvoiceAdapter
        val viewLin = popupWindowView.findViewById<ConstraintLayout>(R.id.bottom_layout)
        // Tapping the area below the list closes the popup without applying a choice and clears
        // the highlighted top tab.
        viewLin?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mInvoicePop?.dismiss()
        }


        // add(2, …) inserts rather than replaces, so mArrayListForPop must already hold at least
        // two popups or this throws IndexOutOfBoundsException; the invoice popup then sits at
        // index 2.
        mInvoicePop?.let { mArrayListForPop.add(2, it) }
    }

    private fun initMoreFiltratePopupWindow() {
        val popupWindowView = View.inflate(this, R.layout.hotel_list_more_layout, null)
        val recycleView = popupWindowView.findViewById<View>(R.id.first_recycle_view) as RecyclerView
        mRecyclerViewForSecond = popupWindowView.findViewById<RecyclerView>(R.id.two_recycle_view)
        mRecyclerViewForThree = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view)
        mRecyclerViewForThreeBrands = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view_for_brands)
        mRecyclerViewForThreeFacility = popupWindowView.findViewById<RecyclerView>(R.id.three_recycle_view_for_facility)

        recycleView.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForSecond?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThree?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThreeBrands?.layoutManager = LinearLayoutManager(this)
        mRecyclerViewForThreeFacility?.layoutManager = LinearLayoutManager(this)

        this.mMoreFiltrateAdapter = HotelListMoreFiltrateAdapter(mRangesInfo ?: ArrayList(), { arrayList: ArrayList<POIInfo>, type: String, name: String ->
            onclickFirst(arrayList, type, name)
        })
        recycleView.adapter = mMoreFiltrateAdapter
        // Reading entry 0 throws if mRangesInfo is empty, so ranges must be loaded before this
        // popup is built.
        mMoreFiltrateAdapter?.setIndex(this.mRangesInfo?.get(0)?.type?:"")
        // The cast fails if the first range has no poi_list or it is not an ArrayList.
        var info = this.mRangesInfo?.get(0)?.poi_list as ArrayList<POIInfo>
        // Each POI of the first range carries that range's type_id, so a tap in the third column
        // knows its category.
        for (item in info) {
            item.type_id = this.mRangesInfo?.get(0)?.type_id
        }
        this.mFiltrateMoreThreeAdapter = HotelListFiltrateMoreThreeAdapter(info, { info: POIInfo, index: Int, name: String, type: String ->
            onclickThree(info, index, name, type)
        })
        mRecyclerViewForThree?.adapter = mFiltrateMoreThreeAdapter
        this.mFiltrateMoreThreeForFacilityAdapter = HotelListFiltrateMoreThreeAdapter(ArrayList(), { info: POIInfo, index: Int, name: String, type: String ->
            onclickThree(info, index, name, type)
        })
        mRecyclerViewForThreeFacility?.adapter = mFiltrateMoreThreeForFacilityAdapter
        mMoreFiltratePop = NewCompatibilityPopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val myButton = popupWindowView.findViewById<TextView>(R.id.show_result)
        // Collects the selected keyword, brands and facilities into the filter label and reloads the list
        myButton.setOnClickListener {
            this.mMoreFiltratePop?.dismiss()
            dismissPop()
            reSetBigMapStatus()
            if (keywordName.length > 0) {
                findViewById<TextView>(R.id.key_word).text = keywordName
                HotelSpUtil.putHotelSearch(this, cityId, POIInfo(keywordId, keywordName, keywordType));
                data?.set(3, BaseInfo("", keywordName))
            } else {
                findViewById<TextView>(R.id.key_word).text = ""
            }
            brands = ""
            brandsName = ""
            // A non-empty keyword gets a trailing comma like every brand and facility name, so the
            // comma count below equals the number of selections.
            moreFiltrateShowText = if (keywordName.length > 0) "$keywordName," else keywordName
            this.mFiltrateMoreForBrandAdapter?.getData_2()?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        // Brand ids collect as a comma-terminated list, e.g. "12,34,".
                        brands += "${item.id},"
                        brandsName += "${item.name},"
                    }
                }
            }
            facilities = ""
            facility = ""
            // Facility names and ids come from both info1 and info2 into one pair of strings.
            info1?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        facilities += "${item.name},"
                        facility += "${item.id},"
                    }
                }
            }
            info2?.let {
                for (item in it) {
                    if (item.isSelect == true) {
                        facilities += "${item.name},"
                        facility += "${item.id},"
                    }
                }
            }
            moreFiltrateShowText = "$moreFiltrateShowText$brandsName$facilities"
            // One comma means one selection, shown by name without its comma, e.g. "Hilton,"
            // becomes "Hilton"; more give a count, e.g. three selections show "更多筛选(3)".
            if (moreFiltrateShowText.length > 0) {
                var index = 0
                for (i in 0 until moreFiltrateShowText.length) {
                    if (moreFiltrateShowText[i] == ',') {
                        index++
                    }
                }
                moreFiltrateShowText = if (index == 1) moreFiltrateShowText.substring(0, moreFiltrateShowText.length - 1) else {
                    var index = 0
                    for (i in 0 until moreFiltrateShowText.length) {
                        if (moreFiltrateShowText[i] == ',') {
                            index++
                        }
                    }
                    "更多筛选($index)"
                }
            }
            // Slot 3 is the more-filter tab label; this overwrites the keyword label set above,
            // and nothing selected restores the default text.
            data?.set(3, BaseInfo("", if (moreFiltrateShowText.length == 0) "更多筛选" else moreFiltrateShowText))
            pageNumber = 1
            getHotelList(pageNumber)
        }
        val viewLineForBottom = popupWindowView.findViewById<ConstraintLayout>(R.id.bottoms_layout)
        viewLineForBottom?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mMoreFiltratePop?.dismiss()
        }

        val reSet = popupWindowView.findViewById<TextView>(R.id.reSet)
        reSet?.setOnClickListener {
            this.mMoreFiltrateAdapter?.setIndex("0")
            this.mRangesInfo?.get(0)?.poi_list?.let { it1 ->
                //清空品牌选中
                if (this.mRangesInfo!!.size > 2 && brands.isNotEmpty()) {
                    for (item in this.mRangesInfo!!.get(2).poi_list!!) {
                        item.isSelect = false
                    }
                    this.mFiltrateMoreForBrandAdapter?.notifyDataSetChanged()
                }
                //清空其它
                for (i in 1 until this.mRangesInfo.size) {
                    var poilist = this.mRangesInfo.get(i).poi_list
                    if (i == 2) {
                        continue
                    }
                    for (item in poilist!!.iterator()) {
                        item.isSelect = false
                    }
                }
                // Re-running onclickFirst for every non-brand range that has a poi_list refreshes
                // the lists after their selections were cleared.
                for (i in 1 until this.mRangesInfo.size) {
                    var data3 = this.mRangesInfo.get(i).poi_list
                    if (i == 2 || data3 == null) {
                        continue
                    }
                    this.onclickFirst(data3, this.mRangesInfo.get(i).type!!, this.mRangesInfo.get(i).type_id!!)
                }
                this.brands = ""
                this.brandsName = ""
                this.moreFiltrateShowText = ""
                this.facilities = ""
                // The filter code is rebuilt from invoice, top type and negotiated price only, so
                // resetting does not touch the invoice choice.
                singleFiltrate = mInvoiceType + mTopType + mShowNegotiatedPrice
                data?.set(3, BaseInfo("", "更多筛选"))
                mItemClickHelperForPackage.clearSelectPackage(mDataHotel, hotel_list_recycle_view, headLayout.getChildAt(2))
            }
        }
        // Inserting at index 3 needs at least three entries, so this runs only after the invoice
        // popup has been added at index 2.
        mMoreFiltratePop?.let { mArrayListForPop.add(3, it) }
    }

}
