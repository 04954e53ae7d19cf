/*
 * Shows one row per passenger with up to two ticket numbers, and keeps a single radio selection
 * across the whole list. The selection is stored as the passenger row in person and the ticket
 * slot in choosePos. Tapping a ticket area records both values and redraws every row, so convert
 * paints exactly one checked radio. Callers read the chosen pair through getChoosePos.
 */
package com.dalmeren.businesstravel.adapter;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.PlaneOrderDetailResultBean;

import java.util.List;

public class EleVoucherAdapter extends BaseQuickAdapter<PlaneOrderDetailResultBean.PassengerListBean2, BaseViewHolder> {


    /**
     * Row index of the selected passenger. Together with choosePos it starts at 0, so the first
     * ticket of the first row is selected before any tap.
     */
    private int person = 0;
    private int choosePos = 0;

    /**
     * Returns {row, ticket slot}; for example, tapping the second ticket of the third row gives
     * {2, 1}.
     */
    public int[] getChoosePos() {
        return new int[]{person, choosePos};
    }

    public EleVoucherAdapter(@Nullable List<PlaneOrderDetailResultBean.PassengerListBean2> data) {
        super(R.layout.item_ele_voucher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaneOrderDetailResultBean.PassengerListBean2 item) {
        helper.setText(R.id.name_tv, item.getPsg_name());

        // The first ticket is read without a check, so each passenger needs at least one entry in
        // ticket_list.
        helper.setText(R.id.no_tv1, "票号：" + item.getTicket_list().get(0).getTicket_no());
        // The second ticket row's visibility depends on whether ticket_list holds more than one
        // entry.
        if (item.getTicket_list().size() > 1) {
            helper.setGone(R.id.ticket_layout2, true);
            helper.setText(R.id.no_tv2, "票号：" + item.getTicket_list().get(1).getTicket_no());
        } else {
            helper.setGone(R.id.ticket_layout2, false);
        }

        // Only the row whose position equals person gets a checked radio, and choosePos picks
        // which of its two radios that is; all other rows show both unchecked.
        if (person == helper.getAbsoluteAdapterPosition() && choosePos == 0) {
            helper.setImageResource(R.id.cb1, R.mipmap.radio_true);
            helper.setImageResource(R.id.cb2, R.mipmap.radio_false);
        } else if (person == helper.getAbsoluteAdapterPosition() && choosePos == 1) {
            helper.setImageResource(R.id.cb1, R.mipmap.radio_false);
            helper.setImageResource(R.id.cb2, R.mipmap.radio_true);
        } else {
            helper.setImageResource(R.id.cb1, R.mipmap.radio_false);
            helper.setImageResource(R.id.cb2, R.mipmap.radio_false);
        }

        ConstraintLayout ticketLayout1 = helper.getView(R.id.ticket_layout1);
        ConstraintLayout ticketLayout2 = helper.getView(R.id.ticket_layout2);
        ticketLayout1.setOnClickListener(v -> {
            person = helper.getAbsoluteAdapterPosition();
            choosePos = 0;
            // A full refresh is needed because the row that was checked before must also be
            // repainted as unchecked.
            this.notifyDataSetChanged();
        });
        ticketLayout2.setOnClickListener(v -> {
            person = helper.getAbsoluteAdapterPosition();
            choosePos = 1;
            this.notifyDataSetChanged();
        });
    }
}
