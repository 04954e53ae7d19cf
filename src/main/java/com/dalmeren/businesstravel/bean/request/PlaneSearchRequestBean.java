/*
 * Holds the criteria for a flight search as a mutable bean whose getters and setters only read and
 * write the matching field, with no checks or conversions. Every field is text except
 * change_is_agreement, so dates, prices and yes/no flags are passed along exactly as given, null
 * included. It implements Serializable, so a whole instance can be written and read back through
 * Java object serialization.
 */
package com.dalmeren.businesstravel.bean.request;

import java.io.Serializable;

/**
 * "flight_type": "string",
 * "return_date": "string",
 * "dpt_city": "string",
 * "arr_city": "string",
 * "dpt_date": "string",
 * "is_direct": "string",
 * "airline": "string",
 * "is_code_share": "string",
 * "channel": "string",
 * "base_cabin_type": "string",
 * "get_cabin_type": "string",
 */
public class PlaneSearchRequestBean implements Serializable{

    /**
     * Field names use the snake_case keys listed in the comment above; if something binds this
     * bean by field name, renaming a field also changes its key.
     */
    private String flight_type;
    private String dpt_city;
    private String arr_city;
    /**
     * Departure and return dates are plain strings with no parsing here, so any format, empty text
     * or null is accepted.
     */
    private String dpt_date;
    private String return_date;
    /**
     * is_direct and is_code_share are held as strings, not booleans, so their values are whatever
     * text the caller set.
     */
    private String is_direct;
    private  String is_code_share;
    private String channel;
    private  String base_cabin_type;
    private  String get_cabin_type;
    /**
     * current_price and the fields after it are not in the key list above, though they serialize
     * and bind like the rest.
     */
    private String current_price;
    private  String airline;
    private String member_id;
    private String change_cabin;
    private  String change_price;
    /**
     * A primitive, so it reads false until set and can never be null, unlike every other field
     * here.
     */
    private boolean change_is_agreement;

    public String getFlight_type() {
        return flight_type;
    }

    public void setFlight_type(String flight_type) {
        this.flight_type = flight_type;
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

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getIs_direct() {
        return is_direct;
    }

    public void setIs_direct(String is_direct) {
        this.is_direct = is_direct;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getIs_code_share() {
        return is_code_share;
    }

    public void setIs_code_share(String is_code_share) {
        this.is_code_share = is_code_share;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBase_cabin_type() {
        return base_cabin_type;
    }

    public void setBase_cabin_type(String base_cabin_type) {
        this.base_cabin_type = base_cabin_type;
    }

    public String getGet_cabin_type() {
        return get_cabin_type;
    }

    public void setGet_cabin_type(String get_cabin_type) {
        this.get_cabin_type = get_cabin_type;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getChange_cabin() {
        return change_cabin;
    }

    public void setChange_cabin(String change_cabin) {
        this.change_cabin = change_cabin;
    }

    public String getChange_price() {
        return change_price;
    }

    public void setChange_price(String change_price) {
        this.change_price = change_price;
    }

    /**
     * Uses a get prefix, not is, for a boolean; bean tools that look only for
     * isChange_is_agreement will not find it.
     */
    public boolean getChange_is_agreement() {
        return change_is_agreement;
    }

    /**
     * Without a declared serialVersionUID, Java derives one from the class shape, so adding or
     * removing fields makes older serialized copies unreadable.
     */
    public void setChange_is_agreement(boolean change_is_agreement) {
        this.change_is_agreement = change_is_agreement;
    }
}
