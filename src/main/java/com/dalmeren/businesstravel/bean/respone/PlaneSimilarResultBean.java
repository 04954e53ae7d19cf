/*
 * Holds a list of orders, each with an order number, a flight type, one passenger-names string and
 * a list of ticket legs. PlaneSimilarResultBean wraps OrderInfosBean entries, which wrap
 * OrderTicketInfosBean legs. All three classes are plain holders whose setters store values and
 * whose getters return them unchanged. Every scalar field is a String, so a field that was never
 * set reads as null rather than as a default, and none of the classes implements Serializable.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class PlaneSimilarResultBean {

    /**
     * Returns the same reference the setter received, which is null until set, so callers that
     * iterate it should check it first.
     */
    private List<OrderInfosBean> order_infos;

    public List<OrderInfosBean> getOrder_infos() {
        return order_infos;
    }

    public void setOrder_infos(List<OrderInfosBean> order_infos) {
        this.order_infos = order_infos;
    }

    public static class OrderInfosBean {

        private String order_no;
        private String flight_type;
        /**
         * A single string here, while the order list result keeps passenger names as a
         * List<String>, so converting between them needs a join or a split whose separator this
         * code does not fix.
         */
        private String psg_names;
        /**
         * Each order holds its own legs, and their sequence is exactly the list order given to the
         * setter; nothing here sorts them by time.
         */
        private List<OrderTicketInfosBean> order_ticket_infos;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getFlight_type() {
            return flight_type;
        }

        public void setFlight_type(String flight_type) {
            this.flight_type = flight_type;
        }

        public String getPsg_names() {
            return psg_names;
        }

        public void setPsg_names(String psg_names) {
            this.psg_names = psg_names;
        }

        public List<OrderTicketInfosBean> getOrder_ticket_infos() {
            return order_ticket_infos;
        }

        public void setOrder_ticket_infos(List<OrderTicketInfosBean> order_ticket_infos) {
            this.order_ticket_infos = order_ticket_infos;
        }

        /**
         * One ticket leg, with its departure and arrival city, airport and terminal, its airline
         * and its flight number, all as text.
         */
        public static class OrderTicketInfosBean {

            /**
             * dpt_time and dpt_time_cn are two independent strings, and setting one does not
             * update the other, so code that changes a departure time must set both to keep them
             * consistent.
             */
            private String dpt_time;
            private String dpt_city;
            private String arr_city;
            private String dpt_airport;
            private String arr_airport;
            private String dpt_city_name;
            private String arr_city_name;
            private String dpt_airport_name;
            private String arr_airport_name;
            private String dpt_terminal;
            private String arr_terminal;
            private String airline_name;
            private String flight_no;
            private String airline;
            /**
             * Kept as plain text; this code does not constrain the values it may take.
             */
            private String route_type;
            private String dpt_time_cn;

            public String getDpt_time() {
                return dpt_time;
            }

            public void setDpt_time(String dpt_time) {
                this.dpt_time = dpt_time;
            }

            /**
             * The accessors for dpt_time_cn sit beside those for dpt_time even though the field is
             * declared last; the order of members has no effect on behaviour.
             */
            public String getDpt_time_cn() {
                return dpt_time_cn;
            }

            public void setDpt_time_cn(String dpt_time_cn) {
                this.dpt_time_cn = dpt_time_cn;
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

            public String getAirline_name() {
                return airline_name;
            }

            public void setAirline_name(String airline_name) {
                this.airline_name = airline_name;
            }

            public String getAirline() {
                return airline;
            }

            public void setAirline(String airline) {
                this.airline = airline;
            }

            public String getFlight_no() {
                return flight_no;
            }

            public void setFlight_no(String flight_no) {
                this.flight_no = flight_no;
            }

            public String getRoute_type() {
                return route_type;
            }

            public void setRoute_type(String route_type) {
                this.route_type = route_type;
            }
        }
    }
}
