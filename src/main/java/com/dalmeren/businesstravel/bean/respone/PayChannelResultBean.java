/*
 * Holds six independent boolean flags, a month and a personal flag for each of flight, train and
 * hotel. They are exposed through is-getters and setters with no logic between them.
 */
package com.dalmeren.businesstravel.bean.respone;

public class PayChannelResultBean {

    /**
     * Every flag is false until its setter runs, so a bean that was never filled reports all six
     * as false. The month and personal flags of one kind can both be true or both be false, since
     * nothing ties them together.
     */
    private boolean flight_month_pay;
    private boolean flight_personal_pay;
    private boolean train_month_pay;
    private boolean train_personal_pay;
    private boolean hotel_month_pay;
    private boolean hotel_personal_pay;

    public boolean isFlight_month_pay() {
        return flight_month_pay;
    }

    public void setFlight_month_pay(boolean flight_month_pay) {
        this.flight_month_pay = flight_month_pay;
    }

    public boolean isFlight_personal_pay() {
        return flight_personal_pay;
    }

    public void setFlight_personal_pay(boolean flight_personal_pay) {
        this.flight_personal_pay = flight_personal_pay;
    }

    public boolean isTrain_month_pay() {
        return train_month_pay;
    }

    public void setTrain_month_pay(boolean train_month_pay) {
        this.train_month_pay = train_month_pay;
    }

    public boolean isTrain_personal_pay() {
        return train_personal_pay;
    }

    public void setTrain_personal_pay(boolean train_personal_pay) {
        this.train_personal_pay = train_personal_pay;
    }

    public boolean isHotel_month_pay() {
        return hotel_month_pay;
    }

    public void setHotel_month_pay(boolean hotel_month_pay) {
        this.hotel_month_pay = hotel_month_pay;
    }

    public boolean isHotel_personal_pay() {
        return hotel_personal_pay;
    }

    public void setHotel_personal_pay(boolean hotel_personal_pay) {
        this.hotel_personal_pay = hotel_personal_pay;
    }
}
