/*
 * Holds one boolean and six int counters, each set and read independently. No field is computed
 * from the others. So the boolean can be false while a counter is positive, and
 * order_unread_message equals the sum of the flight, train and hotel counts only if the setter
 * calls make it so.
 */
package com.dalmeren.businesstravel.bean.respone;

public class MessageNewResultBean {

    /**
     * Read through isUnread_message and false until set.
     */
    private boolean unread_message;

    /**
     * All six counters default to 0 and accept any int, including negative ones, since no setter
     * checks its argument.
     */
    private int order_unread_message;

    private int approval_unread_message;

    private int route_unread_message;

    private int flight_order_unread_message;

    private int train_order_unread_message;

    private int hotel_order_unread_message;


    public boolean isUnread_message() {
        return unread_message;
    }

    public void setUnread_message(boolean unread_message) {
        this.unread_message = unread_message;
    }

    public int getOrder_unread_message() {
        return order_unread_message;
    }

    public void setOrder_unread_message(int order_unread_message) {
        this.order_unread_message = order_unread_message;
    }

    public int getApproval_unread_message() {
        return approval_unread_message;
    }

    public void setApproval_unread_message(int approval_unread_message) {
        this.approval_unread_message = approval_unread_message;
    }

    public int getRoute_unread_message() {
        return route_unread_message;
    }

    public void setRoute_unread_message(int route_unread_message) {
        this.route_unread_message = route_unread_message;
    }

    public int getFlight_order_unread_message() {
        return flight_order_unread_message;
    }

    public void setFlight_order_unread_message(int flight_order_unread_message) {
        this.flight_order_unread_message = flight_order_unread_message;
    }

    public int getTrain_order_unread_message() {
        return train_order_unread_message;
    }

    public void setTrain_order_unread_message(int train_order_unread_message) {
        this.train_order_unread_message = train_order_unread_message;
    }

    public int getHotel_order_unread_message() {
        return hotel_order_unread_message;
    }

    public void setHotel_order_unread_message(int hotel_order_unread_message) {
        this.hotel_order_unread_message = hotel_order_unread_message;
    }
}
