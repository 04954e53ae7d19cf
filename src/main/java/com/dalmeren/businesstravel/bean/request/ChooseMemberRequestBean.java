/*
 * Sends one member_id with two lists of ids; the setters keep the caller's list objects rather
 * than copying them, so later changes to those lists show through the getters.
 */
package com.dalmeren.businesstravel.bean.request;

import java.util.List;

public class ChooseMemberRequestBean {
    private String member_id;
    /**
     * Both lists are null until set, and a null list and an empty list are different values here.
     */
    private List<String> confirm_certificate_ids;
    private List<String> confirm_member_ids;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public List<String> getConfirm_certificate_ids() {
        return confirm_certificate_ids;
    }

    public void setConfirm_certificate_ids(List<String> confirm_certificate_ids) {
        this.confirm_certificate_ids = confirm_certificate_ids;
    }

    public List<String> getConfirm_member_ids() {
        return confirm_member_ids;
    }

    public void setConfirm_member_ids(List<String> confirm_member_ids) {
        this.confirm_member_ids = confirm_member_ids;
    }
}
