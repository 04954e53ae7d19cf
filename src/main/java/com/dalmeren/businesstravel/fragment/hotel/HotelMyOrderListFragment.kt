/*
 * Shows hotel orders as six tabbed pages in a ViewPager2, each page a HotelMyOrderFragment built
 * from a status code "0" to "5" and the shared type argument. initView reads type from the
 * arguments, builds the pages in tab order, and wires the adapter, the tab mediator and a
 * page-change callback that keeps index on the selected page. filtrateOrder copies filtrateType,
 * startTime and endTime into every page and resets each to page 1, then reloads only the page at
 * index. Callers set the three filter fields before calling filtrateOrder.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseFragment

class HotelMyOrderListFragment : BaseFragment() {

    private var rootView: View? = null

    /**
     * Titles line up by position with mFragments; the mediator reads tabs[i] for each adapter
     * position, so both must keep six entries in the same order.
     */
    private val tabs = arrayOf("全部", "待支付", "待入住", "已入住","退款单","已完成")

    val mFragments: MutableList<Fragment> = mutableListOf()

    private var mHotelMyOrderFragmentForAll: HotelMyOrderFragment? = null

    private var mHotelMyOrderFragmentForGoPay: HotelMyOrderFragment? = null

    private var mHotelMyOrderFragmentForIn: HotelMyOrderFragment? = null

    private var mHotelMyOrderFragmentForStayIn: HotelMyOrderFragment? = null

    private var mHotelMyOrderFragmentForRefund: HotelMyOrderFragment? = null

    private var mHotelMyOrderFragmentForComplete: HotelMyOrderFragment? = null

    companion object{
        /**
         * The type is passed through the arguments Bundle under the key "type", so initView can
         * read it back once the fragment is created.
         */
        fun newInstance(type:String): HotelMyOrderListFragment {
            val fragment = HotelMyOrderListFragment()
            val bundle = Bundle()
            bundle.putString("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The "0" default is kept only when arguments is null; when there are arguments but no "type"
     * key, initView sets it to "".
     */
    var type = "0"

    //筛选框内容
    var filtrateType = ""
    var startTime = ""
    var endTime = ""

    /**
     * Position of the selected page; filtrateOrder uses it to choose which page reloads at once.
     */
    var index = 0


    override fun initView() {

        arguments?.let {
            type = it.getString("type") ?: ""
        }

        mHotelMyOrderFragmentForAll = HotelMyOrderFragment.newInstance("0", type)
        mHotelMyOrderFragmentForGoPay = HotelMyOrderFragment.newInstance("1", type)
        // The status code matches the page position: "2" is added at position 2 (待入住) and "3" at
        // position 3 (已入住), even though the fields are declared in a different order.
        mHotelMyOrderFragmentForStayIn = HotelMyOrderFragment.newInstance("2", type)
        mHotelMyOrderFragmentForIn = HotelMyOrderFragment.newInstance("3", type)
        mHotelMyOrderFragmentForRefund = HotelMyOrderFragment.newInstance("4", type)
        mHotelMyOrderFragmentForComplete = HotelMyOrderFragment.newInstance("5", type)

        // Clearing first keeps the list at exactly six pages if initView runs again.
        mFragments.clear()
        mFragments.add(mHotelMyOrderFragmentForAll?:HotelMyOrderFragment.newInstance("0",type)) //全部
        mFragments.add(mHotelMyOrderFragmentForGoPay?:HotelMyOrderFragment.newInstance("1",type)) //未支付
        mFragments.add(mHotelMyOrderFragmentForStayIn?:HotelMyOrderFragment.newInstance("2",type)) //待入住
        mFragments.add(mHotelMyOrderFragmentForIn?:HotelMyOrderFragment.newInstance("3",type)) //已入住
        mFragments.add(mHotelMyOrderFragmentForRefund?:HotelMyOrderFragment.newInstance("4",type)) //已退款
        mFragments.add(mHotelMyOrderFragmentForComplete?:HotelMyOrderFragment.newInstance("5",type)) //已完成

        val viewPager = requireView().findViewById<ViewPager2>(R.id.common_order_list_viewpager)
        //创建adapter
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            // Returns the same instances held in the fields, so values filtrateOrder writes reach
            // the fragments being shown.
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

        }

        //菜单栏联动
        TabLayoutMediator(
            requireView().findViewById(R.id.common_order_list_tablayout),
            requireView().findViewById(R.id.common_order_list_viewpager)
        ) { tab, i ->
            tab.text = tabs[i]
            // This block runs once per tab while the tabs are built, not when a tab is selected;
            // the page-change callback below sets index to the page the user is on.
            index = i
        }.attach()

        //关闭嵌套adapter的缓存
        val childAt = viewPager.getChildAt(0) as RecyclerView
        val layoutManager = childAt.layoutManager
        layoutManager?.isItemPrefetchEnabled = false

        val childAt1 = viewPager.getChildAt(0) as RecyclerView
        childAt1.setItemViewCacheSize(0)

        viewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
           override  fun onPageSelected(position: Int) {
               index = position
               super.onPageSelected(position)
           }
        })

        // With saving off, ViewPager2 neither saves nor restores its current item and page state.
        viewPager.isSaveEnabled = false
    }

    /***
     * 订单筛选：先更新全部子页面的请求参数，再加载当前页的数据
     */
    fun filtrateOrder(){
        //全部订单
        mHotelMyOrderFragmentForAll?.page = 1
        mHotelMyOrderFragmentForAll?.filtrateType = filtrateType
        mHotelMyOrderFragmentForAll?.startTime = startTime
        mHotelMyOrderFragmentForAll?.endTime = endTime
        //待支付
        mHotelMyOrderFragmentForGoPay?.page = 1
        mHotelMyOrderFragmentForGoPay?.filtrateType = filtrateType
        mHotelMyOrderFragmentForGoPay?.startTime = startTime
        mHotelMyOrderFragmentForGoPay?.endTime = endTime
        //待入住
        mHotelMyOrderFragmentForStayIn?.page = 1
        mHotelMyOrderFragmentForStayIn?.filtrateType = filtrateType
        mHotelMyOrderFragmentForStayIn?.startTime = startTime
        mHotelMyOrderFragmentForStayIn?.endTime = endTime
        //已入住
        mHotelMyOrderFragmentForIn?.page = 1
        mHotelMyOrderFragmentForIn?.filtrateType = filtrateType
        mHotelMyOrderFragmentForIn?.startTime = startTime
        mHotelMyOrderFragmentForIn?.endTime = endTime
        //已退款
        mHotelMyOrderFragmentForRefund?.page = 1
        mHotelMyOrderFragmentForRefund?.filtrateType = filtrateType
        mHotelMyOrderFragmentForRefund?.startTime = startTime
        mHotelMyOrderFragmentForRefund?.endTime = endTime
        //已完成
        mHotelMyOrderFragmentForComplete?.page = 1
        mHotelMyOrderFragmentForComplete?.filtrateType = filtrateType
        mHotelMyOrderFragmentForComplete?.startTime = startTime
        mHotelMyOrderFragmentForComplete?.endTime = endTime

        // A value of 1 reloads the first page; other pages reset to page 1 and load with the new
        // filter values when they next request data; an index outside 0..5 reloads nothing.
        when(index){
            0->{
                mHotelMyOrderFragmentForAll?.getHotelOrderList(1)
            }
            1->{
                mHotelMyOrderFragmentForGoPay?.getHotelOrderList(1)
            }
            2->{
                mHotelMyOrderFragmentForStayIn?.getHotelOrderList(1)
            }
            3->{
                mHotelMyOrderFragmentForIn?.getHotelOrderList(1)
            }
            4->{
                mHotelMyOrderFragmentForRefund?.getHotelOrderList(1)
            }
            5->{
                mHotelMyOrderFragmentForComplete?.getHotelOrderList(1)
            }
        }

    }

    //返回键的点击事件
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // The view is inflated once and the same view is returned when the fragment's view is
        // created again.
        if (null == rootView) {    //防止多次创建
            rootView = inflater.inflate(R.layout.fragment_order_out_layout, container, false)
        }
        return rootView
    }

}
