/*
 * A request holder with no logic: type travels as a String code, so any check against the codes is
 * a string comparison, and nothing here forces a caller to fill only one of apply_detail_id and
 * passenger_member_ids.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Asks the travel standard (type 1 flight, 3 train) of the travellers or of an approval.
 */
public class StandardRequestBean {
    private String member_id;
    private String type;
    private String apply_detail_id;
    private List<String> passenger_member_ids;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApply_detail_id() {
        return apply_detail_id;
    }

    public void setApply_detail_id(String apply_detail_id) {
        this.apply_detail_id = apply_detail_id;
    }

    public List<String> getPassenger_member_ids() {
        return passenger_member_ids;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show in this bean.
     */
    public void setPassenger_member_ids(List<String> passenger_member_ids) {
        this.passenger_member_ids = passenger_member_ids;
    }
}
