package com.dalmeren.businesstravel.bean;

/**
 * One day of a date strip: the yyyy-MM-dd date, its label (weekday, "今天", "明天") and its parts.
 */
public class DateBean {
    private String date;
    private String week;
    private int year;
    private int month;
    private int day;

    public DateBean(String date, String week, int year, int month, int day) {
        this.date = date;
        this.week = week;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
