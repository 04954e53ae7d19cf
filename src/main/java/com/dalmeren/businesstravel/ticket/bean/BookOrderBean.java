package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to booking or changing a train order: the order made and how the app goes on
 * (redirect_type 2: straight to the order, otherwise poll its seat status). With code 204 the
 * passengers whose 12306 check failed come back in passenger_list.
 */
public class BookOrderBean implements Serializable {

    private String order_id;
    private int redirect_type;
    private List<PassengerListBean> passenger_list;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public List<PassengerListBean> getPassenger_list() {
        return passenger_list;
    }

    public static class PassengerListBean implements Serializable {

        private String id_no;
        private String status;
        private String phone_status;

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPhone_status() {
            return phone_status;
        }

        public void setPhone_status(String phone_status) {
            this.phone_status = phone_status;
        }
    }
}
