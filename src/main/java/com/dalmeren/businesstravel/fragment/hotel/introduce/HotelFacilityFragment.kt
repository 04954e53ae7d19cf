/*
 * Shows a hotel's facility entries as a vertical list. newInstance stores the given
 * HotelPoliciesInfo list in a field. initView later binds that list to a RecyclerView through
 * HotelFacilityOutAdapter, inside the layout that onCreateView inflates.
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
import com.dalmeren.businesstravel.hotel.adapter.HotelFacilityOutAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelPoliciesInfo

class HotelFacilityFragment : BaseFragment() {
    /**
     * Passing null to newInstance replaces this default empty list, and initView then falls back
     * to a fresh empty list, so the adapter never receives null.
     */
    var list: ArrayList<HotelPoliciesInfo>? = ArrayList()

    companion object {
        fun newInstance(list: ArrayList<HotelPoliciesInfo>?): HotelFacilityFragment {
            val fragment = HotelFacilityFragment()
            fragment.list = list
            return fragment
        }
    }

    override fun initView() {
        // Both lookups use view!!, so initView must run only after onCreateView has returned the
        // inflated layout, or it throws.
        view!!.findViewById<RecyclerView>(R.id.recycle_view_out).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.recycle_view_out).adapter = HotelFacilityOutAdapter(list ?: ArrayList()) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_fragment_facility_layout, container, false)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

}
