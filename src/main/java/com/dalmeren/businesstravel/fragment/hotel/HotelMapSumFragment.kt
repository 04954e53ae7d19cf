package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.utils.MapUtil

class HotelMapSumFragment : DialogFragment() {
    /**
     * Callbacks are held only in these fields, not in the arguments bundle, so a fragment instance
     * the system recreates keeps these no-op defaults and closes itself in onCreate.
     */
    var onGoGdMap = {}
    var onGoBaiDuMap = {}
    var onGoTencentMap = {}


    companion object {
        fun newInstance(onGoGdMap: () -> Unit, onGoBaiDuMap: () -> Unit, onGoTencentMap: () -> Unit) =
                HotelMapSumFragment().apply {
                    this.onGoGdMap = onGoGdMap
                    this.onGoBaiDuMap = onGoBaiDuMap
                    this.onGoTencentMap = onGoTencentMap
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates (rotation, process restore) has no callbacks, so it closes
        // itself; a tap on 导航 opens a working one.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super builds the dialog so the untitled theme is applied to it.
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hotel_map_sum_layout, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When detached from its activity, no row is shown and no listener is set, including
        // cancel.
        val activity = activity ?: return
        // Only the map apps installed on the device are offered
        val gdMapInstalled = MapUtil.isGdMapInstalled(activity)
        if (gdMapInstalled) {
            requireView().findViewById<TextView>(R.id.AutoNavi).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.AutoNaviLine).visibility = View.VISIBLE
            // The callback runs before dismiss so it is invoked while the fragment is still
            // attached.
            requireView().findViewById<TextView>(R.id.AutoNavi).setOnClickListener {
                onGoGdMap()
                dismiss()
            }
        }
        if (MapUtil.isBaiduMapInstalled(activity)) {
            requireView().findViewById<TextView>(R.id.BaiduMap).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.BaiduMapLine).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.BaiduMap).setOnClickListener {
                onGoBaiDuMap()
                dismiss()
            }
        }
        if (MapUtil.isTencentMapInstalled(activity)) {
            requireView().findViewById<TextView>(R.id.Tencent).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.TencentLine).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.Tencent).setOnClickListener {
                onGoTencentMap()
                dismiss()
            }
        }
        // Cancel closes the dialog without calling any map callback.
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }


    }
}
