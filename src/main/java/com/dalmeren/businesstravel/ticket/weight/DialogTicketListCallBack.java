/*
 * Callback for a train-list dialog: cancel, or confirm with the chosen trains.
 */
package com.dalmeren.businesstravel.ticket.weight;

import com.dalmeren.businesstravel.ticket.bean.TicketListBean;

import java.util.List;

public interface DialogTicketListCallBack {

    void onCancle();

    void onDetermine(List<TicketListBean.TrainListBean> data);
}
