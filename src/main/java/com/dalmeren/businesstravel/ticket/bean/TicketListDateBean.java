/*
 * Holds one date entry: a weekday name, a display date string, a Date object, a selected flag, a
 * value string and a station name.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.util.Date;

public class TicketListDateBean {
    private String weekName;
    private String dateValue;
    /**
     * This field is read and written through getDateInt and setDateInt. It holds a java.util.Date
     * and is null until set.
     */
    private Date dateDate = null;
    /**
     * Starts unselected. valueString and stationName start as empty strings, so their getters
     * return null only if null is set explicitly.
     */
    private boolean isSelected = false;
    private String valueString = "";
    private String stationName = "";

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public Date getDateInt() {
        return dateDate;
    }

    public void setDateInt(Date dateInt) {
        this.dateDate = dateInt;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getDateValue() {
        return dateValue;
    }

    public void setDateValue(String dateValue) {
        this.dateValue = dateValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
