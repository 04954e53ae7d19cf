/*
 * Holds the query for one flight's route: it has setters but no getters, so only field-based
 * serialization or reflection reads the values.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * 航班路线图: the flight, its planned departure date and both airports' codes.
 */
public class FlightRouteMapRequestBean {

    private String flight_no;
    /**
     * The date is held as text; the caller fixes its format.
     */
    private String flight_date;
    private String d_port_code;
    private String a_port_code;

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public void setFlight_date(String flight_date) {
        this.flight_date = flight_date;
    }

    public void setD_port_code(String d_port_code) {
        this.d_port_code = d_port_code;
    }

    public void setA_port_code(String a_port_code) {
        this.a_port_code = a_port_code;
    }
}
