/*
 * Carries a request to match trips that share segments: an owner member id and flight type, a list
 * of route legs and a list of passengers. The two nested static classes are the element types of
 * those lists and can be built without an outer instance. Setters keep the list passed in and
 * getters return that same list.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class PlaneSimilarTravelRequestBean {
    private String member_id;
    private String flight_type;
    /**
     * Null until set; an empty list and a null list stay different values.
     */
    private List<TravelBean> same_trip_segments;
    private List<PassengerBean> passenger_infos;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFlight_type() {
        return flight_type;
    }

    public void setFlight_type(String flight_type) {
        this.flight_type = flight_type;
    }


    public List<TravelBean> getSame_trip_segments() {
        return same_trip_segments;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this bean.
     */
    public void setSame_trip_segments(List<TravelBean> same_trip_segments) {
        this.same_trip_segments = same_trip_segments;
    }

    public List<PassengerBean> getPassenger_infos() {
        return passenger_infos;
    }

    public void setPassenger_infos(List<PassengerBean> passenger_infos) {
        this.passenger_infos = passenger_infos;
    }

    /**
     * One passenger entry: a name and an id number, both free text.
     */
    public static class PassengerBean {
        /**
         * "psg_name": "string",
         * "id_no": "string"
         */
        private String psg_name;
        private String id_no;

        public String getPsg_name() {
            return psg_name;
        }

        public void setPsg_name(String psg_name) {
            this.psg_name = psg_name;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }
    }


    /**
     * One leg: departure city, arrival city and departure date, each held as unparsed text.
     */
    public static class TravelBean{
        /**
         * "dpt_city": "string",
         * "arr_city": "string",
         * "dpt_date": "string"
         */
        private String dpt_city;
        /**
         * Unlike the outer request, this nested class does not implement Serializable.
         */
        private String arr_city;
        private String dpt_date;
        public String getDpt_city() {
            return dpt_city;
        }

        public void setDpt_city(String dpt_city) {
            this.dpt_city = dpt_city;
        }

        public String getArr_city() {
            return arr_city;
        }

        public void setArr_city(String arr_city) {
            this.arr_city = arr_city;
        }

        public String getDpt_date() {
            return dpt_date;
        }

        public void setDpt_date(String dpt_date) {
            this.dpt_date = dpt_date;
        }
    }


}
