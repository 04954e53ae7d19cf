/*
 * Holds only an insurance id and price as strings, the same two values InsuranceBean carries,
 * without the name, note, URL or selection flag.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class InsuranceTwoBean {

    private String insurance_id;
    private String insurance_price;

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_price() {
        return insurance_price;
    }

    public void setInsurance_price(String insurance_price) {
        this.insurance_price = insurance_price;
    }
}
