package com.dalmeren.businesstravel.bean.request;

import java.util.List;

/**
 * Request for the projects open to the given travellers.
 */
public class ProjectRequestBean {

    private List<String> member_ids;

    public List<String> getMember_ids() {
        return member_ids;
    }

    public void setMember_ids(List<String> member_ids) {
        this.member_ids = member_ids;
    }
}
