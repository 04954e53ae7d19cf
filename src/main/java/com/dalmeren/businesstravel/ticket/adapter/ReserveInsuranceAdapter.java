/*
 * Lists the selectable insurances on the reservation screen. Each row shows a check icon from the
 * bean's isIsselect flag, the insurance name and a price per copy. Tapping the name opens a dialog
 * with the insurance note, shown through the hosting TicketReserveActivity's fragment manager.
 */
package com.dalmeren.businesstravel.ticket.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.fragment.CommonDialogFragment;
import com.dalmeren.businesstravel.ticket.acitvity.TicketReserveActivity;
import com.dalmeren.businesstravel.ticket.bean.InsuranceBean;

import java.util.List;

/**
 * 保险
 */


public class ReserveInsuranceAdapter extends BaseQuickAdapter<InsuranceBean, BaseViewHolder> {

    private Context context;
    /**
     * Held for callers through the getter and setter and defaults to "0"; convert does not read
     * it.
     */
    private String force_purchase_insurance = "0";

    public ReserveInsuranceAdapter(Context conte, @Nullable List<InsuranceBean> data) {
        super(R.layout.adapter_insurance_item, data);
        this.context = conte;
    }

    public void setForce_purchase_insurance(String force_purchase_insurance) {
        this.force_purchase_insurance = force_purchase_insurance;
    }

    public String getForce_purchase_insurance() {
        return force_purchase_insurance;
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBean item) {
        if (item.isIsselect()) {
            helper.setImageResource(R.id.img_accidentprice, R.mipmap.check_true);
        } else {
            helper.setImageResource(R.id.img_accidentprice, R.mipmap.check_false);
        }
        helper.setText(R.id.tv_textone, item.getInsurance_name());
        // The listener is replaced on each bind and captures the item bound now, so a recycled row
        // opens the note of its current insurance.
        helper.getView(R.id.tv_textone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is parsed as HTML and turned back into plain text, so tags are dropped.
                // mContext is cast to TicketReserveActivity, so the adapter has to be hosted by
                // that activity for the dialog to open.
                new CommonDialogFragment.Builder().header("保险说明")
                        .message(Html.fromHtml(item.getInsurance_note()).toString())
                        .setPositiveButton(context.getString(R.string.i_konw), R.drawable.bg_208cff_6_shape, R.color.white, () -> null)
                        .build()
                        .show(((TicketReserveActivity) mContext).getSupportFragmentManager(), "price");
            }
        });
        // A price of 20 shows as ￥20/份.
        helper.setText(R.id.tv_accidentprice, "￥" + item.getInsurance_price() + "/份");
    }
}
