/*
 * Lists a hotel's traffic notes as plain strings. newInstance keeps the given list in a private
 * field, and initView hands it to HotelTrafficAdapter on a vertically laid out RecyclerView from
 * the inflated traffic layout.
 */
package com.dalmeren.businesstravel.fragment.hotel.introduce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseFragment
import com.dalmeren.businesstravel.hotel.adapter.HotelTrafficAdapter

class HotelTrafficFragment : BaseFragment() {
    private var mArrayList: ArrayList<String>? = null
    override fun initView() {
        // view!! throws if initView runs before onCreateView has returned a view. On the next line
        // a null list is swapped for an empty one, so the adapter never sees null.
        view!!.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelTrafficAdapter(mArrayList ?: ArrayList())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_fragment_traffic_layout, container, false)
    }

    companion object {

        fun newInstance(mArrayList: ArrayList<String>?): HotelTrafficFragment {
            val fragment = HotelTrafficFragment()
            fragment.mArrayList = mArrayList

            return fragment
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
