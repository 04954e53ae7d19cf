/*
 * Carries four independent strings, member_id, apply_id, handle_id and type, each stored and
 * returned unchanged; unset fields stay null, and nothing requires apply_id and handle_id to be
 * set together.
 */
package com.dalmeren.businesstravel.bean.request;

public class ExamineDetailRequestBean {

    private String member_id;
    private String apply_id;
    private String handle_id;
    private String type;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
