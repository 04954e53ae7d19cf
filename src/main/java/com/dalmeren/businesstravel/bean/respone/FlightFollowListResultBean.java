/*
 * Holds a list of followed-flight records as plain serializable beans. The root wraps a single
 * list, and each FlightFollowList entry is a flat set of Strings. Entries are filled by setters
 * and read back unchanged by getters. Nothing is computed or checked, so every field, the list
 * included, is null until set.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class FlightFollowListResultBean implements Serializable {

    /**
     * The getter returns the stored list itself, so callers that modify it modify the bean. It may
     * be null, empty or hold many entries. Java serialization of the root works only if the
     * runtime list class is Serializable.
     */
    private List<FlightFollowList> flight_dynamics_follows;

    public List<FlightFollowList> getFlight_dynamics_follows() {
        return flight_dynamics_follows;
    }

    public void setFlight_dynamics_follows(List<FlightFollowList> flight_dynamics_follows) {
        this.flight_dynamics_follows = flight_dynamics_follows;
    }

    /**
     * Every field in an entry is a String, so none defaults to zero or false. The dpt_ and arr_
     * groups mirror each other with a port code, name, terminal and time.
     */
    public static class FlightFollowList implements Serializable {

        private String airline_code;
        private String airline_name;
        private String flt_no;
        /**
         * query_date and the two time fields are unparsed text. Any format check, sorting or
         * comparison has to happen outside this bean.
         */
        private String query_date;
        private String dpt_port_code;
        private String arr_port_code;
        private String member_id;
        private String dpt_time;
        private String dpt_port_name;
        private String dpt_port_terminal;
        private String arr_time;
        private String arr_port_name;
        private String arr_port_terminal;

        public String getFlt_no() {
            return flt_no;
        }

        public void setFlt_no(String flt_no) {
            this.flt_no = flt_no;
        }

        public String getQuery_date() {
            return query_date;
        }

        public void setQuery_date(String query_date) {
            this.query_date = query_date;
        }

        public String getDpt_port_code() {
            return dpt_port_code;
        }

        public void setDpt_port_code(String dpt_port_code) {
            this.dpt_port_code = dpt_port_code;
        }

        public String getArr_port_code() {
            return arr_port_code;
        }

        public void setArr_port_code(String arr_port_code) {
            this.arr_port_code = arr_port_code;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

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

        public String getDpt_time() {
            return dpt_time;
        }

        public void setDpt_time(String dpt_time) {
            this.dpt_time = dpt_time;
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

        public String getArr_time() {
            return arr_time;
        }

        public void setArr_time(String arr_time) {
            this.arr_time = arr_time;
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
    }
}
