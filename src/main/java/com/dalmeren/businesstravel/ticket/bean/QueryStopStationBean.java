/*
 * Holds a stop-station answer as a list with one StationListBean per station, each carrying its
 * name, arrival time, departure time and stop length as strings.
 */
package com.dalmeren.businesstravel.ticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stations a train stops at, in order, with its arrival and departure time at each and the
 * minutes it stays.
 */
public class QueryStopStationBean implements Serializable {

    /**
     * The class never assigns this field itself, so getStation_list returns null until it is
     * filled from outside.
     */
    private List<StationListBean> station_list;

    public List<StationListBean> getStation_list() {
        return station_list;
    }

    public static class StationListBean implements Serializable {

        private String station_name;
        private String arrive_time;
        private String from_time;
        private String stopover_time;

        public String getStation_name() {
            return station_name;
        }

        public String getArrive_time() {
            return arrive_time;
        }

        /**
         * Only the two times have setters, so arrival and departure can be rewritten after parsing
         * while the name and stop length cannot.
         */
        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public String getFrom_time() {
            return from_time;
        }

        public void setFrom_time(String from_time) {
            this.from_time = from_time;
        }

        public String getStopover_time() {
            return stopover_time;
        }
    }
}
