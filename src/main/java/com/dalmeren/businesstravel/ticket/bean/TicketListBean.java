/*
 * Models a train search result in three levels. The outer bean holds the route, the date, a total
 * count, and lists of seat names and station names. Each TrainListBean in train_list describes one
 * train, and each SeatListBean in that train's seat_list describes one seat class with its price
 * and counts. All three classes only store values, and every list getter returns the stored list
 * itself, so changes made through it affect the bean; list fields stay null until set.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.List;

public class TicketListBean {

    private String from_station_name;
    private String arrive_station_name;
    /**
     * The total is stored on its own and is not derived from train_list. It can therefore differ
     * from train_list.size() unless whoever fills the bean keeps the two in step.
     */
    private int train_total;
    private String from_date;
    private List<TrainListBean> train_list;
    /**
     * Seat types at this level are plain Strings, unlike the SeatListBean objects each train
     * carries in its own seat_list.
     */
    private List<String> seat_list;
    /**
     * The station lists hold plain Strings beside the single from_station_name and
     * arrive_station_name fields. Nothing ties those name fields to entries in these lists.
     */
    private List<String> from_station_list;
    private List<String> arrive_station_list;

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getArrive_station_name() {
        return arrive_station_name;
    }

    public void setArrive_station_name(String arrive_station_name) {
        this.arrive_station_name = arrive_station_name;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public int getTrain_total() {
        return train_total;
    }

    public void setTrain_total(int train_total) {
        this.train_total = train_total;
    }


    public List<TrainListBean> getTrain_list() {
        return train_list;
    }

    public void setTrain_list(List<TrainListBean> train_list) {
        this.train_list = train_list;
    }

    public List<String> getSeat_list() {
        return seat_list;
    }

    public void setSeat_list(List<String> seat_list) {
        this.seat_list = seat_list;
    }

    public List<String> getFrom_station_list() {
        return from_station_list;
    }

    public void setFrom_station_list(List<String> from_station_list) {
        this.from_station_list = from_station_list;
    }

    public List<String> getArrive_station_list() {
        return arrive_station_list;
    }

    public void setArrive_station_list(List<String> arrive_station_list) {
        this.arrive_station_list = arrive_station_list;
    }

    /**
     * Static nested, so it can be created without an outer TicketListBean instance. Each instance
     * covers one train: its times, station names and codes, sale information, a night count and
     * its own seat list.
     */
    public static class TrainListBean {

        private String train_no;
        private String train_code;
        private String from_time;
        private String arrive_time;
        private String from_station_name;
        private String arrive_station_name;
        private String from_station_code;
        private String arrive_station_code;
        /**
         * The primitive ints here and the double below read 0 when never set, so a zero cannot be
         * told apart from a missing value.
         */
        private int run_time;
        private String from_pass_type;
        private String arrive_pass_type;
        private String train_type;
        private String pullin_by_id_card;
        private String sale_flag;
        private String sale_date_time;
        private int add_night;
        /**
         * This price is a double, while seat prices in SeatListBean are Strings, so comparing the
         * two needs a parse on the seat side.
         */
        private double ticket_down_price;

        /**
         * Selection state starts as false and changes only through setSelect. Because the getter
         * uses the is prefix, JavaBeans introspection exposes it as a boolean property named
         * select.
         */
        private boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Declared after the selection accessors but handled like the other fields; it stays null
         * until setSeat_list is called.
         */
        private List<SeatListBean> seat_list;


        public String getTrain_no() {
            return train_no;
        }

        public void setTrain_no(String train_no) {
            this.train_no = train_no;
        }

        public String getTrain_code() {
            return train_code;
        }

        public void setTrain_code(String train_code) {
            this.train_code = train_code;
        }

        public String getFrom_time() {
            return from_time;
        }

        public void setFrom_time(String from_time) {
            this.from_time = from_time;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public String getFrom_station_name() {
            return from_station_name;
        }

        public void setFrom_station_name(String from_station_name) {
            this.from_station_name = from_station_name;
        }

        public String getArrive_station_name() {
            return arrive_station_name;
        }

        public void setArrive_station_name(String arrive_station_name) {
            this.arrive_station_name = arrive_station_name;
        }

        public String getFrom_station_code() {
            return from_station_code;
        }

        public void setFrom_station_code(String from_station_code) {
            this.from_station_code = from_station_code;
        }

        public String getArrive_station_code() {
            return arrive_station_code;
        }

        public void setArrive_station_code(String arrive_station_code) {
            this.arrive_station_code = arrive_station_code;
        }

        public int getRun_time() {
            return run_time;
        }

        public void setRun_time(int run_time) {
            this.run_time = run_time;
        }

        public String getFrom_pass_type() {
            return from_pass_type;
        }

        public void setFrom_pass_type(String from_pass_type) {
            this.from_pass_type = from_pass_type;
        }

        public String getArrive_pass_type() {
            return arrive_pass_type;
        }

        public void setArrive_pass_type(String arrive_pass_type) {
            this.arrive_pass_type = arrive_pass_type;
        }

        public String getTrain_type() {
            return train_type;
        }

        public void setTrain_type(String train_type) {
            this.train_type = train_type;
        }

        public String getPullin_by_id_card() {
            return pullin_by_id_card;
        }

        public void setPullin_by_id_card(String pullin_by_id_card) {
            this.pullin_by_id_card = pullin_by_id_card;
        }

        public String getSale_flag() {
            return sale_flag;
        }

        public void setSale_flag(String sale_flag) {
            this.sale_flag = sale_flag;
        }

        public String getSale_date_time() {
            return sale_date_time;
        }

        public void setSale_date_time(String sale_date_time) {
            this.sale_date_time = sale_date_time;
        }

        public int getAdd_night() {
            return add_night;
        }

        public void setAdd_night(int add_night) {
            this.add_night = add_night;
        }

        public double getTicket_down_price() {
            return ticket_down_price;
        }

        public void setTicket_down_price(double ticket_down_price) {
            this.ticket_down_price = ticket_down_price;
        }

        public List<SeatListBean> getSeat_list() {
            return seat_list;
        }

        public void setSeat_list(List<SeatListBean> seat_list) {
            this.seat_list = seat_list;
        }

        /**
         * Describes one seat class on a train. It is static nested, so it is constructed on its
         * own and attached to a TrainListBean through setSeat_list.
         */
        public static class SeatListBean {

            private String seat_type_code;
            private String seat_type_name;
            /**
             * The price is a String, the same type as SelectTicketListBean.price, so a value moves
             * between the two without conversion.
             */
            private String price;
            private int ticket_number;
            /**
             * Both flags are ints rather than booleans, and this class gives no meaning to any
             * particular value; when unset they read 0.
             */
            private int is_exceed;
            private int is_book;
            private String exceed_msg;

            public String getSeat_type_code() {
                return seat_type_code;
            }

            public void setSeat_type_code(String seat_type_code) {
                this.seat_type_code = seat_type_code;
            }

            public String getSeat_type_name() {
                return seat_type_name;
            }

            public void setSeat_type_name(String seat_type_name) {
                this.seat_type_name = seat_type_name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getTicket_number() {
                return ticket_number;
            }

            public void setTicket_number(int ticket_number) {
                this.ticket_number = ticket_number;
            }

            public int getIs_exceed() {
                return is_exceed;
            }

            public void setIs_exceed(int is_exceed) {
                this.is_exceed = is_exceed;
            }

            public int getIs_book() {
                return is_book;
            }

            public void setIs_book(int is_book) {
                this.is_book = is_book;
            }

            public String getExceed_msg() {
                return exceed_msg;
            }

            public void setExceed_msg(String exceed_msg) {
                this.exceed_msg = exceed_msg;
            }
        }
    }
}
