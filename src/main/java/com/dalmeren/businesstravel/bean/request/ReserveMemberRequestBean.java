/*
 * Carries the ids used when reserving for a member: member, apply detail, previous member and a
 * list of confirmed certificate ids. Getters and setters only read and write fields, and the list
 * is stored and returned by reference.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class ReserveMemberRequestBean {
    private String member_id;
    private String apply_detail_id;
    /**
     * Same element type and name as the list in ChooseMemberResultBean, so that result's ids can
     * be passed here directly.
     */
    private List<String> confirm_certificate_ids;
    /**
     * pre_member_id is a separate plain string; nothing here checks it against member_id.
     */
    private String pre_member_id;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getApply_detail_id() {

        return apply_detail_id;
    }

    public void setApply_detail_id(String apply_detail_id) {
        this.apply_detail_id = apply_detail_id;
    }

    public List<String> getConfirm_certificate_ids() {
        return confirm_certificate_ids;
    }

    public void setConfirm_certificate_ids(List<String> confirm_certificate_ids) {
        this.confirm_certificate_ids = confirm_certificate_ids;
    }

    public String getPre_member_id() {
        return pre_member_id;
    }

    public void setPre_member_id(String pre_member_id) {
        this.pre_member_id = pre_member_id;
    }
}
