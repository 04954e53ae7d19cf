/*
 * Shows each member search result as one line of member name and certificate number joined by a
 * full-width colon.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.AddMemberSearchResultBean;

import java.util.List;

public class AddMemberSearchAdapter extends BaseQuickAdapter<AddMemberSearchResultBean.SearchMemberInfosBean, BaseViewHolder> {

	private Context mContext;

	/**
	 * The raw List must hold SearchMemberInfosBean items, as convert expects that type.
	 */
	public AddMemberSearchAdapter(Context context, List data) {
		super(R.layout.item_add_member_search, data);
		this.mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, AddMemberSearchResultBean.SearchMemberInfosBean searchPaperBean) {

		helper.setText(R.id.tv, searchPaperBean.getMember_name() + "：" + searchPaperBean.getCertification_number());
	}
}
