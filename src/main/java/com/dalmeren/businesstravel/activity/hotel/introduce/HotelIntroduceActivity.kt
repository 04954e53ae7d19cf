/*
 * Shows a hotel's introduction as four swipeable pages (message, policy, facility, traffic) under
 * a tab strip, and loads nothing itself. initView reads each page's data and a starting tab index
 * from the launching Intent's extras, then builds one fragment per page. It hands these fragments
 * to a ViewPager2 through a FragmentStateAdapter and links the pager to the TabLayout with a
 * TabLayoutMediator. The presenter type is only wired in through the MVP base class; nothing here
 * calls it.
 */
package com.dalmeren.businesstravel.activity.hotel.introduce

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseMvpActivity
import com.dalmeren.businesstravel.fragment.hotel.introduce.HotelFacilityFragment
import com.dalmeren.businesstravel.fragment.hotel.introduce.HotelMessageFragment
import com.dalmeren.businesstravel.fragment.hotel.introduce.HotelPolicyFragment
import com.dalmeren.businesstravel.fragment.hotel.introduce.HotelTrafficFragment
import com.dalmeren.businesstravel.hotel.bean.HotelMessageInfo
import com.dalmeren.businesstravel.hotel.bean.HotelPoliciesInfo
import com.jaeger.library.StatusBarUtil

class HotelIntroduceActivity :
    BaseMvpActivity<HotelIntroduceContract.View, HotelIntroducePresenter>(),
    HotelIntroduceContract.View {

    /**
     * Page shown first. It comes from the "hotel_index_tab" extra and is applied at the end of
     * initView; it is 0 (the message page) when the extra is absent.
     */
    private var indexTab = 0

    /**
     * Tab titles by position: tabs[i] labels mFragments[i], so both must keep the same order and
     * length, or tabs[position] throws for any extra page.
     */
    private val tabs = arrayOf("酒店信息", "酒店政策", "酒店设施", "交通信息")
    /**
     * Backing list for the pager adapter, filled once in initView; its size is the page count.
     */
    val mFragments = mutableListOf<Fragment>()

    /**
     * Defaults: the three lists start empty and the message info null, so each fragment is still
     * built when its extra is missing.
     */
    private var mTrafficDate: ArrayList<String>? = arrayListOf()
    private var mPolicyDate: ArrayList<HotelPoliciesInfo>? = arrayListOf()
    private var mFacilityDate: ArrayList<HotelPoliciesInfo>? = arrayListOf()
    private var mMessageDate: HotelMessageInfo? = null

    private var mHotelMessageFragment: HotelMessageFragment? = null
    private var mHotelPolicyFragment: HotelPolicyFragment? = null
    private var mHotelFacilityFragment: HotelFacilityFragment? = null
    private var mHotelTrafficFragment: HotelTrafficFragment? = null

    override fun initToolBar() {
        // The layout has its own back button and tab bar, so the shared toolbar is hidden and the
        // status bar made transparent in light mode.
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext as Activity)
        StatusBarUtil.setLightMode(mContext as Activity)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        // Each extra replaces its default only when present; these key names must match what the
        // launching screen puts into the Intent.
        if (intent.hasExtra("hotel_traffic_date")) {
            mTrafficDate =
                intent.getStringArrayListExtra("hotel_traffic_date")
        }
        if (intent.hasExtra("hotel_policy_date")) {
            mPolicyDate =
                intent.getParcelableArrayListExtra("hotel_policy_date")
        }
        if (intent.hasExtra("hotel_facility_date")) {
            mFacilityDate =
                intent.getParcelableArrayListExtra("hotel_facility_date")
        }
        if (intent.hasExtra("hotel_message_date")) {
            mMessageDate =
                intent.getParcelableExtra("hotel_message_date")
        }
        if (intent.hasExtra("hotel_index_tab")) {
            indexTab = intent.getIntExtra("hotel_index_tab", 0)
        }

        // Fragments are created in the same order as the tabs: message, policy, facility, traffic.
        mHotelMessageFragment = HotelMessageFragment.newInstance(mMessageDate)
        mHotelPolicyFragment = HotelPolicyFragment.newInstance(mPolicyDate)
        mHotelFacilityFragment = HotelFacilityFragment.newInstance(mFacilityDate)
        mHotelTrafficFragment = HotelTrafficFragment.newInstance(mTrafficDate)

        mFragments.add(mHotelMessageFragment ?: HotelMessageFragment.newInstance(mMessageDate))
        mFragments.add(mHotelPolicyFragment ?: HotelPolicyFragment.newInstance(mPolicyDate))
        mFragments.add(mHotelFacilityFragment ?: HotelFacilityFragment.newInstance(mFacilityDate))
        mFragments.add(mHotelTrafficFragment ?: HotelTrafficFragment.newInstance(mTrafficDate))

        // createFragment returns the prebuilt instances rather than new ones, so each position
        // maps to one fixed fragment object.
        findViewById<ViewPager2>(R.id.viewpager).adapter =
            object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return mFragments.size
                }

                override fun createFragment(position: Int): Fragment {
                    return mFragments[position]
                }

            }

        // Must run after the adapter is set, because attach() needs the pager's adapter to create
        // the tabs.
        TabLayoutMediator(
            findViewById(R.id.tab_layout),
            findViewById(R.id.viewpager)
        ) { tab, position -> tab.text = tabs[position] }.attach()

        // Set last, once the adapter and tabs exist. For example, an extra of 2 opens the facility
        // page with its tab selected.
        findViewById<ViewPager2>(R.id.viewpager).currentItem = indexTab
    }

    override fun getContentResId(): Int {
        return R.layout.activity_hotel_introduce_layout
    }
}
