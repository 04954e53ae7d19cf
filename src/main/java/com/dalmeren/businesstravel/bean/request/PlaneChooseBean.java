/*
 * Holds one flight option as plain string data: times, airports and their names, airline, flight
 * and shared flight numbers, cabin, price, airport and fuel taxes, discount, agreement, source and
 * a cabin info uuid. Each accessor reads or writes a single field, with no checks or conversions.
 * The class implements Serializable, and all 21 fields are Strings, so every field can be written
 * by Java serialization.
 */
package com.dalmeren.businesstravel.bean.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or renaming members changes that value, and instances serialized before such a change then fail
 * to deserialize.
 */
public class PlaneChooseBean implements Serializable {
    /**
     * dpt_t and arr_t are kept beside dpt_time and arr_time as separate strings. Nothing here
     * derives one from the other or keeps them in step.
     */
    private String dpt_t;
    private String dpt_time;
    private String arr_t;
    private String arr_time;
    private String dpt_airport_name;
    private String arr_airport_name;
    private String airline;
    private String airline_name;
    private String flight_no;
    private String dpt_airport;
    private String arr_airport;
    private String cabin;
    /**
     * Price and both taxes are strings, so any total a caller computes must parse them first. This
     * class does no arithmetic.
     */
    private String price;
    private String airport_tax;
    private String fuel_tax;
    private String info;
    /**
     * This is a String, the same type as the cabin_info_uuid fields in the luggage, rule and order
     * flight beans, so the value can be copied into them without conversion.
     */
    private String cabin_info_uuid;
    private String source;
    private String discount;
    /**
     * agreement is a String here, while the change and order flight beans hold a boolean
     * is_agreement, so moving the value between them needs a conversion.
     */
    private String agreement;
    private String share_flight_no;

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDpt_t() {
        return dpt_t;
    }

    public void setDpt_t(String dpt_t) {
        this.dpt_t = dpt_t;
    }

    public String getArr_t() {
        return arr_t;
    }

    public void setArr_t(String arr_t) {
        this.arr_t = arr_t;
    }

    public String getArr_time() {
        return arr_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public String getDpt_airport_name() {
        return dpt_airport_name;
    }

    public void setDpt_airport_name(String dpt_airport_name) {
        this.dpt_airport_name = dpt_airport_name;
    }

    public String getArr_airport_name() {
        return arr_airport_name;
    }

    public void setArr_airport_name(String arr_airport_name) {
        this.arr_airport_name = arr_airport_name;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getDpt_airport() {
        return dpt_airport;
    }

    public void setDpt_airport(String dpt_airport) {
        this.dpt_airport = dpt_airport;
    }

    public String getArr_airport() {
        return arr_airport;
    }

    public void setArr_airport(String arr_airport) {
        this.arr_airport = arr_airport;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getDpt_time() {
        return dpt_time;
    }

    public void setDpt_time(String dpt_time) {
        this.dpt_time = dpt_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAirport_tax() {
        return airport_tax;
    }

    public void setAirport_tax(String airport_tax) {
        this.airport_tax = airport_tax;
    }

    public String getFuel_tax() {
        return fuel_tax;
    }

    public void setFuel_tax(String fuel_tax) {
        this.fuel_tax = fuel_tax;
    }

    public String getCabin_info_uuid() {
        return cabin_info_uuid;
    }

    public void setCabin_info_uuid(String cabin_info_uuid) {
        this.cabin_info_uuid = cabin_info_uuid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getShare_flight_no() {
        return share_flight_no;
    }

    public void setShare_flight_no(String share_flight_no) {
        this.share_flight_no = share_flight_no;
    }
}
