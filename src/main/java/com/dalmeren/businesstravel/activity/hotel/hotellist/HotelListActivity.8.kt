package com.dalmeren.businesstravel.activity.hotel.hotellist

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.geocoder.GeocodeSearch
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.hotel.adapter.HotelListTopFiltrateAdapter
import com.dalmeren.businesstravel.hotel.adapter.PriceAdapter
import com.dalmeren.businesstravel.hotel.adapter.StartAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseInfo
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.widget.NewCompatibilityPopupWindow
import com.jaygoo.widget.RangeSeekBar

// This file shows one part of the HotelListActivity class. This part builds the
// price and star filter popup, wires its clicks and seek bar, and updates the
// hotel list filter state. Members used here but declared in other parts:
//   fun getHotelList(page: Int)
class HotelListActivity : BaseMvpActivity<HotelListContract.View, HotelListPresenter>(), HotelListContract.View,
        GeocodeSearch.OnGeocodeSearchListener {

    private var data: ArrayList<BaseInfo>? = null // 顶部筛选项
    private var mTopFiltrateAdapter: HotelListTopFiltrateAdapter? = null // 筛选适配器

    // 筛选(价格、星级)
    private var mPricePop: NewCompatibilityPopupWindow? = null

    private var pageNumber = 1 // 请求酒店列表的页号

    private var starLevel: String = "" // 星级
    private var starStr: String = "" // 存储选中的星级字符串
    var priceSelect: String? = "" // 价格
    var priceStr: String = "" // 存储选中的价格

    private var mArrayListForPop = ArrayList<PopupWindow>()


    private var singleFiltrate: String = "0000000" // 筛选值：发票类型 + 其他类型 + 是否仅展示协议价

    private var mInvoiceType: String = "0" // 发票类型

    private var mShowNegotiatedPrice: String = "0" // 是否仅展示协议价(0:包含全部价格,1:仅展示协议价)

    private var mTopType: String = "00000" // 其他类型


    /**
     * 价格/星级
     */
    private fun initPricePop() {
        val context: Context = this
        val view = View.inflate(context, R.layout.hotel_filtrate_price_star_layout, null)

        // 价格弹框
        mPricePop = NewCompatibilityPopupWindow(view, -1, -1)
        // Even when the toggle is hidden, mShowNegotiatedPrice still goes into singleFiltrate when
        // results are applied.
        if (AppConfig.ShowAgreementOption == "1") {
            view.findViewById<TextView>(R.id.show_negotiated_price).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.show_negotiated_price).visibility = View.GONE
        }
        // The popup is rebuilt from the current state, so the icon must reflect the flag kept in
        // the activity.
        if (mShowNegotiatedPrice == "0") {
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
        } else {
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_select), null, null, null)
        }

        view.findViewById<TextView>(R.id.show_negotiated_price)?.setOnClickListener {
            if (mShowNegotiatedPrice == "0") {
                view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_select), null, null, null)
                mShowNegotiatedPrice = "1"
            } else {
                view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
                mShowNegotiatedPrice = "0"
            }
        }


        val rvPrice = view.findViewById<RecyclerView>(R.id.price_list_view)
        val rvStar = view.findViewById<RecyclerView>(R.id.star_layout)

        rvPrice.layoutManager = GridLayoutManager(context, 4)
        rvStar.layoutManager = GridLayoutManager(context, 4)


        // 价格adapter
        val priceList = ArrayList<CommonBean>()
        priceList.add(CommonBean("¥100以下", "0-100", isSelect = false))
        priceList.add(CommonBean("¥100-200", "100-200", isSelect = false))
        priceList.add(CommonBean("¥200-300", "200-300", isSelect = false))
        priceList.add(CommonBean("¥300-400", "300-400", isSelect = false))
        priceList.add(CommonBean("¥400-600", "400-600", isSelect = false))
        priceList.add(CommonBean("¥600-800", "600-800", isSelect = false))
        priceList.add(CommonBean("¥800-1000", "800-1000", isSelect = false))
        priceList.add(CommonBean("¥1000以上", "1000-1100", isSelect = false))
        val priceAdapter = PriceAdapter(priceList)
        view.findViewById<TextView>(R.id.price)?.text = if (priceStr.isEmpty()) {
            ""
        } else {
            priceStr
        }
        if (priceSelect.isNullOrBlank() || priceStr.isEmpty()) {
            // 0 to 1100 is the full seek bar range, meaning no price limit. 1100 doubles as the
            // top of the "1000以上" bucket.
            view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(0f, 1100f) // 设置进度条
        } else {
            // The apply handler stores "1000以上" as "1000-1000"; it is mapped back to "1000-1100"
            // so the seek bar gets a non-empty range that matches the list entry's type.
            if (priceSelect == "1000-1000") {
                priceSelect = "1000-1100"
            }
            priceSelect?.let { view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.split("-")[0].toFloat(), it.split("-")[1].toFloat()) } // 设置进度条
            // Restores the list highlight by display name, so only a stored priceStr that equals a
            // preset name selects an item.
            priceList.filter { priceStr == it.name }.forEach { it.isSelect = true } // 如果价格在priceList里面就使其active
        }

        priceAdapter.setOnItemClickListener { _, _, position ->
            // 点击项切换选中，其余项取消选中
            priceList.forEachIndexed { index, bean ->
                if (index == position) {
                    bean.isSelect = !bean.isSelect
                } else {
                    bean.isSelect = false
                }
            }
            if (priceList.none { it.isSelect }) {
                view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(0f, 1100f) // 滑动条
                priceStr = ""
                priceSelect = ""
                view.findViewById<TextView>(R.id.price)?.text = ""
            } else {
                // Runs at most once, because only one price can be selected.
                priceList.filter { it.isSelect }.forEach {
                    // type must be "low-high". The bounds are read from it as floats.
                    view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setProgress(it.type!!.split("-")[0].toFloat(), it.type!!.split("-")[1].toFloat()) // 设置进度条
                    priceSelect = it.type
                    priceStr = it.name.toString()
                }
            }
            priceAdapter.notifyDataSetChanged()
        }
        // 滑动条
        view.findViewById<RangeSeekBar>(R.id.seek_bar)?.setOnRangeChangedListener(PriceRangeListener(view, this))
        // adapter 绑定
        rvPrice.adapter = priceAdapter

        // 星级adapter
        val starList = ArrayList<CommonBean>()
        starList.add(CommonBean("二星及以下", "2", null, false, "经济"))
        starList.add(CommonBean("三星", "3", null, false, "舒适"))
        starList.add(CommonBean("四星", "4", null, false, "高档"))
        starList.add(CommonBean("五星", "5", null, false, "豪华"))
        starList.forEach {
            // A substring match against the last applied "name、name、" string, which re-selects
            // stars chosen before the popup was rebuilt.
            if (starStr.contains(it.name ?: "")) {
                it.isSelect = true
            }
        }
        val starAdapter = StartAdapter(starList)
        starAdapter.setOnItemClickListener { _, _, position ->
            starAdapter.data[position].isSelect = !starAdapter.data[position].isSelect
            starAdapter.notifyDataSetChanged()
        }
        // adapter 绑定
        rvStar.adapter = starAdapter
        // 星级说明
        view.findViewById<TextView>(R.id.star_explain)?.setOnClickListener {
            val viewStar = View.inflate(context, R.layout.hotel_star_explain, null)
            val starPop = NewCompatibilityPopupWindow(viewStar, -1, -1)
            // The explanation popup is anchored to the activity's list view, not to the filter
            // popup.
            val recycleView = findViewById<RecyclerView>(R.id.recycle_view)
            starPop.showAsDropDown(recycleView)
            viewStar.findViewById<TextView>(R.id.i_know).setOnClickListener {
                starPop.dismiss()
            }
        }
        // 显示结果
        view.findViewById<TextView>(R.id.show_result).setOnClickListener {
            starLevel = ""
            starStr = ""
            starAdapter.data.forEach {
                if (it.isSelect) {
                    // Keeps the trailing '、', e.g. three and four stars give starLevel "3、4、" and
                    // starStr "三星、四星、".
                    starLevel += "${it.type}、"
                    starStr += "${it.name}、"
                }
            }
            // priceSelect is derived from the price label text, not from the list item. For
            // example, "¥200-300" becomes "200-300", "¥100以下" becomes "0-100", "¥1000以上" becomes
            // "1000-1000", and an empty label becomes "".
            val price = view.findViewById<TextView>(R.id.price).text.toString()

            if (price == "不限") {
                priceSelect = ""
            } else if (price.contains("以下")) {
                priceSelect = "0-100"
            } else if (price.contains("以上")) {
                priceSelect = "1000-1000"
            } else {
                priceSelect = price.replace("¥", "")
            }
            mTopFiltrateAdapter?.setIndex(-1)
            // 1 invoice char + 5 top-type chars + 1 negotiated-price char gives the 7-char value,
            // the same length as the "0000000" default.
            singleFiltrate = mInvoiceType + mTopType + mShowNegotiatedPrice
            // The filter changed, so paging restarts from the first page.
            pageNumber = 1
            getHotelList(1) // 刷新列表



            mPricePop?.dismiss()
            if (priceStr.isEmpty() && starStr.isEmpty() && mShowNegotiatedPrice == "0") {
                // Slot 1 of the top filter list holds the price/star title. If data has fewer than
                // two items, set throws.
                data?.set(1, BaseInfo("", "价格/星级"))
            } else {
                var text = ""
                if (priceStr.isNotEmpty()) {
                    text += priceStr + "、"
                }
                if (starStr.isNotEmpty()) {
                    text += starStr
                }
                // The negotiated-price label always comes first, and it carries its own '、' so the
                // count logic below includes it.
                if (mShowNegotiatedPrice == "1" && text.isNotEmpty()) {
                    text = "仅展示协议价、$text"
                } else if (mShowNegotiatedPrice == "1") {
                    text = "仅展示协议价、"
                }
                if (text.isNotEmpty()) {
                    // Every item in text ends with '、', so the count equals the number of chosen
                    // items. With one item, the trailing separator is stripped (e.g. "¥100-200、"
                    // becomes "¥100-200"). With several, only the count is shown (e.g.
                    // "¥100-200、三星、" becomes "价格/星级(2)").
                    if (text.count { it == '、' } == 1) {
                        text = text.substring(0, text.length - 1)
                    }else{
                        text = "价格/星级(${text.count { it == '、' }})"
                    }
                }
                data?.set(1, BaseInfo("", text))
            }
        }
        view.findViewById<ConstraintLayout>(R.id.bottom_layout)?.setOnClickListener {
            mTopFiltrateAdapter?.setIndex(-1)
            mPricePop?.dismiss()
        }
        // 重置
        view.findViewById<TextView>(R.id.reSetPrice)?.setOnClickListener {
            view.findViewById<RangeSeekBar>(R.id.seek_bar).setProgress(0f, 1100f)
            starAdapter.data.forEach { it.isSelect = false }
            starAdapter.notifyDataSetChanged()
            starLevel = "0"
            starStr = ""
            priceSelect = ""
            priceStr = ""
            view.findViewById<TextView>(R.id.price).text = ""
            // 是否仅展示协议价
            mShowNegotiatedPrice = "0"
            view.findViewById<TextView>(R.id.show_negotiated_price)?.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.img_circle_no_select), null, null, null)
            priceList.forEach {
                it.isSelect = false
            }
            priceAdapter.notifyDataSetChanged()


        }
        // Index 1 is the price/star slot, matching data[1]. add(1, …) throws if the list is still
        // empty.
        mPricePop?.let { mArrayListForPop.add(1, it) }

    }


}
