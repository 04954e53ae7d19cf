package com.dalmeren.businesstravel.fragment.hotel

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.hotel.adapter.HotelUnsubscribeDetailAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelUnsubscribeInfo
import kotlinx.android.synthetic.main.hotel_fragment_unsubscribe_detail_layout.view.*

class HotelUnsubscribeDetailFragment : DialogFragment() {
    // Set by newInstance, and read back from the arguments when the system recreates the dialog. A
    // null list reaches the adapter as an empty list.
    var list: ArrayList<HotelUnsubscribeInfo>? = arrayListOf()
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.hotel_fragment_unsubscribe_detail_layout, container, true)
        list = arguments?.getSerializable("list") as ArrayList<HotelUnsubscribeInfo>? ?: list
        // Views are looked up through the inflated view because the fragment's own view is not set
        // until onCreateView returns.
        view.recycle_view.layoutManager = LinearLayoutManager(activity)
        val hotelUnsubscribeDetailAdapter = HotelUnsubscribeDetailAdapter(list ?: ArrayList())
        view.recycle_view.adapter = hotelUnsubscribeDetailAdapter
        view.close.setOnClickListener { dismiss() }

        return view
    }

    companion object {
        /**
         * The list is kept in a field and in the arguments bundle, so a dialog the system recreates
         * shows it too.
         */
        fun newInstance(list: ArrayList<HotelUnsubscribeInfo>): HotelUnsubscribeDetailFragment {
            val fragment = HotelUnsubscribeDetailFragment()
            fragment.list = list
            fragment.arguments = Bundle().apply { putSerializable("list", list) }
            return fragment
        }
    }
}
