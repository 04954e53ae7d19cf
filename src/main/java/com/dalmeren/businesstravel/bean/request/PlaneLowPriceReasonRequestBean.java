/*
 * Holds the inputs of a low-fare reason request: member, departure city, arrival city, departure
 * date and a message text. All five are strings with one getter and setter each and no validation.
 */
package com.dalmeren.businesstravel.bean.request;

public class PlaneLowPriceReasonRequestBean {
    private String member_id;
    private String dpt_city;
    private String arr_city;
    private String dpt_date;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDpt_city() {
        return dpt_city;
    }

    public void setDpt_city(String dpt_city) {
        this.dpt_city = dpt_city;
    }

    public String getArr_city() {
        return arr_city;
    }

    public void setArr_city(String arr_city) {
        this.arr_city = arr_city;
    }

    public String getDpt_date() {
        return dpt_date;
    }

    public void setDpt_date(String dpt_date) {
        this.dpt_date = dpt_date;
    }

    public String getLow_price_msg() {
        return low_price_msg;
    }

    public void setLow_price_msg(String low_price_msg) {
        this.low_price_msg = low_price_msg;
    }

    /**
     * The field is declared after its accessors, which Java allows without any effect on access.
     * It stays null until setLow_price_msg runs.
     */
    private String low_price_msg;
}
