/*
 * Shows the user's hotel order list as one of two HotelMyOrderListFragment instances, built with
 * "0" and "1", in content_layout, with the my_tv and all_tv tabs swapping between them. Both
 * filter buttons open OrderFiltrateActivity with request code 100 and the current filtrateType,
 * startTime and endTime. The result comes back through onActivityResult, which stores it, pushes
 * it into the fragments and recolours the filter controls. An EventBus String event then rewrites
 * the more_filtrate label through getString.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalmeren.businesstravel.BindEventBus
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.activity.OrderFiltrateActivity
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.config.AppConfig
import com.dalmeren.businesstravel.fragment.hotel.HotelMyOrderListFragment
import com.jaeger.library.StatusBarUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class HotelMyOrderListActivity : BaseActivity() {

    /**
     * Stored instances are the ones that receive filter values in onActivityResult, so the
     * transactions below must replace in these objects, not fresh ones.
     */
    private var mHotelOrderMyFragment: HotelMyOrderListFragment? = null
    private var mHotelOrderAllFragment: HotelMyOrderListFragment? = null
    /**
     * Starts as "1" and is sent to the filter screen each time; after a result it takes the
     * returned value, or "" if the extra is absent.
     */
    private var filtrateType = "1"
    var startTime = ""
    var endTime = ""

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext)
        StatusBarUtil.setLightMode(mContext)
    }

    override fun getContentResId() = R.layout.activity_common_order_list_layout

    override fun initView() {
        // When AppConfig.ORDER_SHOW is "1", the tab row (all_layout) replaces the plain title;
        // otherwise only the "0" fragment can be reached.
        if(AppConfig.ORDER_SHOW=="1"){
            findViewById<TextView>(R.id.title_tv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.all_layout).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.title_tv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.all_layout).visibility = View.GONE
        }
        // Both fragments are created before any listener or transaction uses them, so the `?:`
        // fallbacks below do not create new instances after this point.
        mHotelOrderMyFragment = HotelMyOrderListFragment.newInstance("0")
        mHotelOrderAllFragment = HotelMyOrderListFragment.newInstance("1")
        findViewById<ImageView>(R.id.order_list_left_arrow).setOnClickListener {
           finish()
        }
        findViewById<ImageView>(R.id.back_iv).setOnClickListener {
            finish()
        }
        // This button and more_filtrate open the same screen with identical extras, so a change to
        // the request must be made in both listeners.
        findViewById<ImageView>(R.id.order_filtrate).setOnClickListener {
            val intent = Intent(mContext, OrderFiltrateActivity::class.java)
            intent.putExtra("filtrateType", filtrateType)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("hotel_filtrate_type","按入住时间筛选")
            startActivityForResult(intent, 100)
        }
        findViewById<TextView>(R.id.more_filtrate).setOnClickListener {
            val intent = Intent(mContext, OrderFiltrateActivity::class.java)
            intent.putExtra("filtrateType", filtrateType)
            intent.putExtra("startTime", startTime)
            intent.putExtra("endTime", endTime)
            intent.putExtra("hotel_filtrate_type","按入住时间筛选")
            startActivityForResult(intent, 100)
        }
        findViewById<RelativeLayout>(R.id.title_layout).setBackgroundColor(ContextCompat.getColor(mContext,R.color.white))
        // Tab switch first restyles both labels, then replaces content_layout;
        // commitAllowingStateLoss lets the swap go through even after state has been saved.
        findViewById<TextView>(R.id.all_tv).setOnClickListener {
            findViewById<TextView>(R.id.all_tv).setBackgroundResource(R.drawable.bg_208cff_15_shape)
            findViewById<TextView>(R.id.all_tv).setTextColor(ContextCompat.getColor(mContext,R.color.white))
            findViewById<TextView>(R.id.my_tv).setTextColor(ContextCompat.getColor(mContext,R.color.color_999999))
            findViewById<TextView>(R.id.my_tv).background = null
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_layout, mHotelOrderAllFragment?:HotelMyOrderListFragment.newInstance("1"))
                .commitAllowingStateLoss()
        }
        findViewById<TextView>(R.id.my_tv).setOnClickListener {
            findViewById<TextView>(R.id.all_tv).background = null
            findViewById<TextView>(R.id.all_tv).setTextColor(ContextCompat.getColor(mContext,R.color.color_999999))
            findViewById<TextView>(R.id.my_tv).setTextColor(ContextCompat.getColor(mContext,R.color.white))
            findViewById<TextView>(R.id.my_tv).setBackgroundResource(R.drawable.bg_208cff_15_shape)
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_layout,  mHotelOrderMyFragment?:HotelMyOrderListFragment.newInstance("0"))
                .commitAllowingStateLoss()
        }
        // Initial content is the "0" fragment, which matches the my tab being the one shown as
        // selected by default.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_layout, mHotelOrderMyFragment?:HotelMyOrderListFragment.newInstance("0"))
            .commitAllowingStateLoss()
    }

    /**
     * Only request 100 with RESULT_OK is handled; a cancelled filter screen leaves the stored
     * values and the fragments unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            filtrateType = data?.getStringExtra("filtrateType") ?: ""
            startTime = data?.getStringExtra("startTime") ?: ""
            endTime = data?.getStringExtra("endTime") ?: ""
            // Each fragment gets its fields set before filtrateOrder() is called, so the reload
            // runs with the new values.
            mHotelOrderMyFragment?.filtrateType = filtrateType
            mHotelOrderMyFragment?.startTime = startTime
            mHotelOrderMyFragment?.endTime = endTime
            mHotelOrderMyFragment?.filtrateOrder()
            // The "1" fragment is refiltered only when the tab row is shown, matching the
            // condition in initView.
            if ("1" == AppConfig.ORDER_SHOW) {
                mHotelOrderAllFragment?.filtrateType = filtrateType
                mHotelOrderAllFragment?.startTime = startTime
                mHotelOrderAllFragment?.endTime = endTime
                mHotelOrderAllFragment?.filtrateOrder()
            }
            // Both times empty counts as no filter: the default label, grey text and plain icon
            // are restored. If either time is set, the label turns blue and the selected icon is
            // used, and its text is left for getString to fill.
            if (startTime.isEmpty() && endTime.isEmpty()) {
                findViewById<TextView>(R.id.more_filtrate).text = "更多筛选"
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_333333
                    )
                )
                findViewById<ImageView>(R.id.order_filtrate).setImageResource(R.mipmap.hotel_order_filtrate)
            } else {
                findViewById<TextView>(R.id.more_filtrate).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_208cff
                    )
                )
                findViewById<ImageView>(R.id.order_filtrate).setImageResource(R.mipmap.hotel_order_filtrate_select)
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getString(str: String) {
        // Only startTime is checked here: with a start time the label becomes the received text
        // plus "单", and without one it is reset to the default.
        if (startTime.isEmpty()) {
            findViewById<TextView>(R.id.more_filtrate).text = "更多筛选"
        } else {
            findViewById<TextView>(R.id.more_filtrate).text = str + "单"
        }

    }
}
