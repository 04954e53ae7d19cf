/*
 * Shows a paged, sortable, searchable list of hotel orders and sends each row's actions (cancel,
 * submit, pay, delete, rebook, unsubscribe, approval detail) to network calls or other screens.
 * getHotelOrderList is the single loading path. initView, pull-to-refresh, load-more, the two sort
 * headers, search, a successful cancel, the unsubscribe result and the "pay_end" event all set
 * page and then call it. It reads the shared fields page, sortRule, searchKey, filtrateType,
 * startTime and endTime when it builds each request, so callers must set them first. Its response
 * either replaces or extends both showData and the adapter, and posts the order count on EventBus.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.examine.ExamineDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelDetailActivity
import com.dalmeren.businesstravel.activity.hotel.HotelOrderPayActivity
import com.dalmeren.businesstravel.activity.hotel.HotelUnsubscribeActivity
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.fragment.CommonDialogFragment
import com.dalmeren.businesstravel.hotel.adapter.MyHotelOrderAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderDetailResponse
import com.dalmeren.businesstravel.hotel.bean.HotelOrderInfo
import com.dalmeren.businesstravel.hotel.bean.HotelOrderListResponse
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.hotel.utils.ExtendClass.Companion.timeDate
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.DateUtils
import com.dalmeren.businesstravel.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.common_order_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class HotelMyOrderFragment : BaseFragment() {

    /**
     * Stores the two filters as arguments, which initView reads back; the field resets below only
     * repeat the fields' own initial values.
     */
    companion object {
        @JvmStatic
        fun newInstance(orderType: String, type: String) =
            HotelMyOrderFragment().apply {
                arguments = Bundle().apply {
                    putString("order_type", orderType)
                    putString("type", type)
                }
                page = 1
                defaultClick = "0"
                inTimeFlag = true
                orderTimeFlag = true
            }
    }

    /**
     * Kept across onCreateView calls, so the layout is inflated only once and the same view is
     * returned each later time.
     */
    private var rootView: View? = null
    /**
     * Sent unchanged as a filter in every list request; it becomes empty if the argument is
     * missing.
     */
    private var orderType: String = "0"
    /**
     * When "0", the list request is limited to the current user's id; any other value sends an
     * empty user id.
     */
    var type: String = "0"
    var mAdapter: MyHotelOrderAdapter? = null
    /**
     * Only read in initView; it is never changed here, so both sort icons always start grey.
     */
    private var defaultClick: String = "0"

    /**
     * Direction toggles for the two sort headers: while true, the next click asks ascending ("1"
     * or "3") and shows the up icon; each click on a non-empty list flips it.
     */
    var inTimeFlag: Boolean = true
    var orderTimeFlag: Boolean = true
    /**
     * Page of the most recent list request; load-more raises it before requesting, and a failed
     * later page rolls it back by one.
     */
    var page: Int = 1


    /**
     * Date range sent in one of two parameter pairs of the list request, chosen by whether
     * filtrateType is "1".
     */
    var startTime = ""
    var endTime = ""

    var filtrateType = ""

    /**
     * Mirrors the rows shown in the adapter; the sort handlers use it to test for emptiness and to
     * refill the adapter.
     */
    var showData = arrayListOf<HotelOrderInfo>()

    /**
     * Empty means no sort; "1"/"2" come from the departure header and "3"/"4" from the other
     * header.
     */
    var sortRule = ""
    var searchKey = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_order_fragment, container, false)
        }
        return rootView
    }

    override fun initView() {
        // Arguments must be read before the first request, because orderType and type go into it.
        arguments?.let {
            orderType = it.getString("order_type") ?: ""
            type = it.getString("type") ?: ""
        }

        // Sent before mAdapter exists, but the response is delivered on the main thread, so it
        // cannot be handled until this method has returned and assigned the adapter.
        getHotelOrderList(page)

        // The callbacks are positional, so their order must match the adapter's constructor
        // parameters.
        mAdapter = MyHotelOrderAdapter(
            arrayListOf(),
            {
                //取消订单
                activity?.let { it1 ->

                    CommonDialogFragment.Builder()
                        .message(getString(R.string.cancel_order))
                        .setNegativeButton(getString(R.string.cancel)) { }
                        .setPositiveButton(getString(R.string.ensure)) {
                            // The cancel call runs only after the user confirms in the dialog.
                            onCancel(it)
                        }
                        .build()
                        .show(it1.supportFragmentManager, "order")

                }
            },
            { onSubmit(it) },
            { onGoPay(it) },
            { orderId, position ->
                //删除订单
                activity?.let {

                    // The row position captured at click time is passed on; onDelete removes that
                    // row only after the server confirms.
                    CommonDialogFragment.Builder()
                        .message(getString(R.string.delete_order))
                        .setNegativeButton(getString(R.string.cancel)) { }
                        .setPositiveButton(getString(R.string.ensure)) {
                            onDelete(orderId, position)
                        }
                        .build()
                        .show(it.supportFragmentManager, "delete")

                }
            },
            { hotelId, orderStatus, liveOutTime ->
                onGoOrder(hotelId, orderStatus, liveOutTime)
            },
            { onUnsubscribe(it) },
            { id, h_id ->

                startActivity(
                    Intent(activity, ExamineDetailActivity::class.java).apply {
                        // Opens the approval detail with flag "0" plus the order id and h_id from
                        // the row.
                        putExtra("flag", "0")
                        putExtra("id", id)
                        putExtra("h_id", h_id)
                    }
                )
            }
        )

        order_list?.layoutManager = LinearLayoutManager(getActivity())
        order_list?.adapter = mAdapter

        // Inflated without a parent and shown by the adapter whenever it has no rows.
        val emptyView = View.inflate(getActivity(), R.layout.hotel_no_record_order_layout, null)

        mAdapter?.setEmptyView(emptyView)

        //所有的按钮状态
        if (defaultClick == "0") {
            fragment_order_list_departure_iv?.setBackgroundResource(R.mipmap.sort_false_grey)
            fragment_order_list_reverse_iv?.setBackgroundResource(R.mipmap.sort_false_grey)
        }

        // Highlights this header's text and resets the other header's icon and text to grey before
        // sorting.
        fragment_order_list_departure?.setOnClickListener {


            fragment_order_list_departure_tv?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_EF9133
                )
            )
            fragment_order_list_reverse_iv?.setImageResource(R.mipmap.sort_false_grey)
            fragment_order_list_reverse_tv?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.ysf_grey_e0e0e0
                )
            )

            // With no rows only the colours change; no request is sent and the direction flag is
            // not toggled.
            if (showData.isNullOrEmpty()) {
                return@setOnClickListener
            }

            // Trace: the first click sends sortRule "1" with the up icon and sets inTimeFlag
            // false; the second sends "2" with the down icon and sets it back to true.
            if (inTimeFlag) {
                page = 1
                sortRule = "1"
                getHotelOrderList(page)

                fragment_order_list_departure_iv?.setImageResource(R.mipmap.sort_up_grey)

            } else {
                page = 1
                sortRule = "2"
                getHotelOrderList(page)

                fragment_order_list_departure_iv?.setImageResource(R.mipmap.sort_down_grey)
            }
            // Runs at once with the old rows because the request is asynchronous; the response
            // later replaces them with the sorted page 1.
            mAdapter?.replaceData(showData)
            inTimeFlag = !inTimeFlag

        }

        // Mirrors the departure header, using orderTimeFlag and sortRule "3"/"4".
        fragment_order_list_reverse?.setOnClickListener {

            fragment_order_list_reverse_tv?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_EF9133
                )
            )
            fragment_order_list_departure_iv?.setImageResource(R.mipmap.sort_false_grey)
            fragment_order_list_departure_tv?.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.ysf_grey_e0e0e0
                )
            )

            if (showData.isNullOrEmpty()) {
                return@setOnClickListener
            }


            if (orderTimeFlag) {

                page = 1
                sortRule = "3"
                getHotelOrderList(page)

                fragment_order_list_reverse_iv?.setImageResource(R.mipmap.sort_up_grey)

            } else {
                page = 1
                sortRule = "4"
                getHotelOrderList(page)

                fragment_order_list_reverse_iv?.setImageResource(R.mipmap.sort_down_grey)
            }
            mAdapter?.replaceData(showData)
            orderTimeFlag = !orderTimeFlag

        }

        // Asks for the next page; on success the results are appended rather than replaced.
        smart_refresh_layout?.setOnLoadMoreListener {
            page += 1
            getHotelOrderList(page)
        }

        smart_refresh_layout?.setOnRefreshListener {
            page = 1
            getHotelOrderList(page)
        }

        // Reacts only to the keyboard's search action; empty text clears the search key. Returning
        // false leaves the event unconsumed.
        search_tv.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString()
                page = 1
                getHotelOrderList(page)
            }
            false
        }

    }

    //取消订单
    fun onCancel(id: String) {

        // On ret_code "10000" it reloads from page 1. Any other code shows nothing, and a failure
        // only closes the progress dialog.
        showProDialog()

        HotelRetrofit.getRetrofit()!!.cancelOrder(
            id
        ).subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程处理请求结果
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {
                        ToastUtil.showShort("取消成功")

                        page = 1
                        getHotelOrderList(page)
                    }
                }

                override fun onFailure(e: Throwable?) {

                    dismissProDialog()

                }
            })

    }

    /**
     * For statuses "11", "05", "06", "16" and "14", the order's check-out time becomes the new
     * check-in date and the following day becomes the check-out date. For any other status no
     * dates are passed.
     */
    private fun onGoOrder(hotelId: String, orderStatus: String, liveOutTime: String) {

        activity?.let {

            var intent = Intent(it, HotelDetailActivity::class.java)
            if (orderStatus == "11" || orderStatus == "05" || orderStatus == "06" || orderStatus == "16" || orderStatus == "14") {
                intent.putExtra("hotel_in_time", liveOutTime.timeDate())
                intent.putExtra(
                    "hotel_out_time",
                    DateUtils.getDayAfter(liveOutTime.timeDate())
                )
            }
            intent.putExtra("hotel_source", "order")
            intent.putExtra("hotel_id", hotelId)
            it.startActivity(intent)
        }

    }

    //退订
    private fun onUnsubscribe(id: String) {

        // Request code 104 is matched in onActivityResult, which reloads the list when the result
        // is RESULT_OK.
        startActivityForResult(Intent(activity, HotelUnsubscribeActivity::class.java).putExtra(
            "hotel_order_id",
            id
        ), 104)
    }

    /**
     * 订单立即支付
     */
    private fun onGoPay(id: String) {
        // Paying and submitting share the same path: both fetch the order detail first and then
        // open the payment screen.
        getOrderDetail(id)
    }

    /**
     * Casts the response data to HotelOrderDetailResponse. It passes the order and its month flag
     * to the payment screen, and adds hotel_go_submit when order_status is "00". A non-success
     * code shows ret_msg as a toast.
     */
    private fun getOrderDetail(id: String) {
        showProDialog()
        HotelRetrofit.getRetrofit()!!.getHotelOrderDetail(
            id
        ).subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程处理请求结果
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {
                        var intent =
                            Intent(mContext, HotelOrderPayActivity::class.java)
                        intent.putExtra(
                            "hotel_is_month",
                            (resBean.data as HotelOrderDetailResponse?)?.hotel_order?.month_flag
                        )
                        intent.putExtra(
                            "go_pay_detail",
                            (resBean.data as HotelOrderDetailResponse?)?.hotel_order
                        )
                        if ((resBean.data as HotelOrderDetailResponse?)?.hotel_order?.order_status == "00") {
                            //去下单
                            intent.putExtra("hotel_go_submit", true)
                        }
                        startActivity(intent)
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    private fun onSubmit(id: String) {
        getOrderDetail(id)
    }

    /**
     * Removes the row locally instead of reloading, so page and showData are left as they were.
     */
    fun onDelete(id: String, position: Int) {

        showProDialog()
        HotelRetrofit.getRetrofit()!!.deleteOrder(
            id
        ).subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程处理请求结果
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {
                        ToastUtil.showShort("删除成功")
                        mAdapter?.remove(position)
                        // Rebinds every remaining row so that positions captured later by row
                        // callbacks match the shortened list.
                        mAdapter?.notifyItemRangeChanged(0, mAdapter?.data?.size ?: 0)
                        if ((mAdapter?.data?.size ?: 0) > 0) {

                            filtrate?.visibility = View.VISIBLE
                        } else {

                            filtrate?.visibility = View.GONE
                        }
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })

    }

    /**
     * Page size is fixed at 10. When filtrateType is "1", startTime and endTime go in the third
     * and fifth parameters and the sixth and seventh are empty; otherwise it is the reverse.
     */
    fun getHotelOrderList(pageNum: Int) {

        showProDialog()

        HotelRetrofit.getRetrofit()!!.getHotelOrderList(
            pageNum.toString(),
            10,
            if (filtrateType == "1") startTime else "",
            if (type == "0") UserManager.getUserId() else "",
            if (filtrateType == "1") endTime else "",
            if (filtrateType == "1") "" else startTime,
            if (filtrateType == "1") "" else endTime,
            orderType,
            searchKey,
            sortRule
        ).subscribeOn(Schedulers.io())//在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread())//回到主线程处理请求结果
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {

                        // The count is posted even when it is null, for other subscribers to
                        // receive.
                        EventBus.getDefault()
                            .post((resBean.data as HotelOrderListResponse?)?.count)

                        // Page 1 replaces all rows and decides whether the filter bar is visible;
                        // later pages append without touching it.
                        if (pageNum == 1) {
                            showData.clear()
                            showData = (resBean.data as HotelOrderListResponse?)?.results ?: arrayListOf()

                            mAdapter?.replaceData((resBean.data as HotelOrderListResponse?)?.results ?: arrayListOf())

                            if ((resBean.data as HotelOrderListResponse?)?.results?.size ?: 0 > 0) {

                                filtrate?.visibility = View.VISIBLE
                            } else {

                                filtrate?.visibility = View.GONE
                            }
                        } else {

                            showData.addAll((resBean.data as HotelOrderListResponse?)?.results ?: arrayListOf())

                            mAdapter?.addData((resBean.data as HotelOrderListResponse?)?.results ?: arrayListOf())
                        }
                    } else if (pageNum > 1 && page == pageNum) {
                        page = pageNum - 1
                    }

                    // Ends whichever refresh-layout indicator this request started, whatever the
                    // ret_code.
                    if (pageNum == 1) {
                        smart_refresh_layout?.finishRefresh()
                    } else {
                        smart_refresh_layout?.finishLoadMore()
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                    if (pageNum == 1)
                        smart_refresh_layout?.finishRefresh()
                    else {
                        // Same guarded rollback as for an error code, so a failed load-more can be
                        // retried for the same page.
                        if (page == pageNum) page = pageNum - 1
                        smart_refresh_layout?.finishLoadMore()
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads from page 1 only when the unsubscribe screen opened with code 104 returns
        // RESULT_OK.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            page=1
            getHotelOrderList(1)
        }
    }

    /**
     * Receives every String posted on EventBus, on the main thread; only "pay_end" triggers a
     * reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str: String) {
        if (str == "pay_end") {
            page=1
            getHotelOrderList(1)
        }
    }

    /**
     * Always returns false.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
