/*
 * Carries a ticket booking request for one chosen flight: airports, date, flight identifiers,
 * code-share data, cabin and change details, and the member ids of the passengers. Getters and
 * setters only read and write fields. Three fields are primitive booleans and start false; every
 * other field starts null. The passenger list is stored and returned by reference.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * The listed keys cover only part of the fields; the airports, date, cabin, change and privacy
 * fields are extra.
 */
public class PlaneTicketRequestBean {
    /**
     * flight_info_uuid : string
     * flight_no : string
     * is_code_share : true
     * member_id : string
     * channel: string
     * share_flight_no: string
     * approval_detail_id
     *"passenger_member_ids": [
     *     "string"
     *   ],
     */
    private boolean is_private;
    /**
     * Airports here stand where the search bean holds cities; both are unparsed strings.
     */
    private String dpt_airport;
    private String arr_airport;
    private String dpt_date;
    private String flight_info_uuid;
    private String flight_no;
    /**
     * A boolean here, while the search bean keeps is_code_share as a string, so values need
     * converting between the two.
     */
    private boolean is_code_share;
    private String member_id;
    private String channel;
    /**
     * share_flight_no has meaning only with is_code_share, but nothing here links or checks the
     * pair.
     */
    private String share_flight_no;
    private String approval_detail_id;
    private String base_cabin_type;
    private boolean change_is_agreement;
    private String change_cabin;
    private  String change_price;
    /**
     * Null until set; each entry is a member id string, and duplicates or an empty list are not
     * checked.
     */
    private List<String> passenger_member_ids;

    public String getDpt_airport() {
        return dpt_airport;
    }

    public void setDpt_airport(String dpt_airport) {
        this.dpt_airport = dpt_airport;
    }

    public String getArr_airport() {
        return arr_airport;
    }

    public void setArr_airport(String arr_airport) {
        this.arr_airport = arr_airport;
    }

    public String getDpt_date() {
        return dpt_date;
    }

    public void setDpt_date(String dpt_date) {
        this.dpt_date = dpt_date;
    }

    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    public String getFlight_info_uuid() {
        return flight_info_uuid;
    }

    public void setFlight_info_uuid(String flight_info_uuid) {
        this.flight_info_uuid = flight_info_uuid;
    }


    /**
     * Boolean getter with a get prefix; tools that expect isIs_code_share will not find it.
     */
    public boolean getIs_code_share() {
        return is_code_share;
    }

    public void setIs_code_share(boolean is_code_share) {
        this.is_code_share = is_code_share;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getShare_flight_no() {
        return share_flight_no;
    }

    public void setShare_flight_no(String share_flight_no) {
        this.share_flight_no = share_flight_no;
    }

    public String getApproval_detail_id() {
        return approval_detail_id;
    }

    public void setApproval_detail_id(String approval_detail_id) {
        this.approval_detail_id = approval_detail_id;
    }

    public String getBase_cabin_type() {
        return base_cabin_type;
    }

    public void setBase_cabin_type(String base_cabin_type) {
        this.base_cabin_type = base_cabin_type;
    }

    public List<String> getPassenger_member_ids() {
        return passenger_member_ids;
    }

    /**
     * Stores the caller's list, so later edits to that list change this request.
     */
    public void setPassenger_member_ids(List<String> passenger_member_ids) {
        this.passenger_member_ids = passenger_member_ids;
    }

    public boolean getChange_is_agreement() {
        return change_is_agreement;
    }

    public void setChange_is_agreement(boolean change_is_agreement) {
        this.change_is_agreement = change_is_agreement;
    }

    public String getChange_cabin() {
        return change_cabin;
    }

    public void setChange_cabin(String change_cabin) {
        this.change_cabin = change_cabin;
    }

    public String getChange_price() {
        return change_price;
    }

    public void setChange_price(String change_price) {
        this.change_price = change_price;
    }

    /**
     * The one boolean getter here with the is prefix; getIs_private does not exist.
     */
    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }
}
