/*
 * Shows cost centers as rows of item_result_list. BaseQuickAdapter inflates the rows and reuses
 * their holders, and convert only puts each cost center's name into name_tv.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.CostCenterResultBean;

import java.util.List;

public class CostCenterListAdapter extends BaseQuickAdapter<CostCenterResultBean.CostCentersBean, BaseViewHolder> {

    public CostCenterListAdapter(List<CostCenterResultBean.CostCentersBean> data) {
        super(R.layout.item_result_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CostCenterResultBean.CostCentersBean item) {
        helper.setText(R.id.name_tv,item.getCost_center_name());
    }
}
