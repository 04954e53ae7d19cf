/*
 * Holds five strings, dp_code, ap_code, fno, cno and d_date, each stored and returned unchanged;
 * unlike FlightDetailRequestBean it has no nested object, and unset fields read null.
 */
package com.dalmeren.businesstravel.bean.request;

public class FlightSecondDetailRequestBean {

    private String dp_code;
    private String ap_code;
    private String fno;
    private String cno;
    /**
     * d_date is a String, so its format is set by whoever fills it.
     */
    private String d_date;

    public String getDp_code() {
        return dp_code;
    }

    public void setDp_code(String dp_code) {
        this.dp_code = dp_code;
    }

    public String getAp_code() {
        return ap_code;
    }

    public void setAp_code(String ap_code) {
        this.ap_code = ap_code;
    }

    public String getFno() {
        return fno;
    }

    public void setFno(String fno) {
        this.fno = fno;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getD_date() {
        return d_date;
    }

    public void setD_date(String d_date) {
        this.d_date = d_date;
    }
}
