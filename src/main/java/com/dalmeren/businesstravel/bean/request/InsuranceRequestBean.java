package com.dalmeren.businesstravel.bean.request;


/**
 * Asks the insurance products offered to a member, for a business or a private trip.
 */
public class InsuranceRequestBean {
    private String member_id;
    private boolean is_private;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }
}
