/*
 * Holds a flight route response as two serializable beans under one root. FltBscInfoBean carries
 * Strings for the flight number, state, status, message, ports, zones and six date fields.
 * FltPathInfoBean carries a few Strings, three int codes and a list of GeoLocationsBean points.
 * Setters store and getters return values exactly as given, with no conversion, validation or
 * copying. Both sections are null until set, and nothing links a field in one to the same-named
 * field in the other.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class FlightRouteMapResultBean implements Serializable {

    private FltBscInfoBean flt_bsc_info;
    private FltPathInfoBean flt_path_info;

    public FltBscInfoBean getFlt_bsc_info() {
        return flt_bsc_info;
    }

    public void setFlt_bsc_info(FltBscInfoBean flt_bsc_info) {
        this.flt_bsc_info = flt_bsc_info;
    }

    public FltPathInfoBean getFlt_path_info() {
        return flt_path_info;
    }

    public void setFlt_path_info(FltPathInfoBean flt_path_info) {
        this.flt_path_info = flt_path_info;
    }

    /**
     * Every field here is a String, including status, while FltPathInfoBean.status is an int.
     * Comparing the two requires converting one side first.
     */
    public static class FltBscInfoBean implements Serializable {

        private String flight_no;
        private String state;
        private String status;
        private String status_color;
        private String rmd_msg;
        private String dc_name;
        private String ac_name;
        private String d_port;
        private String a_port;
        /**
         * The six date Strings fall into three prefix pairs: pd/pa, ad/aa and ed/ea. They are
         * stored as raw text, and nothing here orders them or checks that one pair is consistent
         * with another.
         */
        private String pd_date;
        private String pa_date;
        private String ad_date;
        private String aa_date;
        private String ed_date;
        private String ea_date;
        /**
         * dzone and azone are separate Strings beside the dates. No code combines a date with a
         * zone, so any such adjustment is the caller's job.
         */
        private String dzone;
        private String azone;

        public String getFlight_no() {
            return flight_no;
        }

        public void setFlight_no(String flight_no) {
            this.flight_no = flight_no;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRmd_msg() {
            return rmd_msg;
        }

        public void setRmd_msg(String rmd_msg) {
            this.rmd_msg = rmd_msg;
        }

        public String getDc_name() {
            return dc_name;
        }

        public void setDc_name(String dc_name) {
            this.dc_name = dc_name;
        }

        public String getAc_name() {
            return ac_name;
        }

        public void setAc_name(String ac_name) {
            this.ac_name = ac_name;
        }

        public String getD_port() {
            return d_port;
        }

        public void setD_port(String d_port) {
            this.d_port = d_port;
        }

        public String getA_port() {
            return a_port;
        }

        public void setA_port(String a_port) {
            this.a_port = a_port;
        }

        public String getPd_date() {
            return pd_date;
        }

        public void setPd_date(String pd_date) {
            this.pd_date = pd_date;
        }

        public String getPa_date() {
            return pa_date;
        }

        public void setPa_date(String pa_date) {
            this.pa_date = pa_date;
        }

        public String getAd_date() {
            return ad_date;
        }

        public void setAd_date(String ad_date) {
            this.ad_date = ad_date;
        }

        public String getAa_date() {
            return aa_date;
        }

        public void setAa_date(String aa_date) {
            this.aa_date = aa_date;
        }

        public String getEd_date() {
            return ed_date;
        }

        public void setEd_date(String ed_date) {
            this.ed_date = ed_date;
        }

        public String getEa_date() {
            return ea_date;
        }

        public void setEa_date(String ea_date) {
            this.ea_date = ea_date;
        }

        public String getDzone() {
            return dzone;
        }

        public void setDzone(String dzone) {
            this.dzone = dzone;
        }

        public String getAzone() {
            return azone;
        }

        public void setAzone(String azone) {
            this.azone = azone;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_color() {
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }
    }

    /**
     * Mixes Strings with three primitive ints and a point list. dc_name, ac_name and flight_no
     * repeat names from FltBscInfoBean but are stored independently, so the two copies can
     * disagree.
     */
    public static class FltPathInfoBean implements Serializable {

        private String dc_name;
        private String ac_name;
        private String flight_no;
        /**
         * status, punctuality and plane_color are primitive ints. An unset value reads as 0, so a
         * real 0 and a missing one look the same.
         */
        private int status;
        private int punctuality;
        private int plane_color;
        /**
         * The getter hands back the list it was given, so point order and any duplicates are
         * exactly what the caller supplied. It may also be null or empty, and callers that iterate
         * it should check both cases.
         */
        private List<GeoLocationsBean> geo_locations;

        public String getDc_name() {
            return dc_name;
        }

        public void setDc_name(String dc_name) {
            this.dc_name = dc_name;
        }

        public String getAc_name() {
            return ac_name;
        }

        public void setAc_name(String ac_name) {
            this.ac_name = ac_name;
        }

        public String getFlight_no() {
            return flight_no;
        }

        public void setFlight_no(String flight_no) {
            this.flight_no = flight_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPunctuality() {
            return punctuality;
        }

        public void setPunctuality(int punctuality) {
            this.punctuality = punctuality;
        }

        public int getPlane_color() {
            return plane_color;
        }

        public void setPlane_color(int plane_color) {
            this.plane_color = plane_color;
        }

        public List<GeoLocationsBean> getGeo_locations() {
            return geo_locations;
        }

        public void setGeo_locations(List<GeoLocationsBean> geo_locations) {
            this.geo_locations = geo_locations;
        }

        /**
         * One lon/lat pair of primitive doubles. An unset point reads as (0.0, 0.0),
         * indistinguishable from a point actually set to those values.
         */
        public static class GeoLocationsBean implements Serializable {

            private double lon;
            private double lat;

            public double getLon() {
                return lon;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
}
