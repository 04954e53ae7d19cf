/*
 * Holds one registration form. Company and department are given by name, not id, followed by the
 * employee number and name, one certificate, a phone number and a verification code. All fields
 * are strings and stay null until set, and nothing is validated here.
 */
package com.dalmeren.businesstravel.bean.request;

/**
 * Registration of an employee account.
 */
public class RegisterRequestBean {

    private String company_name;
    private String department_name;
    private String user_number;
    private String user_name;
    /**
     * One certificate per registration; type and number must describe the same document.
     */
    private String certification_type;
    private String certification_number;
    private String user_phone;
    /**
     * Kept as a string, so any leading zeros in the code survive.
     */
    private String verify_code;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCertification_type() {
        return certification_type;
    }

    public void setCertification_type(String certification_type) {
        this.certification_type = certification_type;
    }

    public String getCertification_number() {
        return certification_number;
    }

    public void setCertification_number(String certification_number) {
        this.certification_number = certification_number;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
