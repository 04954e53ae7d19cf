/*
 * Wraps one WeatherBean under finfo; the caller fills a WeatherBean and hands it to setFinfo, and
 * getFinfo returns that same object rather than a copy, so edits made to it later are visible.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * 获取目的地天气信息
 */

public class FlightWeatherRequestBean {

    private WeatherBean finfo;

    public WeatherBean getFinfo() {
        return finfo;
    }

    public void setFinfo(WeatherBean finfo) {
        this.finfo = finfo;
    }

    /**
     * Static nested, so it can be created without an outer instance; it mixes eight String fields
     * with two int fields.
     */
    public static class WeatherBean {

        private String dpcode;
        private String apcode;
        /**
         * dccode and accode are kept apart from dpcode and apcode; setting one pair leaves the
         * other null.
         */
        private String dccode;
        private String accode;
        /**
         * dcid and acid are ints and read 0 when never set, so an unset id cannot be told apart
         * from an id of 0.
         */
        private int dcid;
        private int acid;
        /**
         * fno and ddate are plain strings; ddate carries no date type or format check.
         */
        private String fno;
        private String ddate;
        private String dbdname;
        private String abdname;

        public String getDpcode() {
            return dpcode;
        }

        public void setDpcode(String dpcode) {
            this.dpcode = dpcode;
        }

        public String getApcode() {
            return apcode;
        }

        public void setApcode(String apcode) {
            this.apcode = apcode;
        }

        public String getDccode() {
            return dccode;
        }

        public void setDccode(String dccode) {
            this.dccode = dccode;
        }

        public String getAccode() {
            return accode;
        }

        public void setAccode(String accode) {
            this.accode = accode;
        }

        public int getDcid() {
            return dcid;
        }

        public void setDcid(int dcid) {
            this.dcid = dcid;
        }

        public int getAcid() {
            return acid;
        }

        public void setAcid(int acid) {
            this.acid = acid;
        }

        public String getFno() {
            return fno;
        }

        public void setFno(String fno) {
            this.fno = fno;
        }

        public String getDdate() {
            return ddate;
        }

        public void setDdate(String ddate) {
            this.ddate = ddate;
        }

        public String getDbdname() {
            return dbdname;
        }

        public void setDbdname(String dbdname) {
            this.dbdname = dbdname;
        }

        public String getAbdname() {
            return abdname;
        }

        public void setAbdname(String abdname) {
            this.abdname = abdname;
        }
    }
}
