/*
 * Bundles five string keys, namely airline, cabin, cabin type, member and cabin info uuid, each
 * with one getter and setter. Nothing is checked, so any of them may be null or empty when the
 * request is used.
 */
package com.dalmeren.businesstravel.bean.request;

public class PlaneLuggageRequestBean {
    private String airline;
    /**
     * cabin and cabin_type are separate fields, and nothing here keeps them consistent with each
     * other.
     */
    private String cabin;
    private String cabin_type;
    private String member_id;
    private String cabin_info_uuid;

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCabin_type() {
        return cabin_type;
    }

    public void setCabin_type(String cabin_type) {
        this.cabin_type = cabin_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCabin_info_uuid() {
        return cabin_info_uuid;
    }

    public void setCabin_info_uuid(String cabin_info_uuid) {
        this.cabin_info_uuid = cabin_info_uuid;
    }
}
