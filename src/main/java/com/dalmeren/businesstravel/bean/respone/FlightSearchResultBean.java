/*
 * Holds a result as plain mutable fields: three top-level values and a list of FlightBean rows,
 * each row a flat set of strings plus one int. Nothing is computed or validated. Each getter
 * returns the stored value or reference and each setter replaces it, so callers share any list
 * they pass in or read out. Both the outer class and FlightBean implement Serializable, so an
 * instance can pass through Java serialization as long as the list it holds is serializable too.
 */
package com.dalmeren.businesstravel.bean.respone;

import java.io.Serializable;
import java.util.List;

public class FlightSearchResultBean implements Serializable {

    private String oq;
    /**
     * Primitive int, so it reads 0 until setRt is called, and an unset value cannot be told apart
     * from a real 0.
     */
    private int rt;
    private String rtmsg;
    /**
     * Null until setFlst is called. It holds the caller's list itself, not a copy, so edits made
     * through getFlst or to the list passed in show up here.
     */
    private List<FlightBean> flst;

    public String getOq() {
        return oq;
    }

    public void setOq(String oq) {
        this.oq = oq;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getRtmsg() {
        return rtmsg;
    }

    public void setRtmsg(String rtmsg) {
        this.rtmsg = rtmsg;
    }

    public List<FlightBean> getFlst() {
        return flst;
    }

    public void setFlst(List<FlightBean> flst) {
        this.flst = flst;
    }

    /**
     * Static nested, so it can be created without an outer instance. Accessor names keep the
     * underscores of the fields, such as getAirline_code and setD_time. Under JavaBeans naming
     * that gives properties named exactly like the fields.
     */
    public static class FlightBean implements Serializable {

        private String airline_code;
        private String airline_name;
        private String fno;
        private String dcode;
        private String dp_name;
        private String dtname;
        private String acode;
        private String ap_name;
        private String atname;
        private String d_time;
        private String a_time;
        private String srak;

        /**
         * The only int in the row. It defaults to 0 when not set, while every String field here
         * defaults to null.
         */
        private int color;
        private String crr_fno;
        private String crr_aname;

        public String getAirline_code() {
            return airline_code;
        }

        public void setAirline_code(String airline_code) {
            this.airline_code = airline_code;
        }

        public String getAirline_name() {
            return airline_name;
        }

        public void setAirline_name(String airline_name) {
            this.airline_name = airline_name;
        }

        public String getFno() {
            return fno;
        }

        public void setFno(String fno) {
            this.fno = fno;
        }

        public String getDcode() {
            return dcode;
        }

        public void setDcode(String dcode) {
            this.dcode = dcode;
        }

        public String getDp_name() {
            return dp_name;
        }

        public void setDp_name(String dp_name) {
            this.dp_name = dp_name;
        }

        public String getDtname() {
            return dtname;
        }

        public void setDtname(String dtname) {
            this.dtname = dtname;
        }

        public String getAcode() {
            return acode;
        }

        public void setAcode(String acode) {
            this.acode = acode;
        }

        public String getAp_name() {
            return ap_name;
        }

        public void setAp_name(String ap_name) {
            this.ap_name = ap_name;
        }

        public String getAtname() {
            return atname;
        }

        public void setAtname(String atname) {
            this.atname = atname;
        }

        public String getD_time() {
            return d_time;
        }

        public void setD_time(String d_time) {
            this.d_time = d_time;
        }

        public String getA_time() {
            return a_time;
        }

        public void setA_time(String a_time) {
            this.a_time = a_time;
        }

        public String getSrak() {
            return srak;
        }

        public void setSrak(String srak) {
            this.srak = srak;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getCrr_fno() {
            return crr_fno;
        }

        public void setCrr_fno(String crr_fno) {
            this.crr_fno = crr_fno;
        }

        public String getCrr_aname() {
            return crr_aname;
        }

        public void setCrr_aname(String crr_aname) {
            this.crr_aname = crr_aname;
        }
    }
}
