/*
 * Holds a list of approval orders for an approver's list screen, with one ApprovalOrderListBean
 * per row. The outer class only stores the list and returns it by reference. Each row keeps ids,
 * status text, names, amounts, times and two int codes, with getters and setters that only read
 * and write fields. Four fields are typed Object, so they hold whatever value was set, and callers
 * must check the runtime type before casting.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class ExamineDealListResultBean {


    /**
     * Null until set; an empty list means no rows.
     */
    private List<ApprovalOrderListBean> approval_order_list;

    public List<ApprovalOrderListBean> getApproval_order_list() {
        return approval_order_list;
    }

    /**
     * Stores the caller's list, not a copy.
     */
    public void setApproval_order_list(List<ApprovalOrderListBean> approval_order_list) {
        this.approval_order_list = approval_order_list;
    }

    /**
     * One approval row; ids and statuses are strings and are never checked against each other.
     */
    public static class ApprovalOrderListBean {
        /**
         * apply_id : string
         * handle_id : string
         * approval_number : string
         * approval_status : string
         * approval_handle_status : string
         * project_name : string
         * person_name : string
         * start_time : 2020-01-16T09:27:13.804Z
         * end_time : 2020-01-16T09:27:13.804Z
         * departure_city_name : string
         * arrival_city_name : string
         * total_amount : string
         * travel_time : string
         * travel_city : string
         * create_time : string
         * read_status : 0
         * trip_type : 0
         */

        private String apply_id;
        /**
         * apply_id and handle_id are separate ids, and nothing here ties them together.
         */
        private String handle_id;
        private String approval_number;
        private String approval_status;
        /**
         * approval_status and approval_handle_status are both free text with no defined set of
         * values here.
         */
        private String approval_handle_status;
        private String project_name;
        private String person_name;
        /**
         * Typed Object even though the sample shows a timestamp string; a binder may store a
         * string, number, map or null here, so cast only after checking the type.
         */
        private Object start_time;
        private Object end_time;
        /**
         * The city names are also typed Object, so reading them as text needs a type check or
         * String.valueOf, which turns null into "null".
         */
        private Object departure_city_name;
        private Object arrival_city_name;
        /**
         * The amount is text, so for example "100.5" stays a string and is not summed or rounded
         * here.
         */
        private String total_amount;
        private String travel_time;
        private String travel_city;
        /**
         * create_time is a String while start_time and end_time are Object, so the two kinds of
         * time need different handling.
         */
        private String create_time;
        /**
         * A primitive int, so an absent value reads 0, the same as the sample value; the code
         * gives no meaning to other values.
         */
        private int read_status;
        /**
         * trip_type is also a primitive that defaults to 0, so "not set" and 0 cannot be told
         * apart.
         */
        private int trip_type;

        public int getRead_status() {
            return read_status;
        }

        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public int getTrip_type() {
            return trip_type;
        }

        public void setTrip_type(int trip_type) {
            this.trip_type = trip_type;
        }

        public String getApply_id() {
            return apply_id;
        }

        public void setApply_id(String apply_id) {
            this.apply_id = apply_id;
        }

        public String getHandle_id() {
            return handle_id;
        }

        public void setHandle_id(String handle_id) {
            this.handle_id = handle_id;
        }

        public String getApproval_number() {
            return approval_number;
        }

        public void setApproval_number(String approval_number) {
            this.approval_number = approval_number;
        }

        public String getApproval_status() {
            return approval_status;
        }

        public void setApproval_status(String approval_status) {
            this.approval_status = approval_status;
        }

        public String getApproval_handle_status() {
            return approval_handle_status;
        }

        public void setApproval_handle_status(String approval_handle_status) {
            this.approval_handle_status = approval_handle_status;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getPerson_name() {
            return person_name;
        }

        public void setPerson_name(String person_name) {
            this.person_name = person_name;
        }

        /**
         * Returns the raw Object as stored, with no conversion.
         */
        public Object getStart_time() {
            return start_time;
        }

        public void setStart_time(Object start_time) {
            this.start_time = start_time;
        }

        public Object getEnd_time() {
            return end_time;
        }

        public void setEnd_time(Object end_time) {
            this.end_time = end_time;
        }

        public Object getDeparture_city_name() {
            return departure_city_name;
        }

        /**
         * The setter takes any Object, so a caller can store a non-string name here.
         */
        public void setDeparture_city_name(Object departure_city_name) {
            this.departure_city_name = departure_city_name;
        }

        public Object getArrival_city_name() {
            return arrival_city_name;
        }

        public void setArrival_city_name(Object arrival_city_name) {
            this.arrival_city_name = arrival_city_name;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getTravel_time() {
            return travel_time;
        }

        public void setTravel_time(String travel_time) {
            this.travel_time = travel_time;
        }

        public String getTravel_city() {
            return travel_city;
        }

        public void setTravel_city(String travel_city) {
            this.travel_city = travel_city;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
