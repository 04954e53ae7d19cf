/*
 * Holds one boolean, occupied_end, which reads false until setOccupied_end(true) runs.
 */
package com.dalmeren.businesstravel.ticket.bean;

public class QueryOrderStatusBean {
    private boolean occupied_end;

    public void setOccupied_end(boolean occupied_end) {
        this.occupied_end = occupied_end;
    }

    public boolean isOccupied_end() {
        return occupied_end;
    }
}
