/*
 * Lists a trip's insurance products, one item_insurance_plane row each, showing the name, the
 * price prefixed with ¥, the copies per person and the traveller count given to the constructor.
 */
package com.dalmeren.businesstravel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneInsuranceResultBean;

import java.util.List;

public class DetailInsuranceAdapter extends BaseQuickAdapter<PlaneInsuranceResultBean.TripInsuranceInfosBean, BaseViewHolder> {
    private int person;

    public DetailInsuranceAdapter(List data, int person) {
        super(R.layout.item_insurance_plane, data);
        this.person = person;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaneInsuranceResultBean.TripInsuranceInfosBean item) {
        helper.setText(com.nortenex.niubi.R.id.name_tv, item.getInsurance_name());
        helper.setText(com.nortenex.niubi.R.id.price_tv, "¥" + item.getPrice());
        helper.setText(R.id.count_num_tv, "X" + item.getCount() + "份");
        // person is fixed when the adapter is built, so every row shows the same count, and a new
        // count needs a new adapter.
        helper.setText(R.id.person_num_tv, "X" + person + "人");
    }
}
