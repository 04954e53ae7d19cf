/*
 * Query for the approval forms one member may use for one kind of booking.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * Request for the member's usable approval forms: is_domestic "1" and business_type 1 flight,
 * 2 hotel, 3 train.
 */
public class ExamineRequestBean {

    private String member_id;
    private String is_domestic;
    /**
     * An int, so an unset bean sends 0, which matches none of the codes 1, 2 or 3.
     */
    private int business_type;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getIs_domestic() {
        return is_domestic;
    }

    public void setIs_domestic(String is_domestic) {
        this.is_domestic = is_domestic;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }
}
