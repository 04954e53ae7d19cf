/*
 * Holds a query_type int plus four strings for a flight search; query_type reads 0 when unset, and
 * nothing here decides which of flight_no or the d_code and a_code pair must be set for a given
 * type.
 */
package com.dalmeren.businesstravel.bean.request;

public class FlightSearchRequestBean {

    private int query_type;
    private String flight_no;
    /**
     * srch_date is text, not a date object.
     */
    private String srch_date;
    private String d_code;
    private String a_code;

    public int getQuery_type() {
        return query_type;
    }

    public void setQuery_type(int query_type) {
        this.query_type = query_type;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getSrch_date() {
        return srch_date;
    }

    public void setSrch_date(String srch_date) {
        this.srch_date = srch_date;
    }

    public String getD_code() {
        return d_code;
    }

    public void setD_code(String d_code) {
        this.d_code = d_code;
    }

    public String getA_code() {
        return a_code;
    }

    public void setA_code(String a_code) {
        this.a_code = a_code;
    }
}
