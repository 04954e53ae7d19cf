/*
 * Lists the insurances on the booking detail screen with a name and price per row, and the same
 * peopleStr text on every row.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;

import java.util.List;

/**
 *
 * 保险(预定详情适配器)
 */


public class ReserveDetailInsuranceAdapter extends BaseQuickAdapter<InsuranceBean, BaseViewHolder> {

    private String peopleStr;

    /**
     * Only stores the text; rows already bound keep the old text until the list is refreshed.
     */
    public void setPeopleStr(String peopleStr) {
        this.peopleStr = peopleStr;
    }

    public String getPeopleStr() {
        return this.peopleStr;
    }

    public ReserveDetailInsuranceAdapter(@Nullable List<InsuranceBean> data) {
        super(R.layout.adapter_reserver_detaile_insurance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        helper.setText(R.id.tv_name, item.getInsurance_name());
        helper.setText(R.id.tv_price,item.getInsurance_price());
        helper.setText(R.id.tv_people,peopleStr);
        // Position 0 passes true to setGone for tvone and every later row passes false, so the
        // first row is the only one set differently.
        if(helper.getAbsoluteAdapterPosition()>0){
            helper.setGone(R.id.tvone,false);
        }else{
            helper.setGone(R.id.tvone,true);
        }
    }
}
