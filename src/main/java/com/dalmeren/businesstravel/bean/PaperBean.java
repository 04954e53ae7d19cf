package com.dalmeren.businesstravel.bean;

/**
 * A certificate (type and number) of a chosen traveller whose name is missing.
 */
public class PaperBean {

    private String type;
    private String no;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
