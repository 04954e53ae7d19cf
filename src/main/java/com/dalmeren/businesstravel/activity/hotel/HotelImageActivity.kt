/*
 * Shows a hotel's photos grouped by type and lets the user add the hotel to, or remove it from,
 * their collection. initView reads the collection flag, hotel id and image groups from the intent.
 * It builds a grid of type chips with counts and a vertical list of groups, both led by an
 * aggregate "全部" entry, so chip index i and list position i refer to the same group. Tapping a
 * chip highlights it and scrolls the list there, while the collect icon calls collectHotel or
 * deleteCollect, which change collectionFlag and the icon only on a "10000" ret_code.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.hotel.adapter.HotelFAdapter
import com.dalmeren.businesstravel.hotel.adapter.HotelShowImageAdapter
import com.dalmeren.businesstravel.hotel.bean.BaseResponse
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import com.dalmeren.businesstravel.hotel.bean.HotelImageInfo
import com.dalmeren.businesstravel.hotel.bean.ImageInfo
import com.dalmeren.businesstravel.hotel.http.HotelBaseResponseObserver
import com.dalmeren.businesstravel.hotel.http.HotelRetrofit
import com.dalmeren.businesstravel.manager.UserManager
import com.dalmeren.businesstravel.utils.ToastUtil
import com.jaeger.library.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.hotel_activity_hotel_image_layout.*
import org.greenrobot.eventbus.EventBus

class HotelImageActivity : BaseActivity() {

    /**
     * After initView, index 0 holds the aggregate group, so each group from the intent sits one
     * position later.
     */
    private var mHotelImages: ArrayList<HotelImageInfo> = ArrayList()
    /**
     * "0" means not collected: the icon shows hotel_collect and a tap calls collectHotel. Any
     * other value, including the empty default when the extra is absent, is treated as collected.
     */
    private var collectionFlag = ""
    private var mHotelId = ""

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        StatusBarUtil.setTransparent(mContext)
        StatusBarUtil.setLightMode(mContext)
    }

    override fun initView() {
        val allImages = ArrayList<ImageInfo>()
        if (intent.hasExtra("hotel_collection_flag")) {
            collectionFlag = intent.getStringExtra("hotel_collection_flag") ?: ""
        }
        if (intent.hasExtra("hotel_id")) {
            mHotelId = intent.getStringExtra("hotel_id") ?: ""
        }
        if (intent.hasExtra("hotel_image")) {
            mHotelImages =
                intent.getParcelableArrayListExtra<Parcelable>("hotel_image") as ArrayList<HotelImageInfo>
            val dataList = ArrayList<CommonBean>()
            // Each group adds its images to the aggregate and a chip labelled name(count), and a
            // null image list counts as 0. Example: groups A with 3 images and B with 2 give chips
            // 全部(5), A(3), B(2).
            mHotelImages.forEach {
                allImages.addAll(it.images ?: ArrayList())
                dataList.add(CommonBean("${it.name ?: ""}(${it.images?.size ?: 0})", it.type))
            }
            dataList.add(0, CommonBean("全部(${allImages.size})", "0"))

            select_type.layoutManager = GridLayoutManager(this, 4)

            adapter = HotelFAdapter(dataList) {
                onItemClick(it)
            }
            select_type.adapter = adapter
            adapter?.setIndex(0)
        }
        image_list_recyclerview.layoutManager = LinearLayoutManager(this)
        // This is prepended even without the hotel_image extra; the list then shows one empty
        // aggregate group and no chip grid is set up.
        mHotelImages.add(0, HotelImageInfo("", "全部", allImages))
        image_list_recyclerview.adapter = HotelShowImageAdapter(mHotelImages)
        back.setOnClickListener {
           finish()
        }

        collect_image.setImageResource(
            if (collectionFlag == "0") R.mipmap.hotel_collect
            else R.mipmap.hotel_collect_success
        )

        // The flag is read at click time, so after a successful toggle the next tap sends the
        // opposite request.
        collect_image.setOnClickListener {
            if (collectionFlag == "0") {
                collectHotel()
            } else {
                val hotelList = ArrayList<String>()
                hotelList.add(mHotelId)
                deleteCollect(hotelList)
            }
        }
    }

    /**
     * On a non-success response or a failure, the icon is reset to the not-collected image and
     * collectionFlag stays unchanged; the progress dialog is dismissed on every path.
     */
    private fun collectHotel() {
        showProDialog()
        HotelRetrofit.retrofit!!.addOrUpdateHotel(mHotelId, UserManager.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(res: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (res?.ret_code == "10000") {
                        ToastUtil.showShort("收藏成功")
                        EventBus.getDefault().post("operation_collect")
                        collectionFlag = "1"
                        collect_image.setImageResource(R.mipmap.hotel_collect_success)
                    } else {
                        ToastUtil.showShort(res?.ret_msg)
                        collect_image.setImageResource(R.mipmap.hotel_collect)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                    collect_image.setImageResource(R.mipmap.hotel_collect)
                }
            })
    }

    /**
     * 取消收藏酒店
     */
    private fun deleteCollect(hotelIdList: ArrayList<String>) {
        showProDialog()
        HotelRetrofit.retrofit!!.deleteCollectList(hotelIdList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HotelBaseResponseObserver<Any?>() {
                override fun onSuccess(res: BaseResponse<Any?>?) {
                    dismissProDialog()
                    if (res?.ret_code == "10000") {
                        ToastUtil.showShort("取消收藏成功")
                        EventBus.getDefault().post("operation_collect")
                        collectionFlag = "0"
                        collect_image.setImageResource(R.mipmap.hotel_collect)
                    } else {
                        ToastUtil.showShort(res?.ret_msg)
                        collect_image.setImageResource(R.mipmap.hotel_collect_success)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    dismissProDialog()
                    collect_image.setImageResource(R.mipmap.hotel_collect_success)
                }
            })
    }


    /**
     * Stays null when the intent carried no hotel_image extra, and then onItemClick is never
     * reached.
     */
    private var adapter: HotelFAdapter? = null
    private fun onItemClick(index: Int) {
        adapter?.setIndex(index)
        image_list_recyclerview.layoutManager = LinearLayoutManager(this)
        // Chip and list indices line up, so chip 2 (the second intent group) scrolls to list
        // position 2.
        image_list_recyclerview?.scrollToPosition(index)
    }

    override fun getContentResId(): Int = R.layout.hotel_activity_hotel_image_layout
}
