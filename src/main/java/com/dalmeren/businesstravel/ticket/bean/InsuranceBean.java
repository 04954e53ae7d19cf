/*
 * Describes one insurance product by id, name, note, price and URL, all strings, plus a selection
 * flag. It implements Serializable and the flag is not transient, so the selected state is kept
 * when the object is serialized.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;

public class InsuranceBean implements Serializable {

    private String insurance_id;
    private String insurance_name;
    private String insurance_note;
    /**
     * Price is held as text, so summing several products needs parsing by the caller. A null or
     * non-numeric value is not rejected here.
     */
    private String insurance_price;
    private String insurance_url;

    public String getInsurance_url() {
        return insurance_url;
    }

    public void setInsurance_url(String insurance_url) {
        this.insurance_url = insurance_url;
    }


    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public boolean isIsselect() {
        return isselect;
    }

    private boolean isselect;

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getInsurance_note() {
        return insurance_note;
    }

    public void setInsurance_note(String insurance_note) {
        this.insurance_note = insurance_note;
    }

    public String getInsurance_price() {
        return insurance_price;
    }

    public void setInsurance_price(String insurance_price) {
        this.insurance_price = insurance_price;
    }
}
