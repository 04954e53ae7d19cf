/*
 * Holds a count together with a list of order summaries. Each summary carries ids, the booking
 * member, status, travel type, and two nested lists: one of passenger names and one of journey
 * legs. All members are plain fields with accessors. Nothing computes or checks values, and lists
 * stay null until set.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.List;

public class OrderListBean {
    /**
     * Primitive int defaulting to 0. It is set independently of order_list, so nothing keeps it
     * equal to order_list.size(). For example, calling only setOrder_list with three entries still
     * leaves count at 0.
     */
    private int count;
    private List<OrderListDetailBean> order_list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list reference itself, or null if setOrder_list was never called.
     */
    public List<OrderListDetailBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<OrderListDetailBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * One order summary. Its status field is named order_status and its booker fields are
     * book_member_id and book_member_name, unlike status and member_id on OrderDeatailBean, so
     * copying between the two must map names explicitly.
     */
    public static class OrderListDetailBean {
        private String apply_id;
        private String handle_id;
        private String order_id;

        private String order_type;
        private String book_member_id;
        private String book_member_name;

        private String order_time;
        private String order_status;
        private String travel_type;
        /**
         * The passenger and travel lists are independent. Nothing here pairs passenger i with leg
         * i, and either list may be null or have a different length.
         */
        private List<PassengerTravelListBean> passenger_travel_list;
        private List<TravelListBean> travel_list;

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

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getBook_member_id() {
            return book_member_id;
        }

        public void setBook_member_id(String book_member_id) {
            this.book_member_id = book_member_id;
        }

        public String getBook_member_name() {
            return book_member_name;
        }

        public void setBook_member_name(String book_member_name) {
            this.book_member_name = book_member_name;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public List<PassengerTravelListBean> getPassenger_travel_list() {
            return passenger_travel_list;
        }

        public void setPassenger_travel_list(List<PassengerTravelListBean> passenger_travel_list) {
            this.passenger_travel_list = passenger_travel_list;
        }

        public List<TravelListBean> getTravel_list() {
            return travel_list;
        }

        public void setTravel_list(List<TravelListBean> travel_list) {
            this.travel_list = travel_list;
        }

        public String getTravel_type() {
            return travel_type;
        }

        public void setTravel_type(String travel_type) {
            this.travel_type = travel_type;
        }

        /**
         * Carries only a passenger name string, which may be null.
         */
        public static class PassengerTravelListBean {
            private String passenger_name;

            public String getPassenger_name() {
                return passenger_name;
            }

            public void setPassenger_name(String passenger_name) {
                this.passenger_name = passenger_name;
            }
        }

        /**
         * One journey leg. Station, train and seat values are strings, and departure date and time
         * share a single unparsed string.
         */
        public static class TravelListBean {
            private String from_station;
            private String arrive_station;
            private String train_code;
            private String from_date_time;
            private String seat_type_code;
            private String pullin_by_id_card;
            /**
             * A primitive double, so an unset price reads as 0.0 and binary rounding applies, as
             * in 0.1 + 0.2 giving 0.30000000000000004.
             */
            private double order_price;

            public String getFrom_station() {
                return from_station;
            }

            public void setFrom_station(String from_station) {
                this.from_station = from_station;
            }

            public String getArrive_station() {
                return arrive_station;
            }

            public void setArrive_station(String arrive_station) {
                this.arrive_station = arrive_station;
            }

            public String getTrain_code() {
                return train_code;
            }

            public void setTrain_code(String train_code) {
                this.train_code = train_code;
            }

            public String getFrom_date_time() {
                return from_date_time;
            }

            public void setFrom_date_time(String from_date_time) {
                this.from_date_time = from_date_time;
            }

            public String getSeat_type_code() {
                return seat_type_code;
            }

            public void setSeat_type_code(String seat_type_code) {
                this.seat_type_code = seat_type_code;
            }

            public String getPullin_by_id_card() {
                return pullin_by_id_card;
            }

            public void setPullin_by_id_card(String pullin_by_id_card) {
                this.pullin_by_id_card = pullin_by_id_card;
            }

            public double getOrder_price() {
                return order_price;
            }

            public void setOrder_price(double order_price) {
                this.order_price = order_price;
            }
        }
    }
}
