/*
 * Shows a hotel's policy entries as a vertical list. newInstance stores the HotelPoliciesInfo list
 * in a field, and initView binds it to the recycle_view RecyclerView through HotelPolicyAdapter,
 * within the layout inflated by onCreateView.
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
import com.dalmeren.businesstravel.hotel.adapter.HotelPolicyAdapter
import com.dalmeren.businesstravel.hotel.bean.HotelPoliciesInfo

class HotelPolicyFragment : BaseFragment() {
    var list: ArrayList<HotelPoliciesInfo>? = ArrayList()

    companion object {
        fun newInstance(list: ArrayList<HotelPoliciesInfo>?): HotelPolicyFragment {
            val fragment = HotelPolicyFragment()
            fragment.list = list
            return fragment
        }
    }

    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(activity)
        // A null list from newInstance is replaced here by a new empty list, so the adapter always
        // gets a non-null list. view!! requires the layout to be created first.
        view!!.findViewById<RecyclerView>(R.id.recycle_view).adapter = HotelPolicyAdapter(list ?: ArrayList()) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_fragment_policy_layout, container, false)
    }
    override fun onBackPressed(): Boolean {
        return false
    }

}
