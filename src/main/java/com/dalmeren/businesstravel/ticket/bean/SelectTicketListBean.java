/*
 * Holds one chosen train and seat combination as flat properties: stations, pass types, weekday,
 * train code and type, times, run time, price and seat type. The class has no logic of its own.
 * Values go in through the twelve-argument constructor or the setters and come back unchanged from
 * the getters. It implements Serializable, so standard Java serialization can write out an
 * instance and read it back with its field values.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes that value and stops instances serialized before the change from being
 * read back.
 */
public class SelectTicketListBean implements Serializable {

    private String from_station_name;
    private String arrive_station_name;
    private String from_pass_type;
    private String arrive_pass_type;
    private String week;
    private String train_code;
    private String from_time;
    private String arrive_time;
    private String train_type;
    private String pullin_by_id_card;
    /**
     * The price is kept as a String, so any arithmetic or ordering by price needs the caller to
     * parse it first.
     */
    private String price;
    private String seat_type_code;
    /**
     * This is the only field with an initializer. It starts as an empty string, so getTrain_no
     * returns "" rather than null until setTrain_no is called, and neither constructor assigns it.
     */
    private String train_no = "";
    /**
     * Run time is a primitive int, so it reads 0 when never set; this class fixes no unit for it.
     */
    private int run_time;
    private String seat_type_name;





    /**
     * Leaves every field at its default: null for the Strings except train_no, and 0 for run_time.
     * The instance is then meant to be filled through the setters.
     */
    public SelectTicketListBean() {

    }


    /**
     * Assigns twelve fields in this parameter order. from_pass_type, arrive_pass_type and train_no
     * are not parameters, so after this call the two pass types are null and train_no is still ""
     * until their setters run. Because nearly all the parameters are Strings, swapping two
     * arguments still compiles.
     */
    public SelectTicketListBean(String from_station_name, String arrive_station_name, String week, String train_code, String from_time, String arrive_time, String train_type, String pullin_by_id_card, String price, String seat_type_code, int run_time, String seat_type_name) {
        this.from_station_name = from_station_name;
        this.arrive_station_name = arrive_station_name;
        this.week = week;
        this.train_code = train_code;
        this.from_time = from_time;
        this.arrive_time = arrive_time;
        this.train_type = train_type;
        this.pullin_by_id_card = pullin_by_id_card;
        this.price = price;
        this.seat_type_code = seat_type_code;
        this.run_time = run_time;
        this.seat_type_name = seat_type_name;
    }

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public String getSeat_type_name() {
        return seat_type_name;
    }

    public void setSeat_type_name(String seat_type_name) {
        this.seat_type_name = seat_type_name;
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

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeat_type_code() {
        return seat_type_code;
    }

    public void setSeat_type_code(String seat_type_code) {
        this.seat_type_code = seat_type_code;
    }

    public int getRun_time() {
        return run_time;
    }

    public void setRun_time(int run_time) {
        this.run_time = run_time;
    }
}
