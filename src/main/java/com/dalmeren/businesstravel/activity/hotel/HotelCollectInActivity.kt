/*
 * Hosts two tabs, 收藏 and 住过, each a HotelCollectFragment built with type "1" or "2" plus the city
 * and stay dates read from the intent, in a ViewPager2 tied to a TabLayout. Each tab has its own
 * text button, operation_collect or operation_in, that toggles its fragment between 编辑 and 取消
 * through operation(). Only the button of the selected page is shown, and only while that fragment
 * is missing or its adapter count is not zero. showOperation and showOperationText let other code
 * set the first tab's button.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.fragment.hotel.HotelCollectFragment
import com.jaeger.library.StatusBarUtil

class HotelCollectInActivity: BaseActivity(){
    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)

    }

    override fun getContentResId(): Int = R.layout.hotel_activity_collect_in_layout

    /**
     * Typed references kept beside mFragments so the button handlers can call operation() and
     * getAdapterNumber() on them.
     */
    private var mHotelCollectFragment : HotelCollectFragment? = null
    private var mHotelInFragment : HotelCollectFragment? = null

    /**
     * Tab labels by page position; the order must match the order fragments are added to
     * mFragments.
     */
    var tabs = arrayOf("收藏", "住过")
    /**
     * Passed unchanged to both fragments; a missing or null extra leaves these at "".
     */
    var cityId = ""
    var inTime = ""
    var outTime = ""
    override fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        if (intent.hasExtra("hotel_city_id")){
            cityId = intent.getStringExtra("hotel_city_id")?:""
        }
        if (intent.hasExtra("hotel_in_time")){
            inTime = intent.getStringExtra("hotel_in_time")?:""
        }
        if (intent.hasExtra("hotel_out_time")){
            outTime = intent.getStringExtra("hotel_out_time")?:""
        }

        // Page 0 (收藏) is built with type "1" and page 1 (住过) with type "2"; the same city and
        // dates go to both.
        mHotelCollectFragment = (supportFragmentManager.findFragmentByTag("f0") as? HotelCollectFragment) ?: HotelCollectFragment.newInstance("1",cityId,inTime,outTime)
        mFragments.add(mHotelCollectFragment?: HotelCollectFragment.newInstance("1",cityId,inTime,outTime))
        mHotelInFragment = (supportFragmentManager.findFragmentByTag("f1") as? HotelCollectFragment) ?: HotelCollectFragment.newInstance("2",cityId,inTime,outTime)
        mFragments.add(mHotelInFragment?: HotelCollectFragment.newInstance("2",cityId,inTime,outTime))
        // Pages come from mFragments, or from the pager's restored "f"+position fragments after
        // recreation, so the two fields refer to the fragments the pager shows.
        findViewById<ViewPager2>(R.id.view_pager).adapter = object : FragmentStateAdapter(this@HotelCollectInActivity) {
            // Two pages, from the two adds above; mFragments is declared at the end of the class
            // but is filled in at construction, before any method runs.
            override fun getItemCount(): Int {
                return mFragments.size
            }

            // Returns the stored instance rather than a new one, so the pager shows the same
            // fragment objects the fields hold.
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        // Opens on the 收藏 tab, which is why only operation_collect starts visible below.
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0)
        // Both lists load at once, so the stayed page has its rows (and its 编辑) when first shown.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1

        // Each tab takes its title from tabs at the same position.
        TabLayoutMediator(findViewById<TabLayout>(R.id.collect_list_tab), findViewById<ViewPager2>(R.id.view_pager)) { tab, position ->
            tab.text = tabs[position]
        }.attach()

        // Initial state for page 0: the stayed button is hidden and the favourites button is
        // shown, then narrowed by its item count on the next line.
        findViewById<TextView>(R.id.operation_collect).visibility = View.VISIBLE
        findViewById<TextView>(R.id.operation_in).visibility = View.GONE

        // Visible while the fragment is missing or its adapter reports a non-zero count; a loaded
        // list with zero rows hides it, since there is nothing to edit.
        findViewById<TextView>(R.id.operation_collect).visibility = if(mHotelCollectFragment == null || mHotelCollectFragment!!.getAdapterNumber() != 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.operation_collect).setOnClickListener {
            if (mHotelCollectFragment == null){

            }else{
                // operation() gets true while the label reads 编辑 (entering edit mode); the label
                // then flips to 取消, and the next click passes false and puts 编辑 back.
                mHotelCollectFragment!!.operation(findViewById<TextView>(R.id.operation_collect).text == "编辑")
            }
            if (findViewById<TextView>(R.id.operation_collect).text == "编辑"){
                findViewById<TextView>(R.id.operation_collect).text = "取消"
            }else{
                findViewById<TextView>(R.id.operation_collect).text = "编辑"
            }
        }
        // Every selection re-reads the fragment's current count for visibility and replaces that
        // button's click listener; the page-0 listener matches the one set above.
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0){
                    findViewById<TextView>(R.id.operation_in).visibility = View.GONE
                    findViewById<TextView>(R.id.operation_collect).visibility = if(mHotelCollectFragment == null || mHotelCollectFragment!!.getAdapterNumber() != 0) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.operation_collect).setOnClickListener {
                        if (mHotelCollectFragment == null){

                        }else{
                            mHotelCollectFragment!!.operation(findViewById<TextView>(R.id.operation_collect).text == "编辑")
                        }
                        if (findViewById<TextView>(R.id.operation_collect).text == "编辑"){
                            findViewById<TextView>(R.id.operation_collect).text = "取消"
                        }else{
                            findViewById<TextView>(R.id.operation_collect).text = "编辑"
                        }
                    }
                }else{
                    // On page 1 the favourites button is hidden and operation_in follows the same
                    // count rule and 编辑/取消 toggle against the stayed list.
                    findViewById<TextView>(R.id.operation_collect).visibility = View.GONE
                    findViewById<TextView>(R.id.operation_in).visibility = if(mHotelInFragment == null || mHotelInFragment!!.getAdapterNumber() != 0) View.VISIBLE else View.GONE
                    findViewById<TextView>(R.id.operation_in).setOnClickListener {
                        if (mHotelInFragment == null){

                        }else{
                            mHotelInFragment!!.operation(findViewById<TextView>(R.id.operation_in).text == "编辑")
                        }
                        if (findViewById<TextView>(R.id.operation_in).text == "编辑"){
                            findViewById<TextView>(R.id.operation_in).text = "取消"
                        }else{
                            findViewById<TextView>(R.id.operation_in).text = "编辑"
                        }
                    }
                }
            }
        })
    }

    /**
     * Changes only operation_collect; the stayed-tab button is left as it is.
     */
    fun showOperation(showOperation: Boolean) {
        findViewById<TextView>(R.id.operation_collect).visibility = if(showOperation) View.VISIBLE else View.GONE
    }
    /**
     * Sets the favourites label that the click toggle compares against 编辑; any other text makes
     * the next click pass false and set the label to 编辑.
     */
    fun showOperationText(strText: String) {
        findViewById<TextView>(R.id.operation_collect).text = strText
    }

    /**
     * Holds the pager's pages in tab order; it is read by the adapter's count and createFragment.
     */
    val mFragments = mutableListOf<Fragment>()
}
