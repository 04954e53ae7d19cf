/*
 * Wraps a single DetailBean under flt_item; callers build the DetailBean, fill it, then pass it to
 * setFlt_item, and getFlt_item returns that same object, so later changes to it show through.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * 获取航班信息的接口
 */

public class FlightDetailRequestBean {

    private DetailBean flt_item;

    public DetailBean getFlt_item() {
        return flt_item;
    }

    public void setFlt_item(DetailBean flt_item) {
        this.flt_item = flt_item;
    }

    /**
     * Static nested, so it is created on its own; query_date is a String, so the date format is
     * whatever the caller writes.
     */
    public static class DetailBean {

        private String fltno;
        private String query_date;
        private String d_port;
        private String a_port;

        public String getFltno() {
            return fltno;
        }

        public void setFltno(String fltno) {
            this.fltno = fltno;
        }

        public String getQuery_date() {
            return query_date;
        }

        public void setQuery_date(String query_date) {
            this.query_date = query_date;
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
    }
}
