package com.dalmeren.businesstravel.bean.request;

/**
 * Asks for an SMS code: login and password reset send phone, registration sends telephone with code_type "2".
 */
public class VerifyCodeRequestBean {

    private String phone;
    private String telephone;
    private String code_type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }
}
