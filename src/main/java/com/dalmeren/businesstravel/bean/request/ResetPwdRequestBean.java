/*
 * Holds one request's fields as plain Strings with no logic: each getter returns its field as
 * stored and each setter overwrites it without checks, so whichever fields a flow leaves unset
 * stay null.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * Password reset by SMS code (user_name, phone, check_code) or change while logged in (member_id,
 * original_password); password is the new one.
 */
public class ResetPwdRequestBean {

    private String user_name;
    private String phone;
    private String check_code;
    private String password;
    /**
     * company_number belongs to neither of the two flows the class comment names; as a String it
     * is stored exactly as given, with no parsing or trimming.
     */
    private String company_number;
    private String member_id;
    /**
     * Used by the logged-in change only; an SMS-code reset leaves it null, together with
     * member_id, unless a caller sets them.
     */
    private String original_password;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompany_number() {
        return company_number;
    }

    public void setCompany_number(String company_number) {
        this.company_number = company_number;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOriginal_password() {
        return original_password;
    }

    public void setOriginal_password(String original_password) {
        this.original_password = original_password;
    }
}
