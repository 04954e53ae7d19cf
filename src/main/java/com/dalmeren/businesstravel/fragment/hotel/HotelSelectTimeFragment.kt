/*
 * Shows a dialog listing four fixed arrival times and reports the tapped one through onClick.
 * newInstance sets the starting index and the callback as fields. onActivityCreated builds the
 * list and an AIAdapter over it, and hands the index to the adapter through setIndex. A tap marks
 * only that entry selected, refreshes the adapter, calls onClick with the adapter's type value and
 * the position, then dismisses.
 */
package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.AIAdapter
import com.dalmeren.businesstravel.hotel.bean.CommonBean
import kotlinx.android.synthetic.main.hotel_detail_room_filtrate_layout.*

class HotelSelectTimeFragment : DialogFragment() {

    // Defaults to 2 when the dialog is built without newInstance; it only reaches the adapter
    // through setIndex.
    private var index = 2
    var mAIAdapter: AIAdapter? = null
    var onClick: ((type: String, detail: Int) -> Unit) = { _: String, _: Int -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system recreates the dialog (rotation, process restore) without its callback, so it
        // closes itself; a tap on the arrival time opens a working one again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.hotel_detail_room_filtrate_layout, container, true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This uses the same layout as HotelRoomFiltrateFragment, so the title is replaced here
        // and the invoice and bed-type parts are hidden below.
        title.text = "到店时间"
        // The list is rebuilt on every onActivityCreated, so isSelect flags from an earlier view
        // do not carry over.
        val list = arrayListOf<CommonBean>()
        list.add(CommonBean("18:00", "18:00:00"))
        list.add(CommonBean("20:00", "20:00:00"))
        list.add(CommonBean("23:59", "23:59:00"))
        list.add(CommonBean("次日06:00", "06:00:00"))
        mAIAdapter =
            AIAdapter(list, { type, index ->
                (0 until list.size).forEach {
                    // The lambda's index parameter shadows the field; for example, tapping
                    // position 3 selects only item 3 and calls onClick(type, 3).
                    list[it].isSelect = it == index
                }
                mAIAdapter?.replaceData(list)
                onClick(type, index)
                dismiss()
            })
        recycle_view.layoutManager = LinearLayoutManager(activity)
        recycle_view.adapter = mAIAdapter
        mAIAdapter?.setIndex(index)
        close.setOnClickListener {
            dismiss()
        }
        main_layout.setOnClickListener { dismiss() }
        bed_type.visibility = View.GONE
        invoice_type.visibility = View.GONE
        recycle_view_for_invoice.visibility = View.GONE
    }

    companion object {
        fun newInstance(
            index: Int,
            onClick: (type: String, detail: Int) -> Unit
        ): HotelSelectTimeFragment {
            val f = HotelSelectTimeFragment()
            f.index = index
            f.onClick = onClick

            return f
        }
    }
}
