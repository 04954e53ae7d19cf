/*
 * Carries five string values for handling an approval, each with a plain getter and setter and no
 * checks, so any field left unset stays null.
 */
package com.dalmeren.businesstravel.bean;

public class ExamineDealRequestBean {

    /**
     * Every field, including the status and the type, is a String, so any numeric code must be set
     * as text.
     */
    private String apply_id;
    private String handle_id;
    private String approval_status;
    private String handle_remark;
    private String operation_type;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getHandle_id() {
        return handle_id;
    }

    public void setHandle_id(String handle_id) {
        this.handle_id = handle_id;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getHandle_remark() {
        return handle_remark;
    }

    public void setHandle_remark(String handle_remark) {
        this.handle_remark = handle_remark;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }
}
