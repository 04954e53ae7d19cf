/*
 * Shows one business type's messages in a list. initView reads the type from the fragment
 * arguments, and getMessageList posts it with the user id, then builds a fresh adapter over the
 * returned list. Tapping a row marks it read on screen, tells the server through readAMessage and
 * opens the order details screen chosen by the business type. Removing a row calls messageDelete,
 * which reloads the whole list on success instead of editing it in place. After each load a guide
 * overlay covers the list until the user taps it once, and that choice is kept in preferences
 * under "notice_guide".
 */
package com.dalmeren.businesstravel.fragment.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.hotel.order.HotelOrderDetailsActivity
import com.dalmeren.businesstravel.activity.plane.PlaneOrderDetailActivity
import com.dalmeren.businesstravel.adapter.MessageListAdapter
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.bean.request.BasicRequestBean
import com.dalmeren.businesstravel.bean.respone.BasicResultBean
import com.dalmeren.businesstravel.bean.respone.MessageListResultBean
import com.dalmeren.businesstravel.bean.respone.ResponseBean
import com.dalmeren.businesstravel.http.api.UserRetrofit
import com.dalmeren.businesstravel.http.api.observer.BaseResponseObserver
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.ticket.acitvity.TicketDetailActivity
import com.dalmeren.businesstravel.utils.PreferenceUtils
import com.dalmeren.businesstravel.utils.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 消息列表
 */
class MessageListFragment : BaseFragment() {

    /**
     * Holds the last loaded list. The click and remove handlers index into it by adapter position,
     * so it must stay the list the adapter was built from.
     */
    private var listBeans: List<MessageListResultBean.MessageDetailsBean>? = null
    private var adapter: MessageListAdapter? = null
    /**
     * Business type sent with the list request and used to pick the details screen. It stays "0"
     * until initView runs.
     */
    private var mBusinessType = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_message_trip_examine, container, false)
    }

    override fun initView() {
        // A missing argument becomes the text "null" through toString. That text matches no case
        // in the click handler, so it falls to the else branch there.
        mBusinessType = arguments?.getString("business_type").toString()
        requireView().findViewById<LinearLayout>(R.id.guide_layout).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.guide_layout).visibility = View.GONE
            // Storing true here keeps the guide hidden on every later load, because onSuccess
            // checks this flag each time.
            PreferenceUtils.put("notice_guide", true)
        }
        getMessageList()
    }

    private fun getMessageList() {
        val bean = BasicRequestBean()
        bean.member_id = UserManager.getUserId()
        // The message type is fixed at "1" for this screen; only the business type varies between
        // instances.
        bean.message_type = "1"
        bean.business_type = mBusinessType
        showProDialog()
        UserRetrofit.retrofit.getMessageList(Gson().toJson(bean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseResponseObserver<MessageListResultBean>() {
            override fun onSuccess(o: ResponseBean<MessageListResultBean>?) {
                dismissProDialog()
                // The guide check runs before ret_code is examined, so the overlay is shown or
                // hidden even when the server reports an error.
                val guide = PreferenceUtils.getBoolean("notice_guide", false)
                if (guide) {
                    requireView().findViewById<LinearLayout>(R.id.guide_layout).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.guide_layout).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.guide_iv).setImageResource(R.mipmap.order_guide)
                }
                if (o?.ret_code == "10000") {
                    listBeans = o.data.message_details
                    // A null list counts as size 0, so the empty text shows for both a null result
                    // and an empty one.
                    if (listBeans?.size ?: 0 > 0) {
                        requireView().findViewById<TextView>(R.id.null_tv).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.null_tv).visibility = View.VISIBLE
                    }
                    // A new adapter is built on every load, including the reload after a delete.
                    // The handlers below read whatever listBeans holds when they run.
                    adapter = MessageListAdapter(listBeans, "1")
                    adapter?.setOnClickListener { position ->
                        listBeans?.get(position)?.message_read_status = 2
                        adapter?.notifyDataSetChanged()
                        val xwNoticeId: String? = listBeans?.get(position)?.id
                        readAMessage(xwNoticeId)
                        val orderNo = listBeans?.get(position)?.business_id
                        // Each business type maps to its own details screen and its own extra key
                        // for the same business_id. For example, type "2" sends it as
                        // "hotel_order_id".
                        val targetActivity = when (mBusinessType) {
                            "1" -> Intent(mContext, PlaneOrderDetailActivity::class.java)
                                    .putExtra("order_no", orderNo)
                            "2" -> Intent(mContext, HotelOrderDetailsActivity::class.java)
                                    .putExtra("hotel_order_id", orderNo)
                            "3" -> Intent(mContext, TicketDetailActivity::class.java)
                                    .putExtra("order_id", orderNo)
                            else -> {
                                Intent()
                            }
                        }
                        startActivity(targetActivity)
                    }
                    adapter?.setOnRemoveClickListener { position ->
                        val xwNoticeId = listBeans?.get(position)?.id
                        // The row stays on screen until the delete succeeds and the list is
                        // fetched again.
                        messageDelete(xwNoticeId)
                    }
                    requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
                    requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
                } else {
                    ToastUtil.showShort(o?.ret_msg)
                }

            }

            override fun onFailure(e: Throwable?) {
                dismissProDialog()
                error(e)
            }

        })
    }

    private fun messageDelete(xwNoticeId: String?) {
        val bean = BasicRequestBean()
        bean.message_id = xwNoticeId
        showProDialog()
        UserRetrofit.retrofit.messageDelete(Gson().toJson(bean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseResponseObserver<BasicResultBean>() {
            override fun onSuccess(result: ResponseBean<BasicResultBean>?) {
                dismissProDialog()
                if (result?.ret_code == "10000") {
                    // Reloading shows the progress dialog again and rebuilds the adapter, so
                    // positions from the old list are no longer used.
                    getMessageList()
                } else {
                    ToastUtil.showShort(result?.ret_msg)
                }
            }

            override fun onFailure(e: Throwable?) {
                dismissProDialog()
                error(e)
            }

        })
    }

    private fun readAMessage(xwNoticeId: String?) {

        val bean = BasicRequestBean()
        bean.message_id = xwNoticeId
        // Runs without a progress dialog and ignores a successful reply; only failures are passed
        // to error.
        UserRetrofit.retrofit.readAMessage(Gson().toJson(bean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseResponseObserver<BasicResultBean>() {
            override fun onSuccess(o: ResponseBean<BasicResultBean>?) {
            }

            override fun onFailure(e: Throwable?) {
                error(e)
            }

        })
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
