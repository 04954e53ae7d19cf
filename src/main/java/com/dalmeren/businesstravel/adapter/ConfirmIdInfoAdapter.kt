/*
 * Shows a member's certificates as rows, each with the certificate name plus a full-width colon
 * and the certificate number beside it.
 */
package com.dalmeren.businesstravel.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalmeren.businesstravel.R
import com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean.SearchMemberInfosBean.MemberCertificatesBean

class ConfirmIdInfoAdapter(data: ArrayList<MemberCertificatesBean>):BaseQuickAdapter<MemberCertificatesBean,BaseViewHolder>(R.layout.item_confirm_info_pager,data) {
    var data: ArrayList<MemberCertificatesBean> = data
    override fun convert(helper: BaseViewHolder, item: MemberCertificatesBean?) {
        // When item is null, Kotlin's nullable string plus yields the literal text "null：" rather
        // than an empty label.
        helper.itemView.findViewById<TextView>(R.id.paper_name_tv).text = item?.certification_name + "："
        helper.itemView.findViewById<TextView>(R.id.no_tv).text = item?.certification_number
    }
}
