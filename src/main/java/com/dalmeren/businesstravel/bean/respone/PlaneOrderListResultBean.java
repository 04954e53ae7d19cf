/*
 * Holds an order list result: a count plus a list of orders, where each order has its passengers'
 * names and a list of flight segments. Three classes mirror that nesting, from outer to inner:
 * PlaneOrderListResultBean, AirTicketOrderListInfosBean and AirTicketSegmentListInfosBean. None of
 * them has logic. Setters store what they are given and getters return it unchanged, so callers
 * walk the tree themselves and must handle null lists and null fields. Unlike the search and
 * luggage results, none of these classes implements Serializable.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class PlaneOrderListResultBean {

    /**
     * Stored separately from the list, and nothing here ties it to the list's size, so the number
     * of entries actually loaded comes from the list itself.
     */
    private int count;
    private List<AirTicketOrderListInfosBean> air_ticket_order_list_infos;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored reference, which is null until set; adding to or removing from it changes
     * this bean's contents.
     */
    public List<AirTicketOrderListInfosBean> getAir_ticket_order_list_infos() {
        return air_ticket_order_list_infos;
    }

    public void setAir_ticket_order_list_infos(List<AirTicketOrderListInfosBean> air_ticket_order_list_infos) {
        this.air_ticket_order_list_infos = air_ticket_order_list_infos;
    }

    /**
     * One order entry. All of its scalar fields are text, including the amount and the domestic
     * and private markers.
     */
    public static class AirTicketOrderListInfosBean {

        /**
         * The id fields are plain strings; nothing here validates them or links them to other
         * entries.
         */
        private String apply_id;
        private String handle_id;
        private String order_no;
        private String order_time;
        /**
         * Stored as a string rather than a boolean, so callers must compare text; this code does
         * not fix the set of values it may hold.
         */
        private String is_domestic;
        private String order_status;
        private String order_person;
        /**
         * The amount is held as text, so parse it before summing or comparing, because string
         * order differs from numeric order: for example, "9" sorts after "10".
         */
        private String total_money;
        private String flight_type;
        private String parent_order_id;
        private String is_private;
        /**
         * Nothing here sorts this list, so the segments stay in whatever order the setter received
         * them; the getter hands back that same list object.
         */
        private List<AirTicketSegmentListInfosBean> air_ticket_segment_list_infos;
        /**
         * Passenger names are a list here, whereas the similar-order result keeps them in a single
         * String, so code moving names between the two must join or split them.
         */
        private List<String> psg_names;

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

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getIs_domestic() {
            return is_domestic;
        }

        public void setIs_domestic(String is_domestic) {
            this.is_domestic = is_domestic;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_person() {
            return order_person;
        }

        public void setOrder_person(String order_person) {
            this.order_person = order_person;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getFlight_type() {
            return flight_type;
        }

        public void setFlight_type(String flight_type) {
            this.flight_type = flight_type;
        }

        public String getParent_order_id() {
            return parent_order_id;
        }

        public void setParent_order_id(String parent_order_id) {
            this.parent_order_id = parent_order_id;
        }

        public String getIs_private() {
            return is_private;
        }

        public void setIs_private(String is_private) {
            this.is_private = is_private;
        }

        public List<AirTicketSegmentListInfosBean> getAir_ticket_segment_list_infos() {
            return air_ticket_segment_list_infos;
        }

        public void setAir_ticket_segment_list_infos(List<AirTicketSegmentListInfosBean> air_ticket_segment_list_infos) {
            this.air_ticket_segment_list_infos = air_ticket_segment_list_infos;
        }

        public List<String> getPsg_names() {
            return psg_names;
        }

        public void setPsg_names(List<String> psg_names) {
            this.psg_names = psg_names;
        }

        /**
         * One flight segment of an order, with departure and arrival airport, city, time and
         * terminal, plus cabin, discount and airline fields. Every field is text except the sale
         * flag.
         */
        public static class AirTicketSegmentListInfosBean {

            /**
             * The only boolean in the segment; it reads false when never set.
             */
            private boolean air_line_sale_flag;
            private String dpt_airport;
            private String arr_airport;
            private String dpt_city;
            private String arr_city;
            private String dpt_airport_name;
            private String arr_airport_name;
            private String dpt_city_name;
            private String arr_city_name;
            /**
             * Times are strings, so comparing them as text matches time order only when every
             * value uses the same fixed-width format.
             */
            private String dpt_time;
            private String arr_time;
            private String dpt_terminal;
            private String arr_terminal;
            private String cabin;
            private String cabin_name;
            /**
             * Text here, while the search result's cabin entry stores discount as a double, so
             * copying a value from one to the other needs a parse.
             */
            private String discount;
            private String airline;
            private String airline_name;
            private String flight_no;

            public boolean isAir_line_sale_flag() {
                return air_line_sale_flag;
            }

            public void setAir_line_sale_flag(boolean air_line_sale_flag) {
                this.air_line_sale_flag = air_line_sale_flag;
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

            public String getDpt_city_name() {
                return dpt_city_name;
            }

            public void setDpt_city_name(String dpt_city_name) {
                this.dpt_city_name = dpt_city_name;
            }

            public String getArr_city_name() {
                return arr_city_name;
            }

            public void setArr_city_name(String arr_city_name) {
                this.arr_city_name = arr_city_name;
            }

            public String getDpt_time() {
                return dpt_time;
            }

            public void setDpt_time(String dpt_time) {
                this.dpt_time = dpt_time;
            }

            public String getArr_time() {
                return arr_time;
            }

            public void setArr_time(String arr_time) {
                this.arr_time = arr_time;
            }

            public String getDpt_terminal() {
                return dpt_terminal;
            }

            public void setDpt_terminal(String dpt_terminal) {
                this.dpt_terminal = dpt_terminal;
            }

            public String getArr_terminal() {
                return arr_terminal;
            }

            public void setArr_terminal(String arr_terminal) {
                this.arr_terminal = arr_terminal;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }

            public String getCabin_name() {
                return cabin_name;
            }

            public void setCabin_name(String cabin_name) {
                this.cabin_name = cabin_name;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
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
        }
    }
}
