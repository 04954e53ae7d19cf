/*
 * Binds purchased insurance products for the order detail screen, one row per product, with a
 * price, a per-person count and a link that reports the product's name and URL through CallBack.
 * size, status, totalAmount and is_display_pdf are fixed at construction and shared by all rows.
 * setCallBack can be called at any time, because the handler checks for null on each tap. Only the
 * first row shows the summary.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;

import java.util.List;

public class TicketDetailDetailInsuranceAdapter extends BaseQuickAdapter<InsuranceBean, BaseViewHolder> {
    private int size;
    private int status;
    private String totalAmount;
    private CallBack mCallBack;
    private boolean is_display_pdf;

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    public TicketDetailDetailInsuranceAdapter( List<InsuranceBean> data, int size, int status, String totalAmount, boolean is_display_pdf) {
        super(R.layout.adapter_detail_baoxian, data);
        this.size = size;
        this.status = status;
        this.totalAmount = totalAmount;
        this.is_display_pdf = is_display_pdf;
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        helper.setText(R.id.tv_name,item.getInsurance_name());
        // A price such as "30.00" displays as "30.0". If totalAmount parses to zero, e.g. "0.00",
        // every row's price shows "0.0" instead. A non-empty totalAmount that is not a number
        // makes parseFloat throw.
        helper.setText(R.id.tv_price, item.getInsurance_price().replace(".00", ".0"));
        helper.setText(R.id.total_amount_tv, totalAmount);
        if(!TextUtils.isEmpty(totalAmount)){
            if(Float.parseFloat(totalAmount) == 0){
                helper.setText(R.id.tv_price, "0.0");
            }
        }

        helper.setText(R.id.tv_people,"x"+size+"人");

        TextView tv_status = helper.getView(R.id.tv_status);
        // The link shows only when status is non-zero and is_display_pdf is true.
        if(status == 0){
            tv_status.setVisibility(View.GONE);
        }else {
            if(is_display_pdf){
                tv_status.setVisibility(View.VISIBLE);
            }else {
                tv_status.setVisibility(View.GONE);
            }
        }

        tv_status.setOnClickListener(v -> {
            if(mCallBack != null){
                mCallBack.callBack(item.getInsurance_name(),item.getInsurance_url());
            }
        });

        // Rows after position 0 hide the total label, amount and people count, so these appear
        // once.
        if(helper.getAbsoluteAdapterPosition() > 0){
            helper.setGone(R.id.tvone,false);
            helper.setGone(R.id.total_amount_tv,false);
            helper.setGone(R.id.tv_people,false);
        }else {
            helper.setGone(R.id.tvone,true);
            helper.setGone(R.id.total_amount_tv,true);
            helper.setGone(R.id.tv_people,true);
        }
    }
    public interface CallBack{
        void callBack(String name,String url);
    }

}
