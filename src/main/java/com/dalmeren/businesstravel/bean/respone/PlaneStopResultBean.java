/*
 * Holds a flight's stop data as a stop count plus a list of per-stop records, each with a city
 * code, a city name and three time values kept as strings. Accessors only read and write fields,
 * and nothing checks that stop_num equals the list size, so a caller that needs both must compare
 * them itself.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

public class PlaneStopResultBean {

    /**
     * stop_num : 0
     * flight_stop_infos : [{"stop_city":"","stop_city_name":"","stop_time":"","arr_time":"","dpt_time":""}]
     */

    private int stop_num;
    /**
     * Null until set; the sample pairs stop_num 0 with one entry of empty strings, so iterate the
     * list rather than relying on stop_num alone.
     */
    private List<FlightStopInfosBean> flight_stop_infos;

    public int getStop_num() {
        return stop_num;
    }

    public void setStop_num(int stop_num) {
        this.stop_num = stop_num;
    }

    public List<FlightStopInfosBean> getFlight_stop_infos() {
        return flight_stop_infos;
    }

    public void setFlight_stop_infos(List<FlightStopInfosBean> flight_stop_infos) {
        this.flight_stop_infos = flight_stop_infos;
    }

    public static class FlightStopInfosBean {
        /**
         * stop_city :
         * stop_city_name :
         * stop_time :
         * arr_time :
         * dpt_time :
         */

        private String stop_city;
        private String stop_city_name;
        /**
         * Times are plain strings with no format enforced here, so the caller must handle null or
         * empty values before parsing them into dates or durations.
         */
        private String stop_time;
        private String arr_time;
        private String dpt_time;

        public String getStop_city() {
            return stop_city;
        }

        public void setStop_city(String stop_city) {
            this.stop_city = stop_city;
        }

        public String getStop_city_name() {
            return stop_city_name;
        }

        public void setStop_city_name(String stop_city_name) {
            this.stop_city_name = stop_city_name;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public String getArr_time() {
            return arr_time;
        }

        public void setArr_time(String arr_time) {
            this.arr_time = arr_time;
        }

        public String getDpt_time() {
            return dpt_time;
        }

        public void setDpt_time(String dpt_time) {
            this.dpt_time = dpt_time;
        }
    }
}
