/*
 * Displays one hotel's position on an AMap MapView, with a custom info window showing its name and
 * address and a button that offers external navigation. initView reads the four hotel strings from
 * intent extras and parses the coordinates. When both parse, it centres the camera there and adds
 * a single marker whose info window opens at once. The window is built by getInfoWindow, because
 * the activity registers itself as the map's InfoWindowAdapter, and the MapView receives each
 * lifecycle callback after the matching super call.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.fragment.hotel.HotelMapSumFragment
import com.dalmeren.businesstravel.hotel.utils.MapUtil
import com.dalmeren.businesstravel.utils.ToastUtil
import kotlinx.android.synthetic.main.hotel_activity_map_show_layout.*

class HotelMapShowActivity : BaseActivity(), AMap.InfoWindowAdapter {

    var hotelName = ""
    private var hotelAddress = ""
    // Parsed as the second LatLng argument in initView, and passed after hotelLat to the
    // navigation helpers.
    var hotelLog = ""
    var hotelLat = ""

    override fun initToolBar() {
        mCommonToolbar.visibility = View.GONE
        setToolBar()
    }

    private var mAMap: AMap? = null
    override fun initView() {
        if (intent.hasExtra("hotel_name")) {
            hotelName = intent.getStringExtra("hotel_name") ?: ""
        }
        if (intent.hasExtra("hotel_address")) {
            hotelAddress = intent.getStringExtra("hotel_address") ?: ""
        }
        if (intent.hasExtra("hotel_log")) {
            hotelLog = intent.getStringExtra("hotel_log") ?: ""
        }
        if (intent.hasExtra("hotel_lat")) {
            hotelLat = intent.getStringExtra("hotel_lat") ?: ""
        }

        mAMap = map_show.map
        mAMap?.uiSettings?.let {
            it.setLogoBottomMargin(-50)
            it.isZoomControlsEnabled = false
        }
        mAMap?.setInfoWindowAdapter(this)

        // The zoom is set before the position is known, so when parsing fails the map keeps its
        // default centre at zoom 14.5. For example, an empty hotelLat gives null, and initView
        // returns early with only the back button wired.
        mAMap?.moveCamera(CameraUpdateFactory.zoomTo(14.5F))
        val lat = hotelLat.toDoubleOrNull()
        val log = hotelLog.toDoubleOrNull()
        if (lat == null || log == null) {
            map_back.setOnClickListener {
                finish()
            }
            return
        }
        val myLatLng = LatLng(lat, log)
        mAMap?.moveCamera(CameraUpdateFactory.changeLatLng(myLatLng))
        val markerOption = MarkerOptions().apply {
            position(myLatLng)
            title("")
            draggable(false)
            isFlat = true
            icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                R.mipmap.hotel_location)))
        }
        val marker = mAMap?.addMarker(markerOption)
        // This triggers getInfoWindow, because this activity was set as the adapter above.
        marker?.showInfoWindow()
        map_back.setOnClickListener {
            finish()
        }
    }

    // map_show.onCreate receives the same saved state that onSaveInstanceState stores through
    // map_show.onSaveInstanceState.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        map_show.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        map_show.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_show.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        map_show.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map_show.onSaveInstanceState(outState)
    }

    override fun getInfoWindow(p0: Marker?): View {
        // A new view is inflated on each call, reading hotelName and hotelAddress at that moment.
        val infoWindow = View.inflate(this, R.layout.hotel_map_custom_info_window, null)
        infoWindow.findViewById<TextView>(R.id.hotel_name).text = hotelName
        infoWindow.findViewById<TextView>(R.id.hotel_address).text = hotelAddress
        infoWindow.findViewById<Button>(R.id.go_map).setOnClickListener {
            if (!MapUtil.isGdMapInstalled(mContext) &&
                !MapUtil.isBaiduMapInstalled(mContext) &&
                !MapUtil.isTencentMapInstalled(mContext)
            ) {
                ToastUtil.showShort("未安装任何导航软件")
                return@setOnClickListener
            } else {
                // The three lambdas are passed in the order GaoDe, Baidu, Tencent, and each one
                // opens that app's navigation to the hotel.
                HotelMapSumFragment
                    .newInstance({
                        MapUtil.openGaoDeNavi(this, hotelLat.toDouble(),
                            hotelLog.toDouble(), hotelName)
                    }, {
                        MapUtil.openBaiDuNavi(this, hotelLat.toDouble(),
                            hotelLog.toDouble(), hotelName)
                    }, {
                        MapUtil.openTencentMap(this, hotelLat.toDouble(),
                            hotelLog.toDouble(), hotelName)
                    })
                    .show(supportFragmentManager, "map")
            }
        }
        return infoWindow
    }

    // Returning null here leaves the full view from getInfoWindow in use.
    override fun getInfoContents(p0: Marker?): View? = null

    override fun getContentResId(): Int = R.layout.hotel_activity_map_show_layout
}
