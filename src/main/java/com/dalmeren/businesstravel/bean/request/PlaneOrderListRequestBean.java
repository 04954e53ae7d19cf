/*
 * Bundles one order-list query: the asking member, status and scope strings, a passenger name, a
 * request id, page and limit, and two date ranges. Every range bound is a separate string. Nothing
 * is validated here, so unset strings stay null and unset ints are 0.
 */
package com.dalmeren.businesstravel.bean.request;


/**
 * One page of flight orders: by status ("" all), my own (select_status 1) or all the company's (2), a passenger name and order/departure date ranges.
 */
public class PlaneOrderListRequestBean {
    private String member_id;
    /**
     * Filter codes are strings, so "" and null are different values when sent.
     */
    private String order_status;
    private String select_status;
    private String psg_name;
    private String request_id;
    /**
     * Both default to 0 when unset; callers must set them explicitly.
     */
    private int page;
    private int limit;
    /**
     * The order-time range is two separate strings. Nothing here checks that the start comes
     * before the end or that both use the same format.
     */
    private String start_order_time;
    private String end_order_time;
    /**
     * The departure-time range is independent of the order-time range, so both can narrow the same
     * query.
     */
    private String start_dpt_time;
    private String end_dpt_time;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getSelect_status() {
        return select_status;
    }

    public void setSelect_status(String select_status) {
        this.select_status = select_status;
    }

    public String getPsg_name() {
        return psg_name;
    }

    public void setPsg_name(String psg_name) {
        this.psg_name = psg_name;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getStart_order_time() {
        return start_order_time;
    }

    public void setStart_order_time(String start_order_time) {
        this.start_order_time = start_order_time;
    }

    public String getEnd_order_time() {
        return end_order_time;
    }

    public void setEnd_order_time(String end_order_time) {
        this.end_order_time = end_order_time;
    }

    public String getStart_dpt_time() {
        return start_dpt_time;
    }

    public void setStart_dpt_time(String start_dpt_time) {
        this.start_dpt_time = start_dpt_time;
    }

    public String getEnd_dpt_time() {
        return end_dpt_time;
    }

    public void setEnd_dpt_time(String end_dpt_time) {
        this.end_dpt_time = end_dpt_time;
    }
}
