/*
 * Gathers the inputs of a fare rule query: airline, cabin, flight number, airports, departure and
 * order times, member, source, search type, language and cabin info uuid as strings, plus price
 * and discount as doubles. Each accessor reads or writes one field, with no parsing or checks.
 */
package com.dalmeren.businesstravel.bean.request;

public class PlaneRuleRequestBean {
    private String airline;
    private String cabin;
    private String language_type;
    private String dpt_time;
    private String flight_no;
    private String dpt_airport;
    private String arr_airport;
    private String member_id;
    private String source;
    /**
     * order_time and dpt_time are both strings. No format is enforced here and the two are never
     * compared.
     */
    private String order_time;
    /**
     * Unlike the string prices in the other request beans, price and discount are doubles. An
     * unset value therefore reads as 0.0 rather than null, and a caller copying from a string
     * field must parse it first.
     */
    private double price;
    private double discount;
    private String search_type;
    /**
     * A String, matching the cabin_info_uuid fields in the choose, luggage and order flight beans,
     * so it can be copied across unchanged.
     */
    private String cabin_info_uuid;

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getLanguage_type() {
        return language_type;
    }

    public void setLanguage_type(String language_type) {
        this.language_type = language_type;
    }

    public String getDpt_time() {
        return dpt_time;
    }

    public void setDpt_time(String dpt_time) {
        this.dpt_time = dpt_time;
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

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getCabin_info_uuid() {
        return cabin_info_uuid;
    }

    public void setCabin_info_uuid(String cabin_info_uuid) {
        this.cabin_info_uuid = cabin_info_uuid;
    }
}
