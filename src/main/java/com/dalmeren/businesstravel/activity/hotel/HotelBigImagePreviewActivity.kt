/*
 * Shows a full-screen pager over the ImageInfo list passed in the intent, opened at a given index,
 * with a title and an "n/total" counter. initView reads the three extras, builds an
 * ImagePreviewAdapter over the list, selects the start page and then keeps the counter in step
 * with page selection.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.ImagePreviewAdapter
import com.dalmeren.businesstravel.hotel.bean.ImageInfo

class HotelBigImagePreviewActivity : BaseActivity() {
    /**
     * Nullable because getParcelableArrayListExtra can return null; initView swaps a null result
     * for an empty list before it is used.
     */
    private var dataAll:ArrayList<ImageInfo>? = ArrayList<ImageInfo>()
    /**
     * Zero-based start page; stays 0 when the intent has no index extra.
     */
    private var imageIndex = 0
    override fun getContentResId(): Int {
        return R.layout.hotel_activity_hotel_big_image_preview
    }

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }
    override fun initView() {
        setToolBar()
        //列表
        if (intent.hasExtra("hotel_big_image")){
            dataAll = intent.getParcelableArrayListExtra<ImageInfo>("hotel_big_image")
            if(dataAll == null){
                dataAll = ArrayList<ImageInfo>()
            }
        }
        //标题
        if (intent.hasExtra("image_name")){
            findViewById<TextView>(R.id.name).text = intent.getStringExtra("image_name")
        }
        //index
        if (intent.hasExtra("image_index")){
            imageIndex = intent.getIntExtra("image_index",0)
        }
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish();
        }
        // The counter is one-based: index 2 in a list of 5 shows "3/5".
        findViewById<TextView>(R.id.number).text = "${imageIndex+1}/${dataAll?.size}"

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page's fragment to resumed;
        // the retained neighbours stay started.
        val adapter = ImagePreviewAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,if(dataAll != null) dataAll!! else ArrayList<ImageInfo>())
        // Keeps up to five pages on each side of the current one alive, so swiping back and forth
        // does not rebuild nearby fragments.
        findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit=5
        findViewById<ViewPager>(R.id.view_pager).setAdapter(adapter)
        // Set after the adapter so the index refers to an existing page; ViewPager clamps an index
        // outside the list to the nearest end.
        findViewById<ViewPager>(R.id.view_pager).setCurrentItem(imageIndex)
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Only selection updates the counter; the scroll callbacks are left empty.
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.number).text = "${position+1}/${dataAll?.size}"
            }

        })
    }
}
