/*
 * Describes one train with its seat classes for display. All values, including times and prices,
 * stay as the server's text, and the class has no logic beyond getters and setters.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

/**
 * A train of the older train list: number, times and its seats with their prices.
 */
public class TrainTicketBean implements Serializable {

    private String number;
    private String name;
    private String time;
    /**
     * One SeatBean per seat class; the list is stored and returned as given.
     */
    private List<SeatBean> seat;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<SeatBean> getSeat() {
        return seat;
    }

    public void setSeat(List<SeatBean> seat) {
        this.seat = seat;
    }

    /**
     * Serializable like the outer class, which serializing the seat list requires.
     */
    public static class SeatBean implements Serializable {

        private String name;
        /**
         * Price is a String, so totals or comparisons need parsing first.
         */
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
