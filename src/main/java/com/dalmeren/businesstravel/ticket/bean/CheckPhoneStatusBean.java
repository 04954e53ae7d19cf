/*
 * Wraps a list of CheckOutPeopleBean passengers. The list stays null until set, so check it before
 * iterating.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.List;

public class CheckPhoneStatusBean {

    private List<CheckOutPeopleBean> passenger_list;

    public List<CheckOutPeopleBean> getPassenger_list() {
        return passenger_list;
    }

    public void setPassenger_list(List<CheckOutPeopleBean> passenger_list) {
        this.passenger_list = passenger_list;
    }
}
