package com.dalmeren.businesstravel.bean.respone;

import java.util.List;

/**
 * One city found by the airport-city search, with its airports (nearby ones carry an info type and
 * a distance in kilometres).
 */
public class SearchAirportCitiesBean {

    private String city_name;
    private String city_code;
    private List<AirportBean> airports;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public List<AirportBean> getAirports() {
        return airports;
    }

    public static class AirportBean {

        private String airport_name;
        private String airport_code;
        private String airport_info_type;
        private String airport_distance;

        public String getAirport_name() {
            return airport_name;
        }

        public String getAirport_code() {
            return airport_code;
        }

        public String getAirport_info_type() {
            return airport_info_type;
        }

        public String getAirport_distance() {
            return airport_distance;
        }
    }
}
