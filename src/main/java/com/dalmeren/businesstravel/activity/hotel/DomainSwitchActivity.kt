/*
 * Lets the user pick one of two hosts from a list and writes it into UrlConfig.BaseHostUrl, while
 * a label shows which list entry the current host matches.
 */
package com.dalmeren.businesstravel.activity.hotel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.base.BaseActivity
import com.dalmeren.businesstravel.config.UrlConfig
import com.dalmeren.businesstravel.hotel.adapter.NewDialogAdapter

class DomainSwitchActivity:BaseActivity() {
    override fun initToolBar() {
        mCommonToolbar.visibility=View.GONE
    }

    override fun getContentResId(): Int = R.layout.activity_domain_switch

    override fun initView() {
        //列表+选中

        var baseUrl = ""
        var data: ArrayList<String> = arrayListOf("线上环境", "测试环境")
        var adapter = NewDialogAdapter(data,-1)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // Position 0 picks the first entry's host and 1 the second's; any other position leaves
        // baseUrl at its last value, and that value is still written to UrlConfig.
        adapter.setOnItemClickListener { adapter, view, position ->
           when(position){
               0 -> baseUrl = "https://tmc.travel.example/"
               1 -> baseUrl = "http://test.travel.example/"
           }
           UrlConfig.BaseHostUrl = baseUrl
        }
        //当前环境提示
        findViewById<TextView>(R.id.tvCurrentDomain)?.text= "当前环境："+currentDomain(UrlConfig.BaseHostUrl)
    }

    /**
     * Maps a host back to its list label by exact string match, so a host that differs even by
     * scheme or trailing slash gets no label text.
     */
    private fun currentDomain(domain:String):String{
        if (domain == "https://tmc.travel.example/"){
            return "线上环境"
        }else if (domain == "http://test.travel.example/"){
            return "测试环境"
        }
        return ""
    }
}
