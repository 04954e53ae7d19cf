/*
 * Carries the owner, list flag, status filter, keyword and paging of one approval-list query.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * Request for one page of approvals: approval_order_flag "0" lists my own, "1" those waiting for
 * me; approval_status and key_word filter; page_index counts from 1.
 */
public class ExamineDealListRequestBean {

    private String member_id;
    private String approval_order_flag;
    private String approval_status;
    private String key_word;
    /**
     * Both paging fields are ints, so an unset bean sends 0 for each. Callers must set page_index
     * to 1 for the first page and give page_size a positive value.
     */
    private int page_index;
    private int page_size;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getApproval_order_flag() {
        return approval_order_flag;
    }

    public void setApproval_order_flag(String approval_order_flag) {
        this.approval_order_flag = approval_order_flag;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
