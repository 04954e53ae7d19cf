/*
 * Describes one flight in thirteen flat String fields: airline code and name, three arr_port
 * fields and three dpt_port fields, arr_time, dpt_time, flt_no, member_id and query_date. Unlike
 * FlightDetailRequestBean there is no nested object, so everything is set directly on this bean.
 * Every setter stores its argument unchanged and every getter returns it, so unset fields read
 * null.
 */
package com.dalmeren.businesstravel.bean.request;

public class FlightRequestBean {

    /**
     * airline_code and airline_name are stored separately; setting the code does not fill in the
     * name.
     */
    private String airline_code;
    private String airline_name;
    private String arr_port_code;
    private String arr_port_name;
    private String arr_port_terminal;
    /**
     * arr_time and dpt_time are plain strings, so nothing orders them or checks their format.
     */
    private String arr_time;
    private String dpt_port_code;
    private String dpt_port_name;
    private String dpt_port_terminal;
    private String dpt_time;
    /**
     * flt_no differs in spelling from fltno in FlightDetailRequestBean.DetailBean, so values move
     * between the two only by explicit get and set calls.
     */
    private String flt_no;
    private String member_id;
    private String query_date;

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public String getArr_port_code() {
        return arr_port_code;
    }

    public void setArr_port_code(String arr_port_code) {
        this.arr_port_code = arr_port_code;
    }

    public String getArr_port_name() {
        return arr_port_name;
    }

    public void setArr_port_name(String arr_port_name) {
        this.arr_port_name = arr_port_name;
    }

    public String getArr_port_terminal() {
        return arr_port_terminal;
    }

    public void setArr_port_terminal(String arr_port_terminal) {
        this.arr_port_terminal = arr_port_terminal;
    }

    public String getArr_time() {
        return arr_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public String getDpt_port_code() {
        return dpt_port_code;
    }

    public void setDpt_port_code(String dpt_port_code) {
        this.dpt_port_code = dpt_port_code;
    }

    public String getDpt_port_name() {
        return dpt_port_name;
    }

    public void setDpt_port_name(String dpt_port_name) {
        this.dpt_port_name = dpt_port_name;
    }

    public String getDpt_port_terminal() {
        return dpt_port_terminal;
    }

    public void setDpt_port_terminal(String dpt_port_terminal) {
        this.dpt_port_terminal = dpt_port_terminal;
    }

    public String getDpt_time() {
        return dpt_time;
    }

    public void setDpt_time(String dpt_time) {
        this.dpt_time = dpt_time;
    }

    public String getFlt_no() {
        return flt_no;
    }

    public void setFlt_no(String flt_no) {
        this.flt_no = flt_no;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getQuery_date() {
        return query_date;
    }

    public void setQuery_date(String query_date) {
        this.query_date = query_date;
    }
}
