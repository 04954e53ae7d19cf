/*
 * Shows a paged, pull-to-refresh hotel list in one of two modes chosen by the "type" argument: "1"
 * loads through getCollectList and deletes through deleteCollectList, and any other value loads
 * through queryHotel and deletes through deleteInList. newInstance packs the arguments, and
 * initView reads them, wires the RecyclerView adapter and the refresh and load-more listeners,
 * then fetches page 1. operation turns a selection mode on and off, and the adapter reports
 * selection counts back through select. The page field tracks the page in flight: load-more
 * advances it before the request, and the failure paths roll it back. A successful delete posts an
 * EventBus event and reloads from page 1.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.HotelCollectInActivity
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelListAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelListInfo
import com.dalmeren.businesstravel.hotel.bean.HotelListResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class HotelCollectFragment : BaseFragment() {
    /**
     * Set by onCreateView and read with !! by every other method, so none of them may run before
     * the view has been created.
     */
    private var rootView: View? = null
    private var mHotelListAdapter: HotelListAdapter? = null
    /**
     * "1" selects the collected list and its delete call, and any other value selects the other
     * list. initView overwrites this from the arguments and falls back to "1" when the key is
     * absent, so the "0" initializer only holds until initView runs.
     */
    var type: String = "0"
    var cityId = ""
    /**
     * The stay dates play no part in loading; onListItemClick only forwards them to
     * HotelDetailActivity.
     */
    private var inTime = ""
    var outTime = ""
    /**
     * Holds the page last requested. Refresh and successful deletes reset it to 1, load-more
     * increments it, and a failed or rejected load-more decrements it again.
     */
    var page = 1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(
                R.layout.hotel_fragment_collect_layout,
                container,
                false
        )
        return rootView
    }

    override fun initView() {
        arguments?.apply {
            // Every key falls back when missing, so a fragment built without newInstance still
            // loads, in collected mode with an empty city id.
            type = getString("type") ?: "1"
            cityId = getString("hotel_city_id") ?: ""
            inTime = getString("hotel_in_time") ?: ""
            outTime = getString("hotel_out_time") ?: ""
        }
        rootView!!.findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
                LinearLayoutManager(activity)
        // The adapter starts empty. The first callback receives the tapped row plus two strings
        // that are passed on to the detail screen, and the second receives the current number of
        // selected rows.
        mHotelListAdapter = HotelListAdapter(ArrayList(), { info, business, hotelBusinessDistance ->
            onListItemClick(info, business, hotelBusinessDistance)
        }, { count ->
            select(count)
        })
        rootView!!.findViewById<RecyclerView>(R.id.recycle_view).adapter = mHotelListAdapter

        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setEnableLoadMore(true)
        // page is bumped before the request. For example, with page at 1, a pull-up asks for page
        // 2, and the response is appended rather than replacing the rows.
        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setOnLoadMoreListener { page++
                    if (type == "1"){
                        getCollectList(pageIndex = page)
                    }else{
                        getInList(pageIndex = page)
                    }
                }
        // Refresh restarts at page 1, so the response replaces the whole list.
        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                .setOnRefreshListener {
                    page = 1
                    if (type == "1"){
                        getCollectList(pageIndex = page)
                    }else{
                        getInList(pageIndex = page)
                    }
                }
        // Initial load of page 1 in whichever mode the arguments chose.
        if (type=="1"){
            getCollectList(page)
        }else{
            getInList(page)
        }

    }

    /**
     * Opens the detail screen for the tapped hotel with hotel_source fixed to "order", together
     * with the dates captured in initView.
     */
    private fun onListItemClick(info: HotelListInfo, business: String, hotelBusinessDistance: String) {
        activity?.startActivity(
                Intent(activity, HotelDetailActivity::class.java)
                        .putExtra("hotel_id", info.hotel_id)
                        .putExtra("business", business)
                        .putExtra("hotel_in_time", inTime)
                        .putExtra("hotel_out_time", outTime)
                        .putExtra("hotel_business", hotelBusinessDistance)
                        .putExtra("hotel_source", "order")
                        .putExtra("hotel_uuid", info.hotel_uuid)

        )
    }


    /**
     * Counts the rows held by the adapter through getData_2, and gives 0 when the adapter is not
     * created yet.
     */
    fun getAdapterNumber(): Int {
        return mHotelListAdapter?.getData_2()?.size ?: 0
    }

    /**
     * Called by the adapter whenever a row's selection changes. The delete label shows the count,
     * and the select-all label flips when every row is selected. For example, with 3 rows and 3
     * selected it shows the "deselect all" text, and with 2 selected it shows "select all".
     */
    fun select(number: Int) {
        rootView!!.findViewById<TextView>(R.id.delete).text = "删除（$number)"
        if (mHotelListAdapter?.getData_2()?.size == number) {
            setSelectText(true)
        } else {
            setSelectText(false)
        }
    }

    /**
     * true shows the bottom bar and the adapter's selection controls; false hides both.
     * notifyDataSetChanged is needed in both branches so the rows redraw with or without their
     * selection state.
     */
    fun operation(isOperation: Boolean) {
        if (isOperation) {
            rootView!!.findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.VISIBLE
            mHotelListAdapter?.setShow(true)
            mHotelListAdapter?.notifyDataSetChanged()
            // Each call with true installs fresh listeners, and these replace the earlier ones
            // rather than adding to them.
            rootView!!.findViewById<TextView>(R.id.select_all).setOnClickListener {
                // The current label decides the toggle, so the label and the rows' select flags
                // must stay in step; select keeps them aligned when rows are ticked one by one.
                val text = rootView!!.findViewById<TextView>(R.id.select_all).text.toString()
                val count = mHotelListAdapter?.getData_2()?.size
                if (text == "全选") {
                    rootView!!.findViewById<TextView>(R.id.select_all).text = "全不选"
                    mHotelListAdapter?.getData_2()?.forEach { bean ->
                        bean.select = true
                    }
                    // count can be null only before the adapter exists, in which case it would
                    // print as "null".
                    rootView!!.findViewById<TextView>(R.id.delete).text = "删除（$count)"
                } else {
                    rootView!!.findViewById<TextView>(R.id.select_all).text = "全选"
                    mHotelListAdapter?.getData_2()?.forEach { bean ->
                        bean.select = false
                    }
                    rootView!!.findViewById<TextView>(R.id.delete).text = "删除"
                }
                mHotelListAdapter?.notifyDataSetChanged()
            }
            rootView!!.findViewById<TextView>(R.id.delete).setOnClickListener {
                // Sends the ids the adapter reports as selected; a null result becomes an empty
                // list.
                val list = mHotelListAdapter?.getSelectId()
                if (type == "1"){
                    deleteCollect(list?: arrayListOf())
                }else{
                    deleteIn(list?: arrayListOf())
                }
            }
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
            mHotelListAdapter?.setShow(false)
            mHotelListAdapter?.notifyDataSetChanged()
        }
    }

    private fun setSelectText(select: Boolean) {
        rootView!!.findViewById<TextView>(R.id.select_all).text = if (select) "全不选" else "全选"
    }

    /**
     * Stops whichever indicator matches the request. For a failed load-more it also undoes the
     * increment. For example, page 3 fails while page is 3, so page returns to 2 and the next pull
     * asks for 3 again.
     */
    private fun finishLoading(pageIndex: Int) {
        val layout = rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        if (pageIndex == 1) {
            layout.finishRefresh()
        } else {
            layout.finishLoadMore()
            // The equality check skips the rollback when a refresh already reset page to 1 while
            // this request was in flight.
            if (page == pageIndex) page = pageIndex - 1
        }
    }

    private fun deleteCollect(collectIdList: ArrayList<String>) {
        // An empty selection returns before the progress dialog, so no request is sent.
        if (collectIdList.isNullOrEmpty() || collectIdList.size < 1) {
            return
        }
        showProDialog()
        HotelRetrofit.retrofit!!.deleteCollectList(collectIdList).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : HotelBaseResponseObserver<Any>() {
            override fun onSuccess(resBean: BaseResponse<Any>?) {
                dismissProDialog()
                // Only ret_code "10000" counts as success; otherwise the server's ret_msg is
                // shown.
                if (resBean == null || resBean.ret_code != "10000") {
                    ToastUtil.showShort(resBean?.ret_msg)
                } else {
                    ToastUtil.showShort("删除成功")
                    // Broadcasts the plain string "operation_collect" on the default EventBus so
                    // that subscribers elsewhere can react to the removal.
                    EventBus.getDefault().post("operation_collect")
                    rootView!!.findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
                    mHotelListAdapter?.setShow(false)
                    // Leaves selection mode and reloads from the first page so the deleted rows
                    // disappear.
                    page = 1
                    getCollectList(page)
                }
            }

            override fun onFailure(e: Throwable?) {
                dismissProDialog()
            }
        })
    }

    /**
     * Same flow as deleteCollect, but against deleteInList, and it reloads through getInList.
     */
    private fun deleteIn(deleteIdList: ArrayList<String>) {
        showProDialog()
        HotelRetrofit.retrofit!!.deleteInList(deleteIdList).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : HotelBaseResponseObserver<Any>() {
            override fun onSuccess(resBean: BaseResponse<Any>?) {
                dismissProDialog()
                if (resBean == null || resBean.ret_code != "10000") {
                    ToastUtil.showShort(resBean?.ret_msg)
                } else {
                    ToastUtil.showShort("删除成功")
                    EventBus.getDefault().post("operation_collect")
                    rootView!!.findViewById<LinearLayout>(R.id.bottom_layout).visibility = View.GONE
                    mHotelListAdapter?.setShow(false)
                    page = 1
                    getInList(page)
                }
            }

            override fun onFailure(e: Throwable?) {
                dismissProDialog()
            }
        })
    }

    private fun getCollectList(pageIndex: Int) {
        showProDialog()
        // Requests 10 rows per page for cityId. The last argument is 1 only when the
        // "hotel_travel" preference is "1", and 0 otherwise.
        HotelRetrofit.retrofit!!.getCollectList(cityId, pageIndex, 10, if (PreferenceUtils.getString("hotel_travel","0")== "1") 1 else 0).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : HotelBaseResponseObserver<Any>() {
            override fun onSuccess(resBean: BaseResponse<Any>?) {
                dismissProDialog()
                if (resBean != null && resBean.ret_code == "10000") {
                    // Page 1 also resets the host's operation label to the edit text. The host
                    // must be HotelCollectInActivity, because this cast is unconditional.
                    if (pageIndex == 1) {
                        (activity as HotelCollectInActivity)
                                .showOperationText("编辑")
                        // A null body or null hotel_list becomes an empty list, so a first page
                        // without data clears the rows.
                        mHotelListAdapter?.replaceData((resBean.data as HotelListResponse?)?.hotel_list?: arrayListOf())
                    } else {
                        mHotelListAdapter?.addData((resBean.data as HotelListResponse?)?.hotel_list?: arrayListOf())
                    }
                    if (pageIndex == 1) {
                        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                                .finishRefresh()
                    } else {
                        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                                .finishLoadMore()
                    }
                    // The host's operation control is shown only while the adapter holds at least
                    // one row.
                    if (mHotelListAdapter?.getData_2()?.size ?: 0 > 0) {
                        val activity = activity as HotelCollectInActivity?
                        activity?.showOperation(true)
                    } else {
                        val activity = activity as HotelCollectInActivity?
                        activity?.showOperation(false)
                    }
                    // A fresh empty view is inflated on every success, with its text chosen by
                    // type, and the adapter shows it when no rows remain.
                    val noResultView = View.inflate(activity, R.layout.hotel_no_record_layout, null)
                    if (type == "1") {
                        noResultView?.findViewById<TextView>(R.id.no_recode_text)?.text =
                                "暂无收藏的酒店"
                    } else {
                        noResultView?.findViewById<TextView>(R.id.no_recode_text)?.text =
                                "暂无入住的酒店"
                    }
                    mHotelListAdapter?.setEmptyView(noResultView)
                } else {
                    // A response other than "10000" is handled like a failure, including the page
                    // rollback.
                    finishLoading(pageIndex)
                }
            }

            // On failure only the matching indicator is stopped; the rows stay as they were and
            // a failed load-more gives its page back to the counter.
            override fun onFailure(e: Throwable?) {
                dismissProDialog()
                if (pageIndex == 1) {
                    rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                            .finishRefresh()
                } else {
                    rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                            .finishLoadMore()
                    if (page == pageIndex) page = pageIndex - 1
                }
            }
        })
    }

    private fun getInList(pageIndex: Int) {
        showProDialog()
        // Same paging, page size and travel flag as getCollectList, but sent to queryHotel.
        HotelRetrofit.retrofit!!.queryHotel(cityId, pageIndex, 10, if (PreferenceUtils.getString("hotel_travel","0")== "1") 1 else 0).subscribeOn(
                Schedulers.io()
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(object : HotelBaseResponseObserver<Any>() {
            override fun onSuccess(resBean: BaseResponse<Any>?) {
                dismissProDialog()
                // Unlike getCollectList, a null hotel_list leaves the rows untouched, even on page
                // 1, and showOperation is never called here.
                if (resBean != null && resBean.ret_code == "10000") {
                    (resBean.data as HotelListResponse?)?.hotel_list?.let {
                        if (pageIndex == 1) {
                            (activity as HotelCollectInActivity)
                                .showOperationText("编辑")
                            mHotelListAdapter?.replaceData(it)
                        } else {
                            mHotelListAdapter?.addData(it)
                        }
                    }
                    if (pageIndex == 1) {
                        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                                .finishRefresh()
                    } else {
                        rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                                .finishLoadMore()
                    }
                    val noResultView = View.inflate(activity, R.layout.hotel_no_record_layout, null)
                    if (type == "1") {
                        noResultView?.findViewById<TextView>(R.id.no_recode_text)?.text =
                                "暂无收藏的酒店"
                    } else {
                        noResultView?.findViewById<TextView>(R.id.no_recode_text)?.text =
                                "暂无入住的酒店"
                    }
                    mHotelListAdapter?.setEmptyView(noResultView)
                } else {
                    finishLoading(pageIndex)
                }
            }

            override fun onFailure(e: Throwable?) {
                dismissProDialog()
                if (pageIndex == 1) {
                    rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                            .finishRefresh()
                } else {
                    rootView!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
                            .finishLoadMore()
                    if (page == pageIndex) page = pageIndex - 1
                }
            }
        })
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {
        /**
         * Builds the fragment with its mode, city id and stay dates in the arguments that initView
         * later reads.
         */
        fun newInstance(
                type: String,
                cityId: String,
                inTime: String,
                outTime: String
        ) = HotelCollectFragment().apply {
            arguments = Bundle().apply {
                putString("type", type)
                putString("hotel_city_id", cityId)
                putString("hotel_in_time", inTime)
                putString("hotel_out_time", outTime)
                // Bundle has no page member, so this assignment sets the fragment's own page back
                // to 1.
                page = 1
            }
        }
    }

}
