/*
 * Loads the refundable room nights of one hotel order, lists them with a select flag on each
 * night, and submits the chosen nights as a refund request. initView reads the order id, starts
 * getData, then wires the adapter and buttons, and getData fills unOrderList with every night
 * preselected. The "all" and "partial" toggles rewrite those flags and re-feed the adapter, while
 * the adapter's callback onIsSelect keeps the two radio icons in step. Submitting builds
 * RefundInfo entries from the selected nights and, after a confirm dialog, calls applyUnSubscribe,
 * which finishes with RESULT_OK on success.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelUnsubscribeAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.HotelPersonInfo
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeResponse
import com.dalmeren.businesstravel.hotel.bean.RefundInfo
import com.dalmeren.businesstravel.hotel.bean.RoomNightInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.hotel_unsubscribe_layout.*

class HotelUnsubscribeActivity : BaseActivity() {

    // Stays empty if the intent lacks the "hotel_order_id" extra, and is then sent as is to both
    // requests.
    var orderId = ""
    private var mAdapter: HotelUnsubscribeAdapter? = null
    // Holds the same objects handed to the adapter, so changing their select flags here changes
    // what the adapter reads.
    private var unOrderList: ArrayList<HotelPersonInfo> = ArrayList()
    // Starts true and is overwritten only when getData succeeds, so after a failed load the submit
    // path still treats whole-order refund as allowed.
    private var isAllRefundFlag: Boolean? = true  //是否支持整单退（1 表示支持）

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    override fun getContentResId(): Int {
        return R.layout.hotel_unsubscribe_layout
    }

    override fun initView() {

        if (intent.hasExtra("hotel_order_id")) {
            orderId = intent.getStringExtra("hotel_order_id") ?: ""
        }

        // Runs before the adapter is created; the response callbacks reach mAdapter only through a
        // safe call.
        getData()

        recycle_view.layoutManager = LinearLayoutManager(this)
        mAdapter = HotelUnsubscribeAdapter(ArrayList(), onIsSelect = {
            onIsSelect()
        })
        recycle_view.adapter = mAdapter

        all_un.setOnClickListener {
            allUn()
        }
        all_image.setOnClickListener {
            allUn()
        }

        portion_un.setOnClickListener {
            portionUn()
        }
        portion_image.setOnClickListener {
            portionUn()
        }

        submit_un_btn.setOnClickListener {

            val list = ArrayList<RoomNightInfo>()
            val list1 = ArrayList<RoomNightInfo>()

            // Collects every night whose select flag is set, across all rooms in the adapter's
            // data_2.
            mAdapter?.data_2?.forEach {
                it.room_night_list.forEach {
                    if (it.select) {
                        list.add(it)
                    }
                }
            }

            // Collects all nights regardless of selection, so the two counts can be compared.
            mAdapter?.data_2?.forEach {
                list1.addAll(it.room_night_list)
            }


            if (list.size == 0) {
                ToastUtil.showShort("请选择退订选项")
            } else {

                val applyList = ArrayList<RefundInfo>()
                list.forEach {
                    // A null id or price becomes an empty string, and the price fills both amount
                    // arguments.
                    applyList.add(RefundInfo(it.order_room_nights_id ?: "", it.price ?: "", it.price ?: ""))
                }

                val dialog = AlertDialog.Builder(mContext)
                dialog.setMessage("是否确定退订该订单")
                dialog.setNegativeButton("取消", null)
                // 0 全部退，1 部分退
                dialog.setPositiveButton("确认", DialogInterface.OnClickListener { _, _ ->
                    if (isAllRefundFlag == true) {
                        // Type "0" needs both server support and every night selected. With 3
                        // nights and 2 selected, the sizes 2 and 3 differ, so type "1" is sent.
                        if (list.size == list1.size) {
                            applyUnSubscribe(applyList, "0")
                        } else {
                            applyUnSubscribe(applyList, "1")
                        }
                    } else {
                        applyUnSubscribe(applyList, "1")
                    }
                })
                dialog.show()
            }
        }

        back.setOnClickListener {
            finish()
        }
    }

    private fun onIsSelect() {

        val list = ArrayList<RoomNightInfo>()
        val list1 = ArrayList<RoomNightInfo>()

        mAdapter?.data_2?.forEach {
            it.room_night_list.forEach {
                if (it.select) {
                    list.add(it)
                }
            }
        }

        mAdapter?.data_2?.forEach {
            list1.addAll(it.room_night_list)
        }

        // All nights selected lights the "all" icon; any smaller count, including none, lights
        // "partial".
        isSelectAll(list.size == list1.size)
    }

    private fun applyUnSubscribe(applyList: ArrayList<RefundInfo>, applyType: String) {
        showProDialog()
        HotelRetrofit.getRetrofit()!!.unOrderCheckOut(orderId, applyList, applyType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    // Only this exact ret_code counts as success; any other code shows the
                    // server's ret_msg and keeps the screen open.
                    if (resBean?.ret_code == "10000") {
                        ToastUtil.showShort("提交申请退订成功")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }
                }

                // A failed request only closes the progress dialog and shows no message.
                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }

    private fun isSelectAll(isSelect: Boolean) {
        if (isSelect) {
            all_image.setImageResource(R.mipmap.hotel_invoice_select)
            portion_image.setImageResource(R.mipmap.img_circle_no_select)
        } else {
            all_image.setImageResource(R.mipmap.img_circle_no_select)
            portion_image.setImageResource(R.mipmap.hotel_invoice_select)
        }
    }

    // Marks every night selected and resends the list, so the adapter redraws with all nights
    // checked.
    private fun allUn() {
        all_image.setImageResource(R.mipmap.hotel_invoice_select)
        portion_image.setImageResource(R.mipmap.img_circle_no_select)
        unOrderList.forEach {
            it.room_night_list.forEach {
                it.select = true
            }
        }
        mAdapter?.replaceData(unOrderList)
    }

    // Clears every select flag, leaving nothing to submit until the user picks nights.
    private fun portionUn() {
        all_image.setImageResource(R.mipmap.img_circle_no_select)
        portion_image.setImageResource(R.mipmap.hotel_invoice_select)
        unOrderList.forEach {
            it.room_night_list.forEach {
                it.select = false
            }
        }
        mAdapter?.replaceData(unOrderList)
    }

    private fun getData() {
        showProDialog()
        HotelRetrofit.getRetrofit()!!.getUnsubscribeList(orderId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any>() {
                override fun onSuccess(resBean: BaseResponse<Any>?) {
                    dismissProDialog()
                    if (resBean?.ret_code == "10000") {
                        // Only the string "1" enables whole-order refund; any other value or a
                        // missing body disables it.
                        isAllRefundFlag = (resBean?.data as HotelUnsubscribeResponse?)?.all_refund_flag == "1"
                        // A missing room_list falls back to an empty list, so submit then only
                        // prompts for a selection.
                        unOrderList = (resBean?.data as HotelUnsubscribeResponse?)?.room_list
                            ?: ArrayList()
                        // Every night starts selected, so submitting without changes sends all
                        // nights.
                        unOrderList.forEach {
                            it.room_night_list.forEach {
                                it.select = true
                            }
                        }
                        mAdapter?.replaceData(unOrderList)
                    } else {
                        ToastUtil.showShort(resBean?.ret_msg)
                    }


                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                }
            })
    }
}
